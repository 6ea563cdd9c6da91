/*
 * Feeds the testing server's start, stop and fail measurement sources from the click streams of
 * three buttons, which an implementing UI supplies along with isLocalControlEnabled.
 */
package com.mitaria.mmd.gui

import com.mitaria.das.communication.measurementtestingserver.MeasurementTestingServerControl
import info.td.common.ui.UIElements._

trait InternalTestingServerControlUI extends MeasurementTestingServerControl {
  def buttonStartMeasuringWire: Button
  def buttonStopMeasuringWire: Button
  def buttonFailMeasurement: Button

  def isLocalControlEnabled: Boolean

  override def startMeasuringWireSource = buttonStartMeasuringWire.clicks
  override def stopMeasuringWireSource = buttonStopMeasuringWire.clicks
  override def failMeasurementSource = buttonFailMeasurement.clicks
}
