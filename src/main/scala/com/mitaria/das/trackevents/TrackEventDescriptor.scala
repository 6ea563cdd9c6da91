package com.mitaria.das.trackevents

/**
 * An event the GUI offers for insertion; a hot one is offered at once, e.g. as a top-level button.
 * trackEventXml is the event as written in the descriptors file.
 */
case class TrackEventDescriptor(
  symbol: String,
  subType: String,
  isHot: Boolean,
  parameterDescriptors: Seq[TrackEventParameterDescriptor],
  trackEventXml: TrackEventXml
)
