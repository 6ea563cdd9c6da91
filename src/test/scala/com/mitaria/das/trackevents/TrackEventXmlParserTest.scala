/*
 * Exercises the track event XML parsers on a demo resource. They parse events with their typed
 * parameters, drop an event whose sample index is not a number while reporting errors, and fold
 * SetLimits events into per-signal limit definitions. They also read event descriptors from the
 * same file and wrap their XML back into a list that parses to the same events. Variants are made
 * by string replacement on the demo text, so they depend on the exact substrings it contains.
 */
package com.mitaria.das.trackevents

import java.io.File

import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.specs.DisplayUnit
import org.junit.Assert._
import org.junit.Test

import scala.io.Source

class TrackEventXmlParserTest {
  private val demoFile = new File(getClass.getResource("demoTrackEvents.xml").toURI)
  /**
   * Read once per test instance and reused as the base text of every variant.
   */
  private val demoTrackEvents = Source.fromFile(demoFile, "UTF-8").mkString

  @Test
  def demoEventsParseWithTheirParameters(): Unit = {
    val events = TrackEventXmlParser.parseFromString(demoTrackEvents)
    assertEquals(Nil, events.messages)
    assertEquals(Seq(true, false, true), events.value.map(_.using))
    assertEquals(TrackEvent("Symbol 1", "Sub type", TrackEventLocation("qmp", 2, DisplayUnit.m), 100, 1, visibility = true, using = true, Seq.empty),
      events.value.head)
    val third = events.value(2)
    assertEquals(("Symbol 2", "", 200, 4), (third.symbol, third.subType, third.sampleIndex, third.level))
    assertEquals(Seq(StringTrackEventParameter("Param 1", "Hello, world!"), DoubleTrackEventParameter("Param 2", 100000, DisplayUnit.km)),
      third.parameters)
  }

  @Test
  def brokenEventIsDroppedWithAMessage(): Unit = {
    // String.replace changes every occurrence, so each event with sample index 200 breaks; only
    // the event at 100 survives, with two errors expected.
    val events = TrackEventXmlParser.parseFromString(demoTrackEvents.replace("<SampleIndex>200</SampleIndex>", "<SampleIndex>x</SampleIndex>"))
    assertEquals(Seq(100), events.value.map(_.sampleIndex))
    assertEquals(2, events.messages.count(_.isError))
  }

  @Test
  def setLimitsEventsBecomeSignalLimitDefinitions(): Unit = {
    // Turns the "Symbol 2" event into a SetLimits event at the given sample index, with a Limits
    // parameter in place of Param 1.
    def setLimits(sampleIndex: Int, limits: String) =
      demoTrackEvents.replace("Symbol 2", "SetLimits").replace("<SampleIndex>200</SampleIndex>", s"<SampleIndex>$sampleIndex</SampleIndex>")
        .replace("""<Parameter id="Param 1">Hello, world!</Parameter>""", s"""<Parameter id="Limits">$limits</Parameter>""")
    // The first limits text carries a "#" comment line, and the second ends with "inf", expected
    // to parse as positive infinity; the filter drops the events that are not SetLimits.
    val events = Seq(setLimits(10, "# tube\nMinDistPrfTube1:distance:false, -3, -2, -1, 1, 2, 3"), setLimits(50, "MinDistPrfTube1:distance:false, -3, -2, -1, 1, 2, inf"))
      .flatMap(TrackEventXmlParser.parseFromString(_).value).filter(_.symbol == "SetLimits")
    // Folded in sample order: the first definition ends where the next begins, 10 to 50, and the
    // last runs to Int.MaxValue; no merge may report a message.
    val definitions = events.foldLeft(SignalLimitsDefinitions(Map.empty)) { (definitions, event) =>
      val merged = TrackEventSetLimitsParser.mergeSetLimitsEventIntoSignalLimitsDefinitions(event, definitions)
      assertEquals(Nil, merged.messages)
      merged.value
    }
    val key = SignalKey("distance", "MinDistPrfTube1")
    assertEquals(SignalLimitsDefinitions(Map(key -> SignalLimitsDefinition(Seq(
      SignalLimitDefinition(10, 50, SignalLevelsDefinition(-3, -2, -1, 1, 2, 3)),
      SignalLimitDefinition(50, Int.MaxValue, SignalLevelsDefinition(-3, -2, -1, 1, 2, Double.PositiveInfinity)))))), definitions)
    // Sample 20 falls in 10 to 50, where 5 lies beyond the top threshold 3 and gives level 3; at
    // sample 60 the top threshold is infinite, so 5 stops at level 2.
    assertEquals(3, definitions.levelFor(key, 20, 5))
    assertEquals(2, definitions.levelFor(key, 60, 5))
  }

  @Test
  def descriptorsFileGivesHotEventsAndTheirXmlWrapsForInsertion(): Unit = {
    val descriptors = TrackEventDescriptorXmlParser.parseFromFile(demoFile)
    assertEquals(Seq(true, true, false), descriptors.value.map(_.isHot))
    assertEquals(Seq("Param 1", "Param 2"), descriptors.value(2).parameterDescriptors.map(_.id))
    // Each descriptor's event XML, wrapped into one event list, must parse to exactly the events
    // of the demo file.
    val wrapped = TrackEventDescriptorXmlParser.wrapEventsInEventList(descriptors.value.map(_.trackEventXml))
    assertEquals(TrackEventXmlParser.parseFromString(demoTrackEvents).value, TrackEventXmlParser.parseFromString(wrapped).value)
  }
}
