package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.dasPo
import info.td.virtualkeyboard.KeyboardDefinition

/** The track of the line, kept in the user info's custom data. */
class LineTrackPanel(keyboardDefinition: KeyboardDefinition) extends CustomDataStringPanel(keyboardDefinition) {
  def id = "Line track"

  def description: String = dasPo.t("Line track")
}
