package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.gui.swing.plotcontrol

/**
 * What the measurement tabs, and the figures they are built of, share.
 */
trait MeasurementTabHelpers {
  /** The figure's control buttons in a column beside it. */
  type VerticalPanelWithFigureControls = plotcontrol.VerticalPanelWithFigureControls
}
