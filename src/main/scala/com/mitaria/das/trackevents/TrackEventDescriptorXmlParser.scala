package com.mitaria.das.trackevents

import java.io.File

import com.mitaria.das.XmlParserHelpers
import com.mitaria.das.trackevents.TrackEventXmlParser.{childText, eventNodes, parameterNodes}
import info.td.common.WithMessages

import scala.xml.Node

/**
 * Reads the track-event descriptors file: an event list in the format TrackEventXmlParser reads,
 * holding the events the GUI offers. Of each event only Symbol, SubType and the parameters' ids
 * are required; a parameter may list its `<Choice>` values. A comment inside an `<Event>` that
 * starts with "isHot" makes the event hot.
 */
object TrackEventDescriptorXmlParser extends XmlParserHelpers {
  def parseFromFile(file: File): WithMessages[Seq[TrackEventDescriptor]] =
    eventNodes(stringFromFile(file).flatMapOption(xmlFromStringIncludingComments(_, "Events")))
      .flatMapSeq(event => parseDescriptor(event).map(_.toSeq))

  /** The events to insert, as one event list for the core. */
  def wrapEventsInEventList(events: Seq[TrackEventXml]): String =
    <Events version="3.0"><EventsSetting/><EventList>{events.map(_.event)}</EventList></Events>.toString

  private def parseDescriptor(event: Node): WithMessages[Option[TrackEventDescriptor]] =
    for {
      maybeSymbol <- childText(event, "Symbol")
      maybeSubType <- childText(event, "SubType")
      parameterDescriptors <- WithMessages(parameterNodes(event)).flatMapSeq(parameter =>
        attribute(parameter, "id").mapOption(id =>
          TrackEventParameterDescriptor(id, childrenNamed(parameter, "Choice", warnOnOtherNamedElems = false).value.map(_.text.trim))
        ).map(_.toSeq))
    } yield for {
      symbol <- maybeSymbol
      subType <- maybeSubType
    } yield TrackEventDescriptor(symbol, subType, comments(event).exists(_.trim.startsWith("isHot")), parameterDescriptors, TrackEventXml(event))
}
