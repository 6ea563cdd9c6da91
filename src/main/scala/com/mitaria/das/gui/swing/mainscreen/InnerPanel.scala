package com.mitaria.das.gui.swing.mainscreen

import javax.swing.JPanel

/**
 * Base class for the panels embedded in the main panel.
 */
abstract class InnerPanel {
  /**
   * A def, so subclasses may implement it with a lazy val.
   */
  def panel: JPanel
}
