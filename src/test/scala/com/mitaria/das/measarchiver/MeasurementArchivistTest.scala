package com.mitaria.das.measarchiver

import java.io.File
import java.nio.file.Files
import java.util.zip.ZipFile

import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.Observable

import scala.collection.JavaConverters._

class MeasurementArchivistTest {
  private val fileNames = Seq("*.dat", "setup.txt")

  /** Archives a measurement folder into a folder whose name has a space; returns the archived and the zipped names. */
  private def archive(archivist: (File, File) => Observable[CopyFileResult]): (Set[String], Set[String]) = {
    val root = Files.createTempDirectory("archivist").toFile
    val measurement = new File(root, "run1")
    measurement.mkdir()
    for (name <- Seq("a.dat", "b.dat", "setup.txt", "setup.txt.bak", "log.txt"))
      Files.write(new File(measurement, name).toPath, name.getBytes)
    val output = new File(root, "archive dir")
    output.mkdir()
    val zipFile = new File(output, "run1.zip")

    val results = archivist(measurement, zipFile).toList.toBlocking.single
    results.foreach(result => assertEquals(result.path.getFileName.toString.length.toLong, result.size))
    val zip = new ZipFile(zipFile)
    try { (results.map(_.path.getFileName.toString).toSet, zip.entries.asScala.map(_.getName).toSet) }
    finally zip.close()
  }

  @Test
  def zipFileSystemArchivesTheMatchingFiles(): Unit = {
    val (archived, entries) = archive(MeasurementArchivistZipFS.archive(_, _, fileNames))
    assertEquals(Set("a.dat", "b.dat", "setup.txt"), archived)
    assertEquals(Set("run1/a.dat", "run1/b.dat", "run1/setup.txt"), entries.filterNot(_.endsWith("/")))
  }

  @Test
  def zipOutputStreamArchivesTheMatchingFiles(): Unit = {
    val (archived, entries) = archive(MeasurementArchivistZipOutputStream.archive(_, _, "measurement", fileNames))
    assertEquals(Set("a.dat", "b.dat", "setup.txt"), archived)
    assertEquals(Set("measurement/", "measurement/a.dat", "measurement/b.dat", "measurement/setup.txt"), entries)
  }
}
