package com.mitaria.das.gui.swing

import javax.swing.JPanel

/**
 * What a program shows while it is connected to its core: built by
 * ProtoMain.createConnectionViewPanel after each connect, disposed when the connection ends.
 */
trait SwingConnectionViewPanel {
  def panel(): JPanel

  def dispose(): Unit
}
