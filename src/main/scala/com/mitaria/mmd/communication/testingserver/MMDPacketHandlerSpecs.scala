/*
 * Configures the simulated measurement core for MMD: one distance domain sampled every 0.25, two
 * sine-shaped snake signals and a fixed user info. Custom commands are answered with a failure,
 * and no custom data key is answered, online or offline.
 */
package com.mitaria.mmd.communication.testingserver

import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.communication.measurementtestingserver.{SimulatedSignalSpec, SimulatedSnakeSignalSpec}
import com.mitaria.das.communication.testingserver.TestingServerPacketHandlerSpecs
import com.mitaria.das.communication.testingserver.helpers.TestingServerHelpers.failureResponse
import com.mitaria.das.protobuf._

/**
 * MMD's simulated core: the signals of config/mmd-figures.json, in metres, one sample every
 * 0.25 m. It knows no custom command and no custom data.
 */
class MMDPacketHandlerSpecs extends TestingServerPacketHandlerSpecs {
  /**
   * Every signal key and the distance step are built from this id, so a subclass that overrides it
   * moves them all to its own domain, as Skokan's specs do.
   */
  protected def domainID = "MMD"

  override def domainDistanceSteps = DomainDistanceSteps(Seq(DomainDistanceStep(domainID, 0.25)))

  /**
   * Gauge swings within 1.435 ± 0.003 over about 251 samples (period 80π), so index 0 gives 1.435.
   * Cant swings within ± 0.08 ten times more slowly.
   */
  override def simulatedSignalSpecs: Map[SignalKey, SimulatedSignalSpec] = Map(
    SignalKey(domainID, "Gauge") -> SimulatedSnakeSignalSpec((dataIndex: Int) => 1.435 + 0.003 * Math.sin(dataIndex / 40.0), 0.0),
    SignalKey(domainID, "Cant") -> SimulatedSnakeSignalSpec((dataIndex: Int) => 0.08 * Math.sin(dataIndex / 400.0), 0.0))

  override def customCommandHandler(customCommand: CustomCommand): SuccessResponse =
    // Answers with a failure response naming the command instead of throwing.
    failureResponse(s"Unknown custom command: $customCommand")

  /**
   * Empty, so no custom data key is matched.
   */
  override def customDataHandler: PartialFunction[String, String] = PartialFunction.empty

  override def offlineCustomDataHandler: PartialFunction[String, String] = PartialFunction.empty

  override def userInfo = UserInfo(name = "Simulated measurement", kilometrage = 1)

  override def userInfoParametersAddedByMeasurementCore: Seq[KeyValue] = Seq()
}
