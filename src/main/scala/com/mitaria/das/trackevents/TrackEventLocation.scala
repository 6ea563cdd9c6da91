package com.mitaria.das.trackevents

import com.mitaria.das.specs.DisplayUnit

/**
 * Where the core inserted an event: the location's symbol (e.g. "km"), its value in SI units, and
 * the unit the value was written in.
 */
case class TrackEventLocation(symbol: String, value: Double, unit: DisplayUnit)
