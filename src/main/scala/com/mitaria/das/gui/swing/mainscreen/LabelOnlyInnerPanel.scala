/*
 * Lazily builds a panel that centers a big label of the given text, with an optional spinner icon
 * beside it.
 */
package com.mitaria.das.gui.swing.mainscreen

import javax.swing.{JPanel, JLabel}
import info.td.common.ui.swing.SwingHelpers
import net.miginfocom.swing.MigLayout
import com.mitaria.common.gui.swing.CommonUIElements

/**
 * An inner panel which contains only a centered label with big text
 */
class LabelOnlyInnerPanel(text: String, showSpinner: Boolean) extends InnerPanel {
  lazy val panel: JPanel = {
    // The spinner and the label share one plain JPanel, so the outer layout centers them as a
    // single item.
    val label = if (showSpinner) {
      val p = new JPanel()
      p.add(new JLabel(CommonUIElements.spinnerIcon))
      p.add(SwingHelpers.bigLabel(text, 1.5))
      p
    } else {
      SwingHelpers.bigLabel(text, 1.5)
    }
    val p = new JPanel(new MigLayout("fill", "[center]", "[center]"))
    p.add(label)
    p
  }
}
