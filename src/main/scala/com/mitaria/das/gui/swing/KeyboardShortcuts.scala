package com.mitaria.das.gui.swing

import java.awt.event.{InputEvent, KeyEvent}
import javax.swing.KeyStroke

/**
 * The keys the programs bind to their buttons and hidden panels.
 */
object KeyboardShortcuts {
  val startMeasurement: KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0)
  val stopMeasurement: KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0)
  val controlSensors: KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0)
  val hiddenControlMenu: KeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK)
}
