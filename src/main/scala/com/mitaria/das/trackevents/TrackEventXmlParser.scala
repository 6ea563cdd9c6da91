package com.mitaria.das.trackevents

import com.mitaria.das.{ParseHelpers, XmlParserHelpers}
import info.td.common.WithMessages

import scala.xml.Node

/**
 * Reads the core's track-event lists:
 * {{{
 * <Events version="3.0">
 *   <EventsSetting />
 *   <EventList>
 *     <Event>
 *       <Symbol>…</Symbol> <SubType>…</SubType> <Origin>…</Origin>
 *       <Location Symbol="km" Unit="m">10</Location>
 *       <SampleIndex>200</SampleIndex> <Level>4</Level> <Visibility>1</Visibility> <Using>1</Using>
 *       <Data DataVersion="1.0"> <Parameter id="…" [Unit="…"]>…</Parameter> or <Code …/> </Data>
 *     </Event>
 *   </EventList>
 * </Events>
 * }}}
 * Tag names match ignoring case. An event missing a required part is dropped with a message, a bad
 * parameter drops only that parameter.
 */
object TrackEventXmlParser extends XmlParserHelpers with ParseHelpers {
  def parseFromString(xmlString: String): WithMessages[Seq[TrackEvent]] =
    eventNodes(xmlFromString(xmlString, "Events")).flatMapSeq(event => parseEvent(event).map(_.toSeq))

  /** The `<Event>` elements of `<Events><EventList>`. */
  private[trackevents] def eventNodes(maybeEvents: WithMessages[Option[Node]]): WithMessages[Seq[Node]] =
    maybeEvents.flatMapOption(exactlyOneChildNamed(_, "EventList")).flatMap {
      case Some(eventList) => childrenNamed(eventList, "Event", warnOnOtherNamedElems = true)
      case None => WithMessages(Seq.empty[Node])
    }

  private[trackevents] def childText(e: Node, tagName: String): WithMessages[Option[String]] =
    exactlyOneChildNamed(e, tagName).mapOption(_.text.trim)

  /** The `<Parameter>` elements of the event's `<Data>`; other data, such as `<Code>`, is skipped. */
  private[trackevents] def parameterNodes(event: Node): Seq[Node] =
    childrenNamed(event, "Data", warnOnOtherNamedElems = false).value.flatMap(childrenNamed(_, "Parameter", warnOnOtherNamedElems = false).value)

  private def parseEvent(event: Node): WithMessages[Option[TrackEvent]] =
    for {
      maybeSymbol <- childText(event, "Symbol")
      maybeSubType <- childText(event, "SubType")
      maybeLocation <- exactlyOneChildNamed(event, "Location").flatMapOption(parseLocation)
      maybeSampleIndex <- childText(event, "SampleIndex").flatMapOption(toInt)
      maybeLevel <- childText(event, "Level").flatMapOption(toInt)
      maybeVisibility <- childText(event, "Visibility").flatMapOption(toBoolean)
      maybeUsing <- childText(event, "Using").flatMapOption(toBoolean)
      parameters <- WithMessages(parameterNodes(event)).flatMapSeq(parameter => parseParameter(parameter).map(_.toSeq))
    } yield for {
      symbol <- maybeSymbol
      subType <- maybeSubType
      location <- maybeLocation
      sampleIndex <- maybeSampleIndex
      level <- maybeLevel
      visibility <- maybeVisibility
      using <- maybeUsing
    } yield TrackEvent(symbol, subType, location, sampleIndex, level, visibility, using, parameters)

  private def parseLocation(location: Node): WithMessages[Option[TrackEventLocation]] =
    for {
      maybeValue <- toDouble(location.text)
      maybeUnit <- attribute(location, "Unit").flatMapOption(toDisplayUnit)
    } yield for {
      value <- maybeValue
      unit <- maybeUnit
    } yield TrackEventLocation(voluntaryAttribute(location, "Symbol"), unit.toSIValue(value), unit)

  private def parseParameter(parameter: Node): WithMessages[Option[TrackEventParameter]] =
    attribute(parameter, "id").flatMapOption[TrackEventParameter] { id =>
      voluntaryAttribute(parameter, "Unit") match {
        case "" => WithMessages(Some(StringTrackEventParameter(id, parameter.text)))
        case unitID =>
          for {
            maybeValue <- toDouble(parameter.text)
            maybeUnit <- toDisplayUnit(unitID)
          } yield for {
            value <- maybeValue
            unit <- maybeUnit
          } yield DoubleTrackEventParameter(id, unit.toSIValue(value), unit)
      }
    }
}
