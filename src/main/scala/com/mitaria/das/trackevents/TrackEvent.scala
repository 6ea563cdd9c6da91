package com.mitaria.das.trackevents

/**
 * One event of a track-event list as the core writes it (see TrackEventXmlParser). An event that is
 * not used is ignored by both the GUI and the core; an invisible one is not drawn.
 */
case class TrackEvent(
  symbol: String,
  subType: String,
  location: TrackEventLocation,
  sampleIndex: Int,
  level: Int,
  visibility: Boolean,
  using: Boolean,
  parameters: Seq[TrackEventParameter]
)
