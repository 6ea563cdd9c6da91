package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.dasPo
import info.td.virtualkeyboard.KeyboardDefinition

/** The code of the line, kept in the user info's custom data. */
class LineCodePanel(keyboardDefinition: KeyboardDefinition) extends CustomDataStringPanel(keyboardDefinition) {
  def id = "Line code"

  def description: String = dasPo.t("Line code")
}
