/*
 * Defines the simulated RWT core that the testing server plays back. It has two distance domains,
 * RWT sampled every 0.1 and camera every 1.0. Groove, plinth and power are snake signals, and the
 * power and wear iso maps and the left and right camera profiles all derive from one worn rail
 * head model. The signal keys and rail head sizes sit in the companion object, which the class
 * imports. The only custom command accepted stores the measurement notes, which customDataHandler
 * then returns; battery status and speed warning are read from the functions passed in at
 * construction.
 */
package com.mitaria.rwt.communication.testingserver

import java.util.Date

import com.mitaria.das.communication.CommunicationComponentCustomCommands
import com.mitaria.das.communication.CommunicationComponentRequestCustomData.{gpsQualityKey, lastMeasurementPathKey, lastStopKmKey, measurementNotesKey}
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.communication.measurementtestingserver.{SimulatedChannelSpec, SimulatedIsoSignalSpec, SimulatedKmChannelSpec, SimulatedSignalSpec, SimulatedSnakeSignalSpec, SimulatedSpeedChannelSpec, SimulatedTrackEventSpec, SimulatedXYPlotsSignalSpec}
import com.mitaria.das.communication.measurementtestingserver.SimulatedTrackEventSpec.UpdateLocationAndSampleIndex
import com.mitaria.das.communication.offline.CommunicationComponentOpenMeasurement.trackEventsCustomDataKey
import com.mitaria.das.communication.testingserver.{BatteryStatus, SpeedWarning, TestingServerPacketHandlerSpecs}
import com.mitaria.das.communication.testingserver.TestingServerPacketHandlerSpecs.demoTrackEvents
import com.mitaria.das.communication.testingserver.helpers.TestingServerHelpers.{failureResponse, successResponse}
import com.mitaria.das.protobuf._
import com.mitaria.rwt._

/**
 * Keys of the RWT domain pair with the RWT step in domainDistanceSteps; the profile and wearing
 * keys of the camera domain pair with the camera step.
 */
object RWTPacketHandlerSpecs {
  val grooveSignalKey = SignalKey(rwtDomainID, "Groove")
  val plinthSignalKey = SignalKey(rwtDomainID, "Plinth")
  val powerSignalKey = SignalKey(rwtDomainID, "Power")
  val powerIsoSignalKey = SignalKey(rwtDomainID, "PowerIso")
  val wearingIsoSignalKey = SignalKey(rwtDomainID, "WearingIso")
  val profileLeftSignalKey = SignalKey(cameraDomainID, "ProfileLeft")
  val wearingLeftSignalKey = SignalKey(cameraDomainID, "WearingLeft")
  val profileRightSignalKey = SignalKey(cameraDomainID, "ProfileRight")
  val wearingRightSignalKey = SignalKey(cameraDomainID, "WearingRight")

  /** Points across the rail head, of the iso plots and of the camera profiles. */
  val railHeadNumberOfPoints = 50
  /** The rail head is 70 mm wide. */
  val railHeadHalfWidth = 0.035
}

/**
 * The simulated RWT core: a rail head seen by two cameras, worn along the track, and the groove,
 * plinth and power measured beside it.
 */
