package com.mitaria.das.gui.swing.trackevents

import com.mitaria.das.gui.SavesAndLoadPreferences
import com.mitaria.das.trackevents.TrackEventParameter
import rx.lang.scala.Observable

/**
 * A part of a form that gives one parameter, remembered in the preferences. None means the value
 * entered is not valid.
 */
trait HasMaybeParameterSource extends SavesAndLoadPreferences {
  def maybeParameterSource: Observable[Option[TrackEventParameter]]
}
