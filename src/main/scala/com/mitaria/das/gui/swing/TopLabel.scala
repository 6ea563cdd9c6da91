package com.mitaria.das.gui.swing

import com.mitaria.das.specs.DASSpecs
import info.td.common.ui.swing.{SwingHelpers, UIMessageSwingBridge}

/**
 * The big read-only labels on top of a measurement screen (km, speed), scaled by the
 * "scale.fonts.top.label" setting.
 */
object TopLabel {
  def newTopLabel(specs: DASSpecs): UIMessageSwingBridge = {
    val label = UIMessageSwingBridge.textField()
    label.textComponent.setEditable(false)
    val scale = specs.settings.topLabelFontScale.valueOrWarnWhenDefaultingWhileEmittingMessages(2.0, specs.uiMessagesSubject)
    SwingHelpers.scaleFont(label.textComponent, scale)
    label
  }
}
