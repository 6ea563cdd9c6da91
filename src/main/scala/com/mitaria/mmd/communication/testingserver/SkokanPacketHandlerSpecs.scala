package com.mitaria.mmd.communication.testingserver

import com.mitaria.das.communication.measurementtestingserver.{SimulatedSignalSpec, SimulatedSnakeSignalSpec}
import com.mitaria.das.protobuf.SignalKey

/**
 * Skokan's simulated core: MMD's, with the signals of config/skokan-figures.json; about 2 % of the
 * twist samples are missing.
 */
class SkokanPacketHandlerSpecs extends MMDPacketHandlerSpecs {
  override protected def domainID = "Skokan"

  override def simulatedSignalSpecs: Map[SignalKey, SimulatedSignalSpec] = Map(
    SignalKey(domainID, "Twist") -> SimulatedSnakeSignalSpec((dataIndex: Int) => 0.004 * Math.sin(dataIndex / 25.0), 2.0),
    SignalKey(domainID, "Alignment") -> SimulatedSnakeSignalSpec((dataIndex: Int) => 0.01 * Math.sin(dataIndex / 150.0), 0.0))
}
