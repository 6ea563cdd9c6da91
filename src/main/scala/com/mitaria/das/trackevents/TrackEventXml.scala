package com.mitaria.das.trackevents

import scala.xml.Node

/**
 * The XML of one `<Event>` to insert into the measurement, e.g. a track-event descriptor's event.
 */
case class TrackEventXml(event: Node)
