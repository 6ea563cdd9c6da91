/*
 * Adapts three supplier functions into view sources for measurement-server control, with local
 * control fixed as enabled.
 */
package com.mitaria.das.gui

import info.td.mv.ViewSources
import com.mitaria.das.communication.measurementtestingserver.MeasurementTestingServerControl
import com.mitaria.das.communication.testingserver.{BatteryStatus, SpeedWarning}

case class SimulatedWorkerControlViewSources(getSpeedFunc: () => Double,
                                             getBatteryStatusFunc: () => BatteryStatus,
                                             getSpeedWarningFunc: () => SpeedWarning) extends ViewSources with MeasurementTestingServerControl {
  def isLocalControlEnabled = true

  /**
   * Speed is never reported missing, and getSpeedFunc is invoked again on every call.
   */
  override def maybeSpeed = Some(getSpeedFunc())
}