class RWTPacketHandlerSpecs(
    getBatteryStatusFunc: () => BatteryStatus,
    getSpeedWarningFunc: () => SpeedWarning)
  extends TestingServerPacketHandlerSpecs {

  import RWTPacketHandlerSpecs._

  /**
   * Metres between RWT samples. It also turns an index into distance for the distance channel, the
   * km channel and the wearing iso map, so index 10 is 1.0 m.
   */
  private val rwtDistanceStep = 0.1
  /**
   * Camera samples are ten times sparser than RWT samples; the camera profiles turn their data
   * index into distance with this step.
   */
  private val cameraDistanceStep = 1.0

  /**
   * Registers each step under its domain id, matching the domains of the signal keys used below.
   */
  override val domainDistanceSteps = new DomainDistanceSteps(Seq(
    DomainDistanceStep(rwtDomainID, rwtDistanceStep),
    DomainDistanceStep(cameraDomainID, cameraDistanceStep)))

  /**
   * Mutable state, written by the set-notes custom command and read by customDataHandler; it stays
   * empty until such a command arrives.
   */
  private var measurementNotes = ""

  /** Where across the rail head the point of the index lies, from -half width to +half width. */
  private def railHeadX(pointIndex: Int): Double =
    // Maps 0..49 linearly onto -0.035..0.035: index 0 gives -0.035 and 49 gives +0.035, while 24
    // gives about -0.0007, so no point lies exactly on the centre.
    railHeadHalfWidth * (2.0 * pointIndex / (railHeadNumberOfPoints - 1) - 1)

  /** The wear in metres at the distance, across the rail head: deepest on its crown. */
  private def wearing(distance: Double, x: Double): Double =
    (0.002 + 0.001 * Math.sin(distance / 7.0)) * (1 - Math.pow(x / railHeadHalfWidth, 2))

  /** The worn rail head, 15 mm high, as an elliptic cap less the wear; side 1 or -1 mirrors it. */
  private def railHeadProfile(distance: Double, side: Int): XYValues =
    // Gives one point per rail head index, 50 in all. The side multiplies x, so the left camera's
    // profile is the mirror image of the right one's.
    XYValues((0 until railHeadNumberOfPoints).map { pointIndex =>
      val x = railHeadX(pointIndex)
      // The cap is 0.015 at the centre and 0 at both edges. At distance 0 the crown wear is 0.002,
      // so the point near the centre sits at about 0.013.
      XYPair(side * x, 0.015 * Math.sqrt(1 - Math.pow(x / railHeadHalfWidth, 2)) - wearing(distance, x))
    })

  /**
   * Uses the same x points as the profile, but y is the wear alone: 0 at both edges, and between
   * 0.001 and 0.003 at the crown as distance varies.
   */
  private def wearingProfile(distance: Double, side: Int): XYValues =
    XYValues((0 until railHeadNumberOfPoints).map { pointIndex =>
      val x = railHeadX(pointIndex)
      XYPair(side * x, wearing(distance, x))
    })

  /**
   * Snake and channel functions take the sample index, so the distance channel gives 0.1 × index.
   * The wearing iso map reads xIndex as an RWT sample (distance xIndex × 0.1) and yIndex as a
   * point across the rail head, so it shows the same wear as the camera wearing profiles at the
   * same distance. For example, at (100, 0) it is wearing(10.0, -0.035), which is 0 at the edge.
   */
  override val simulatedSignalSpecs: Map[SignalKey, SimulatedSignalSpec] = Map(
    grooveSignalKey -> SimulatedSnakeSignalSpec(
      (dataIndex: Int) => 0.04 + 0.002 * Math.sin(dataIndex / 500.0), 0.0),
    plinthSignalKey -> SimulatedSnakeSignalSpec(
      (dataIndex: Int) => 0.01 * Math.sin(dataIndex / 300.0), 0.1),
    powerSignalKey -> SimulatedSnakeSignalSpec(
      (dataIndex: Int) => 0.5 + 0.25 * Math.sin(dataIndex / 200.0), 2.0),
    powerIsoSignalKey -> SimulatedIsoSignalSpec(
      rectangularPatchSizeX = railHeadNumberOfPoints,
      dataFunction = (xIndex: Int, yIndex: Int) =>
        Math.abs(Math.sin(xIndex / 400.0 + yIndex / 10.0))),
    wearingIsoSignalKey -> SimulatedIsoSignalSpec(
      rectangularPatchSizeX = railHeadNumberOfPoints,
      dataFunction = (xIndex: Int, yIndex: Int) =>
        wearing(xIndex * rwtDistanceStep, railHeadX(yIndex))),
    profileLeftSignalKey -> SimulatedXYPlotsSignalSpec(
      dataFunction = (dataIndex: Int) => railHeadProfile(dataIndex * cameraDistanceStep, -1)),
    wearingLeftSignalKey -> SimulatedXYPlotsSignalSpec(
      dataFunction = (dataIndex: Int) => wearingProfile(dataIndex * cameraDistanceStep, -1)),
    profileRightSignalKey -> SimulatedXYPlotsSignalSpec(
      dataFunction = (dataIndex: Int) => railHeadProfile(dataIndex * cameraDistanceStep, 1)),
    wearingRightSignalKey -> SimulatedXYPlotsSignalSpec(
      dataFunction = (dataIndex: Int) => wearingProfile(dataIndex * cameraDistanceStep, 1)),
    distanceSignalKey -> SimulatedChannelSpec((dataIndex: Int) => rwtDistanceStep * dataIndex),
    kmSignalKey -> SimulatedKmChannelSpec(rwtDistanceStep),
    speedSignalKey -> SimulatedSpeedChannelSpec,
    rwtEventsSignalKey -> SimulatedTrackEventSpec(Seq(UpdateLocationAndSampleIndex)))

  // Received packets
  override def customCommandHandler(customCommand: CustomCommand): SuccessResponse = {
    // Builds the notes command with empty notes only to read its command ID, which the backquoted
    // pattern below compares against.
    val setMeasurementNotesCustomCommandID =
      CommunicationComponentCustomCommands.setMeasurementNotesCustomCommand("").commandID
    customCommand match {
      case CustomCommand(`setMeasurementNotesCustomCommandID`, notes) =>
        // With several key-values the last one wins; with none the stored notes stay unchanged,
        // and success is answered either way.
        notes.foreach(keyValue => measurementNotes = keyValue.value)
        successResponse()
      // Any other ID fails, with the whole command written into the message.
      case unknownCommand =>
        failureResponse(s"Unknown custom command: $unknownCommand")
    }
  }

  override def customDataHandler: PartialFunction[String, String] = {
    // The same constant on every request.
    case `lastStopKmKey` => "1.431"
    // "0" and "1" alternate every 5 seconds.
    case `gpsQualityKey` => (new Date().getTime / 5000 % 2).toString
    // Calls the control function on each request, so the answer follows the current setting in the
    // control window.
    case BatteryStatus.protobufKey => getBatteryStatusFunc().protobufValue
    case SpeedWarning.protobufKey => getSpeedWarningFunc().protobufValue
    // Returns the text from the last set-notes command, which is empty before any arrives.
    case `measurementNotesKey` => measurementNotes
    case `lastMeasurementPathKey` => "simulated-measurement"
  }

  /**
   * Its custom data seeds the measurement notes key with a demo text; the other values are fixed
   * placeholders.
   */
  override def userInfo = UserInfo(
    name = "name",
    note = "note",
    kilometrage = 1,
    customData = Vector(
      KeyValue("Line code", "line code"),
      KeyValue("Line track", "line track"),
      KeyValue("SingleLine", "0"),
      KeyValue(measurementNotesKey, "This is just a simulated measurement.")))

  /**
   * Offline, only the track events key is answered, with the shared demo events.
   */
  override def offlineCustomDataHandler: PartialFunction[String, String] = {
    case `trackEventsCustomDataKey` => demoTrackEvents
  }

  /**
   * The calibration date is the current time in milliseconds, taken again on each call.
   */
  override def userInfoParametersAddedByMeasurementCore: Seq[KeyValue] =
    Seq(
      KeyValue("Calibration.Name", "Calibration name"),
      KeyValue("Calibration.Description", "Calibration description"),
      KeyValue("Calibration.Date", new Date().getTime.toString))
}
