package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.dasPo
import info.td.virtualkeyboard.KeyboardDefinition

/** The name of the line, the user info's name. */
class LineNamePanel(keyboardDefinition: KeyboardDefinition) extends StringPanel(keyboardDefinition) {
  def id = "Line name"

  def description: String = dasPo.t("Line name")
}
