package com.mitaria.das.trackevents

/**
 * A parameter the user fills in when inserting an event. With choices, the value is one of them.
 */
case class TrackEventParameterDescriptor(id: String, choices: Seq[String])
