package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.dasPo
import info.td.virtualkeyboard.KeyboardDefinition

/** A description of the line, the user info's note; it may be left empty. */
class LineDescriptionPanel(keyboardDefinition: KeyboardDefinition) extends StringPanel(keyboardDefinition) {
  def id = "Line description"

  def description: String = dasPo.t("Line description")

  override protected def isEmptyAllowed = true
}
