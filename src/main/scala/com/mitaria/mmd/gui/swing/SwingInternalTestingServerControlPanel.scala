/*
 * A Swing panel with three wire-control buttons and a "Local control" checkbox, stacked one per
 * row by MigLayout with no insets and outlined in orange.
 */
package com.mitaria.mmd.gui.swing

import com.mitaria.mmd.gui.InternalTestingServerControlUI
import info.td.common.ui.swing.ButtonSwingBridge
import net.miginfocom.swing.MigLayout
import javax.swing.{JCheckBox, JPanel}
import javax.swing.border.LineBorder
import java.awt.Color

class SwingInternalTestingServerControlPanel extends JPanel with InternalTestingServerControlUI {
  val buttonStartMeasuringWire = new ButtonSwingBridge("Start by wire")
  val buttonStopMeasuringWire = new ButtonSwingBridge("Stop by wire")
  val buttonFailMeasurement = new ButtonSwingBridge("Fail measurement")

  private lazy val isLocalControlEnabledCheckBox = new JCheckBox("Local control", true)
  /**
   * Reads the checkbox each time it is called, so it reflects the current user choice. It is true
   * until the user unchecks it.
   */
  def isLocalControlEnabled = isLocalControlEnabledCheckBox.isSelected

  this.setLayout(new MigLayout("insets 0", "[]", "[]"))

  this.add(buttonStartMeasuringWire.component, "wrap")
  this.add(buttonStopMeasuringWire.component, "wrap")
  this.add(buttonFailMeasurement.component, "wrap")
  this.add(isLocalControlEnabledCheckBox, "wrap")

  this.setBorder(new LineBorder(Color.ORANGE))
}
