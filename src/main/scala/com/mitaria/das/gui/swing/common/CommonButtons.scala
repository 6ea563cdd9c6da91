/*
 * Factory methods for OK and Cancel buttons; each call builds a new JButton or ButtonSwingBridge
 * whose label is translated through dasPo.
 */
package com.mitaria.das.gui.swing.common

import javax.swing.JButton
import com.mitaria.das.dasPo
import info.td.common.ui.swing.ButtonSwingBridge

/**
 * Common buttons.
 */
object CommonButtons {
  def okButton() = new JButton(dasPo.t("OK"))
  def okButtonBridge() = new ButtonSwingBridge(dasPo.t("OK"))

  def cancelButton() = new JButton(dasPo.t("Cancel"))
  def cancelButtonBridge() = new ButtonSwingBridge(dasPo.t("Cancel"))
}
