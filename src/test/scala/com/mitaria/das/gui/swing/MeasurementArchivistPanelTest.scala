/*
 * Builds measurement folders in a temporary directory and archives them through
 * MeasurementArchivistPanel, which runs the given 7z program, then inspects the result with
 * java.util.zip. One test expects an archive per measurement holding its files under the
 * measurement's name. The other points at a target folder that does not exist and expects one
 * error per measurement, in input order, with every measurement still attempted.
 */
package com.mitaria.das.gui.swing

import java.io.File
import java.nio.file.Files
import java.util.Locale
import java.util.prefs.Preferences
import java.util.zip.ZipFile

import com.mitaria.das.specs.DASSpecs
import info.td.common.rx.RxHelpers
import info.td.scalaplot.ValueFormatterLocale
import org.junit.Assert._
import org.junit.Test

import scala.collection.JavaConverters._

/** Runs the real 7-Zip (`7z`, Debian's p7zip-full), which .ci/run installs. */
class MeasurementArchivistPanelTest {
  /**
   * Each test instance gets its own temporary root, so the measurement folders and targets of
   * different tests do not collide.
   */
  private val root = Files.createTempDirectory("archivist").toFile

  private object specs extends DASSpecs {
    def id = "archivist-test"
    def applicationName = "Test"
    implicit val valueFormatterLocale = ValueFormatterLocale(Locale.US)
    def allSignalSpecs = Seq.empty
  }

  private val panel = new MeasurementArchivistPanel("7z", specs, Preferences.userNodeForPackage(getClass), RxHelpers.productionSchedulerProvider())

  /**
   * Each file holds its own relative path as bytes, so the archived sizes are known in advance:
   * "setup.txt" is 9 bytes and "signals/distance.dat" is 20.
   */
  private def measurement(name: String): File = {
    val folder = new File(root, name)
    new File(folder, "signals").mkdirs()
    for (file <- Seq("setup.txt", "signals/distance.dat"))
      Files.write(new File(folder, file).toPath, file.getBytes)
    folder
  }

  @Test
  def archivingAMeasurementGivesA7ZipArchiveHoldingItsFiles(): Unit = {
    val target = new File(root, "usb")
    target.mkdir()
    // toList gathers every message the archiving emits into one list once it completes.
    val messages = panel.archive(Seq(measurement("run1")), target).toList.toBlocking.single
    assertFalse(messages.toString, messages.exists(_.isError))
    val zip = new ZipFile(new File(target, "run1.zip"))
    try {
      val files = zip.entries.asScala.filterNot(_.isDirectory).map(entry => entry.getName -> entry.getSize).toSet
      // Directory entries are ignored; each file must sit under the measurement's folder name with
      // its original size.
      assertEquals(Set("run1/setup.txt" -> 9L, "run1/signals/distance.dat" -> 20L), files)
    } finally zip.close()
  }

  @Test
  def aTargetThatCannotBeWrittenReportsTheErrorForEachMeasurementAndGoesOn(): Unit = {
    val unplugged = new File(root, "unplugged")
    // The unplugged folder is never created, so writing into it fails for each of the two
    // measurements.
    val errors = panel.archive(Seq(measurement("run1"), measurement("run2")), unplugged).toList.toBlocking.single.filter(_.isError)
    assertEquals(2, errors.size)
    assertTrue(errors.head.string, errors.head.string.contains("run1") && errors.head.string.contains("unplugged"))
    assertTrue(errors(1).string, errors(1).string.contains("run2"))
  }
}
