package com.mitaria.mmd.gui

import info.td.common.ui.UIElements._

/**
 * Abstract widgets for controlling the internal testing server from the GUI.
 */
trait InternalTestingServerControlUI {
  def buttonStartMeasuringWire: Button
  def buttonStopMeasuringWire: Button
  def buttonFailMeasurement: Button

  def isLocalControlEnabled: Boolean
}
