package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.gui.swing.trackevents.HasMaybeParameterSource
import com.mitaria.das.trackevents.{StringTrackEventParameter, TrackEventParameter}
import info.td.virtualkeyboard.KeyboardDefinition
import rx.lang.scala.Observable

/** A text kept in the user info's custom data under the panel's id. */
abstract class CustomDataStringPanel(keyboardDefinition: KeyboardDefinition) extends StringPanel(keyboardDefinition)
  with HasMaybeParameterSource {
  def maybeParameterSource: Observable[Option[TrackEventParameter]] =
    editBox.maybeValueSource.map(_.map(StringTrackEventParameter(id, _)))
}
