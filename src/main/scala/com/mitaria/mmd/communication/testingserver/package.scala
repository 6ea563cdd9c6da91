package com.mitaria.mmd.communication

import com.mitaria.das.communication.measurementtestingserver.MeasurementTestingServerPacketHandler

package object testingserver {
  /**
   * MMD's name for the simulated measurement core; one class serves all programs.
   */
  type MMDMeasurementTestingServerPacketHandler = MeasurementTestingServerPacketHandler
}
