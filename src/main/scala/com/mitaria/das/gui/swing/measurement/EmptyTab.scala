package com.mitaria.das.gui.swing.measurement

import javax.swing.{JComponent, JPanel}

import info.td.common.ui.swing.SwingHelpers
import net.miginfocom.swing.MigLayout

/**
 * Stands in for a tab that cannot be built, e.g. when its figure descriptor is missing, and says why.
 */
class EmptyTab(message: String) extends MeasurementTabWithoutData {
  def name: String = message

  lazy val component: JComponent = {
    val panel = new JPanel(new MigLayout("fill", "[center]", "[center]"))
    panel.add(SwingHelpers.bigLabel(message, 1.5))
    panel
  }
}
