package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.dasPo
import com.mitaria.das.gui.swing.trackevents.HasMaybeParameterSource
import com.mitaria.das.trackevents.{StringTrackEventParameter, TrackEventParameter}
import info.td.virtualkeyboard.KeyboardDefinition
import rx.lang.scala.Observable

/** The name of the line, the user info's name. */
class LineNamePanel(keyboardDefinition: KeyboardDefinition) extends StringPanel(keyboardDefinition) {
  def id = "Line name"

  def description: String = dasPo.t("Line name")
}

/** A description of the line, the user info's note; it may be left empty. */
class LineDescriptionPanel(keyboardDefinition: KeyboardDefinition) extends StringPanel(keyboardDefinition) {
  def id = "Line description"

  def description: String = dasPo.t("Line description")

  override protected def isEmptyAllowed = true
}

/** A text kept in the user info's custom data under the panel's id. */
abstract class CustomDataStringPanel(keyboardDefinition: KeyboardDefinition) extends StringPanel(keyboardDefinition)
  with HasMaybeParameterSource {
  def maybeParameterSource: Observable[Option[TrackEventParameter]] =
    editBox.maybeValueSource.map(_.map(StringTrackEventParameter(id, _)))
}

class LineCodePanel(keyboardDefinition: KeyboardDefinition) extends CustomDataStringPanel(keyboardDefinition) {
  def id = "Line code"

  def description: String = dasPo.t("Line code")
}

class LineTrackPanel(keyboardDefinition: KeyboardDefinition) extends CustomDataStringPanel(keyboardDefinition) {
  def id = "Line track"

  def description: String = dasPo.t("Line track")
}
