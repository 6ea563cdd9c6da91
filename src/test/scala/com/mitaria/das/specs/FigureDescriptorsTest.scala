/*
 * Checks that the figure descriptors, read from the JSON file named by a system property, yield
 * the expected descriptors and the signal specs derived from them. It also checks that a figure
 * with an unknown display unit yields no figures and an error message. The first test points the
 * property at a test resource and forces the specs before clearing the property again.
 */
package com.mitaria.das.specs

import java.awt.Color
import java.io.File
import java.util.Locale

import com.mitaria.das.protobuf.{SignalKey, SignalSpec}
import info.td.scalaplot.ValueFormatterLocale
import org.junit.Assert._
import org.junit.Test

class FigureDescriptorsTest {
  private val figuresKey = "figure.descriptors.config.file"

  private class TestSpecs extends DASSpecs {
    def id = "figures-test"
    def applicationName = "Test"
    implicit val valueFormatterLocale = ValueFormatterLocale(Locale.US)
    /**
     * Lazy, so the specs are built on first access rather than when TestSpecs is constructed.
     */
    lazy val allSignalSpecs = snakesSignalSpecsFrom(figureDescriptor[SnakesFigureDescriptor]("crab")) ++
      xySignalSpecsFrom(figureDescriptor[XYFigureDescriptor]("profiles")) ++
      snakesSignalSpecsFrom(figureDescriptor[SnakesFigureDescriptor]("profiles"))
  }

  @Test
  def figureDescriptorsFileReadsIntoItsDescriptors(): Unit = {
    System.setProperty(figuresKey, new File(getClass.getResource("figures.json").toURI).getPath)
    val specs = try {
      val specs = new TestSpecs
      // Forced here, while the property is still set; the finally clears it whether or not reading
      // fails.
      specs.allSignalSpecs
      specs
    } finally System.clearProperty(figuresKey)

    val crab = SignalKey("distance", "Crab1")
    val tube1 = SignalKey("profile", "PrfTube1")
    val tube2 = SignalKey("profile", "PrfTube2", isRawData = true)
    // The expected order follows the concatenation in allSignalSpecs: crab's snakes specs, then
    // the XY and snakes specs of "profiles".
    assertEquals(Seq(SignalSpec(crab, 1000), SignalSpec(tube1, 1), SignalSpec(tube2, 1)), specs.allSignalSpecs)
    assertEquals(Some(SnakesFigureDescriptor("crab", crab, DisplayUnit.mm)), specs.figureDescriptor[SnakesFigureDescriptor]("crab"))
    val profiles = specs.figureDescriptor[XYFigureDescriptor]("profiles").get
    assertEquals("profile", profiles.singleDomain)
    assertEquals(Seq(XYPlotDescriptor("Width", "Height", DisplayUnit.m, DisplayUnit.m, Seq(
      SignalDescriptor(tube1, "Tube 1", new Color(255, 128, 0)), SignalDescriptor(tube2, "Tube 2", Color.blue)),
      MirroredLinearAxisDescriptor)), profiles.plotDescriptors)
    // The "plain" figure's first plot is expected to have the linear x axis, unlike the mirrored
    // one of "profiles".
    assertEquals(LinearAxisDescriptor, specs.figureDescriptor[XYFigureDescriptor]("plain").get.plotDescriptors.head.xAxisDescriptor)
  }

  @Test
  def unknownDisplayUnitIsReported(): Unit = {
    val figures = FigureDescriptorJ.readFigures(
      """[{"$type": "snakes", "id": "crab", "signalKey": {"domain": "distance", "signalID": "Crab1"}, "displayUnit": "furlong"}]""",
      "Figures")
    // The unknown unit drops the whole figure rather than falling back to some unit, and the first
    // message carries the error.
    assertEquals(Seq.empty, figures.value)
    assertTrue(figures.messages.head.isError)
    assertTrue(figures.messages.head.string.contains("Unknown display unit furlong"))
  }
}
