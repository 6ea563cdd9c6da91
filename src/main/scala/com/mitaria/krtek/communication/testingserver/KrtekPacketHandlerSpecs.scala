/*
 * Builds a simulated vehicle measurement server for the testing framework. The companion object
 * holds camera-command and demo-image helpers, and the class supplies per-domain distance steps, a
 * map of simulated signal generators keyed by SignalKey, custom command and custom data handlers,
 * and fixed user info. Custom commands write two vars that customDataHandler reads back, so a
 * command followed by a data query returns the updated value. Battery and speed-warning values
 * come from the constructor's functions at each query, and every tube-profile signal draws from
 * one SimulatedProfilesComputerCircle.
 */
package com.mitaria.krtek.communication.testingserver

import com.mitaria.das._
import com.mitaria.krtek._
import com.mitaria.das.communication._
import com.mitaria.das.communication.testingserver.helpers.{
  SimulatedProfile,
  SimulatedProfilesComputer
}
import com.mitaria.das.communication.testingserver.{
  BatteryStatus,
  CameraVisionDay,
  CameraVisionMode,
  CameraVisionNight,
  SpeedWarning,
  TestingServerPacketHandlerSpecs
}
import com.mitaria.das.protobuf._
import java.io.File
import java.io.FileInputStream
import java.util.Date
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.communication.measurementtestingserver.SimulatedBinaryDataSignalSpec
import com.mitaria.das.communication.measurementtestingserver.SimulatedChannelSpec
import com.mitaria.das.communication.measurementtestingserver.SimulatedIsoSignalSpec
import com.mitaria.das.communication.measurementtestingserver.SimulatedKmChannelSpec
import com.mitaria.das.communication.measurementtestingserver.SimulatedSignalSpec
import com.mitaria.das.communication.measurementtestingserver.SimulatedSnakeSignalSpec
import com.mitaria.das.communication.measurementtestingserver.SimulatedSpeedChannelSpec
import com.mitaria.das.communication.measurementtestingserver.SimulatedXYPlotsSignalSpec
import com.mitaria.das.communication.measurementtestingserver.SimulatedXYZTripletsSignalSpec
import com.mitaria.das.communication.measurementtestingserver.SimulatedTrackEventSpec
import com.mitaria.das.communication.testingserver.helpers.TestingServerHelpers.{
  failureResponse,
  successResponse
}
import com.mitaria.das.communication.CommunicationComponentRequestCustomData.{
  gpsQualityKey,
  lastMeasurementPathKey,
  lastStopKmKey,
  measurementNotesKey
}
import java.awt.{Color, Dimension, Font, Graphics2D}
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream

import com.google.protobuf.ByteString
import com.typesafe.scalalogging.LazyLogging
import javax.imageio.ImageIO
import com.mitaria.das.communication.testingserver.TestingServerPacketHandlerSpecs.demoTrackEvents
import com.mitaria.das.communication.measurementtestingserver.SimulatedTrackEventSpec.UpdateLocationAndSampleIndex
import com.mitaria.das.communication.offline.CommunicationComponentOpenMeasurement.trackEventsCustomDataKey

import scala.util.Random

object KrtekPacketHandlerSpecs extends LazyLogging {
  def clearanceProfileID = "Clearance"
  def clearanceFileNameProfileID = "ClearanceFileName"

  /**
   * Builds a SetCamera command holding a single VisionMode pair; customCommandHandler matches
   * incoming commands against these by equality, so key and value must match exactly.
   */
  def cameraCustomCommand(cameraMode: CameraVisionMode) =
    CustomCommand("SetCamera",
      Seq(KeyValue("VisionMode", cameraMode.protobufValue)).to[scala.collection.immutable.Seq])

  private val demoImagesPath = "./config/krtek-demo-images"
  // listFiles returns null when the directory is missing
  private val cameraFileNames: Array[File] =
    // Keeps only .jpg names, case-insensitively, sorted by name so a given index maps to the same
    // file while the directory is unchanged; the listing is read once when the object initialises,
    // so files added later are not seen.
    Option(new File(demoImagesPath).listFiles()).getOrElse(Array.empty[File]).
      filter(_.getName.toLowerCase.endsWith(".jpg")).sortBy(_.getName)

  /**
   * Wraps the index into the sorted list: with 3 images, index 7 gives 7 % 3 = 1, the second file.
   * moduloIndex must be non-negative, because % keeps the sign of the dividend.
   */
  def cameraFileName(moduloIndex: Int): Option[File] = {
    if (cameraFileNames.isEmpty) {
      logger.error(s"No demo camera images found in $demoImagesPath")
      None
    } else {
      Some(cameraFileNames(moduloIndex % cameraFileNames.length))
    }
  }

  /**
   * Reads the whole file into memory; the finally block closes the stream even when the read
   * throws.
   */
  def readContentsOfFile(file: File): ByteString = {
    val inputStream = new FileInputStream(file)
    try ByteString.copyFrom(inputStream.readAllBytes())
    finally inputStream.close()
  }
}

class KrtekPacketHandlerSpecs(
    getBatteryStatusFunc: () => BatteryStatus,
    getSpeedWarningFunc: () => SpeedWarning)
  extends TestingServerPacketHandlerSpecs with LazyLogging {

  import KrtekPacketHandlerSpecs._
  // Krtek
  // vehicle-specific helper functions and constants

  private val krtekDistanceStep = 0.02
  /**
   * Distance steps per domain; the distance channel below uses the krtek step, so dataIndex 50
   * gives 50 * 0.02 = 1.0.
   */
  private val crabDistanceStep = 0.04
  private val cameraDistanceStep = 1.0

  override val domainDistanceSteps = new DomainDistanceSteps(Seq(
    DomainDistanceStep(krtekDomainID, krtekDistanceStep),
    DomainDistanceStep(crabDomainID, crabDistanceStep),
    DomainDistanceStep(cameraDomainID, cameraDistanceStep)))

  /**
   * Starts in day mode; only customCommandHandler changes it and customDataHandler reports it.
   */
  private var cameraMode: CameraVisionMode = CameraVisionDay
  /**
   * Stays empty until a set-measurement-notes command arrives.
   */
  private var lastMeasurementPath = ""

  /**
   * Unseeded and shared by the noisy signal functions, so their values differ between runs.
   */
  private val random = new Random()

  // Tube profile
  private val profilesComputer = new SimulatedProfilesComputerCircle(
    randomSeed = 1,
    numberOfPoints = tubeProfileNumberOfPoints,
    numberOfPointsLowResolution = tubeProfileLowResolutionNumberOfPoints)

  // Signals
  private val simulatedTrackEventSpec =
    // One instance serves both event signal keys at the end of the map.
    SimulatedTrackEventSpec(Seq(UpdateLocationAndSampleIndex))

  /**
   * Each snake signal is a function of the data index; for example prPK at dataIndex 3 gives 0.25
   * * sin(1.5) ≈ 0.249. Each profile signal is registered twice, under the low-resolution key and
   * under the key returned by maybeDropLowResolutionSuffix, reading the matching resolution from
   * profilesComputer.
   */
  override val simulatedSignalSpecs: Map[SignalKey, SimulatedSignalSpec] = Map(
    SignalKey(krtekDomainID, "prRK", isRawData = false) ->
      SimulatedSnakeSignalSpec((dataIndex: Int) =>
        0.015 + 0.0001 * Math.sin(dataIndex/10.0) * random.nextDouble, 0.0),
    SignalKey(krtekDomainID, "prSK", isRawData = false) ->
      SimulatedSnakeSignalSpec(
        (dataIndex: Int) => 0.05 * Math.sin(dataIndex/1000.0), 0.1),
    SignalKey(krtekDomainID, "prVK", isRawData = false) ->
      SimulatedSnakeSignalSpec((dataIndex: Int) =>
        0.025 * Math.sin(dataIndex/30.0) + random.nextDouble / 100, 0.0),
    SignalKey(krtekDomainID, "prPK", isRawData = false) ->
      SimulatedSnakeSignalSpec(
        (dataIndex: Int) => 0.25 * Math.sin(dataIndex/2.0), 2.0),
    // The crab figure's signal, in the crab's own domain.
    SignalKey(crabDomainID, "Crab1") ->
      SimulatedSnakeSignalSpec((dataIndex: Int) => 0.01 * Math.sin(dataIndex / 250.0), 0.0),
    distanceSignalKey ->
      SimulatedChannelSpec((dataIndex: Int) => krtekDistanceStep * dataIndex),
    kmSignalKey -> SimulatedKmChannelSpec(krtekDistanceStep),
    speedSignalKey -> SimulatedSpeedChannelSpec,
    tubeProfileLowResolutionSignalKey ->
      SimulatedXYPlotsSignalSpec(
        dataFunction =
          (dataIndex: Int) => profilesComputer.getLowResolution(dataIndex).profile),
    maybeDropLowResolutionSuffix(tubeProfileLowResolutionSignalKey) ->
      SimulatedXYPlotsSignalSpec(
        dataFunction =
          (dataIndex: Int) => profilesComputer.getFullResolution(dataIndex).profile),
    profileDistanceLowResolutionSignalKey ->
      SimulatedIsoSignalSpec(
        rectangularPatchSizeX = tubeProfileLowResolutionNumberOfPoints,
        dataFunction = (xIndex: Int, yIndex: Int) =>
          profilesComputer.getLowResolution(xIndex).profileDistances(yIndex)),
    maybeDropLowResolutionSuffix(profileDistanceLowResolutionSignalKey) ->
      SimulatedIsoSignalSpec(
        rectangularPatchSizeX = tubeProfileNumberOfPoints,
        dataFunction = (xIndex: Int, yIndex: Int) =>
          profilesComputer.getFullResolution(xIndex).profileDistances(yIndex)),
    minimumDistancePrfTubeSignalKey ->
      SimulatedXYZTripletsSignalSpec(
        dataFunction = (dataIndex: Int) => profilesComputer.getLowResolution(
          dataIndex).minimum),
    maximumDistancePrfTubeSignalKey ->
      SimulatedXYZTripletsSignalSpec(
        dataFunction = (dataIndex: Int) => profilesComputer.getLowResolution(
          dataIndex).maximum),
    cameraSignalKey ->
      SimulatedBinaryDataSignalSpec((dataIndex: Int) => {
        // Renders each camera frame on demand as a white 1000x1000 image labelled with its index,
        // rather than loading the demo files.
        val size = new Dimension(1000, 1000)
        val image = new BufferedImage(
          size.width, size.height, BufferedImage.TYPE_3BYTE_BGR)
        val g: Graphics2D = image.getGraphics.asInstanceOf[Graphics2D]
        g.setColor(Color.WHITE)
        g.fillRect(0, 0, size.width, size.height)
        g.setFont(new Font("Helvetica", Font.PLAIN, 60))
        g.setColor(Color.BLACK)
        g.drawString(s"Image index $dataIndex", 10, size.height / 2)
        val byteArrayOutputStream = new ByteArrayOutputStream()
        // Encodes to JPEG in memory; the BinaryData description reuses the index, so frame 12 is
        // named "12.jpg".
        ImageIO.write(image, "jpg", byteArrayOutputStream)
        byteArrayOutputStream.flush()
        val bytes = byteArrayOutputStream.toByteArray
        byteArrayOutputStream.close()
        BinaryData(description = Some(s"$dataIndex.jpg"),
          contents = com.google.protobuf.ByteString.copyFrom(bytes))
      }),
    krtekEventsSignalKey -> simulatedTrackEventSpec,
    crabEventsSignalKey -> simulatedTrackEventSpec)

  // Received packets
  override def customCommandHandler(customCommand: CustomCommand): SuccessResponse = {
    // Commands are rebuilt on each call, and the backticked patterns below compare against them by
    // equality rather than binding new names.
    val dayCustomCommand = cameraCustomCommand(CameraVisionDay)
    val nightCustomCommand = cameraCustomCommand(CameraVisionNight)
    // Empty notes are passed only to obtain the command ID; the pattern below matches that ID with
    // any notes.
    val setMeasurementNotesCustomCommandID =
      CommunicationComponentCustomCommands.setMeasurementNotesCustomCommand("").commandID
    customCommand match {
      case `dayCustomCommand` =>
        cameraMode = CameraVisionDay
        successResponse()
      case `nightCustomCommand` =>
        cameraMode = CameraVisionNight
        successResponse()
      // Each pair overwrites the path, so the last one wins; an empty notes list leaves the
      // previous path in place.
      case CustomCommand(`setMeasurementNotesCustomCommandID`, notes) =>
        notes.foreach {
          keyValue => lastMeasurementPath = keyValue.value
        }
        successResponse()
      // The failure message carries the whole unmatched command.
      case unknownCommand =>
        failureResponse(s"Unknown custom command: $unknownCommand")
    }
  }

  /**
   * Partial function: keys not listed here are not defined by this handler.
   */
  override def customDataHandler: PartialFunction[String, String] = {
    case CameraVisionMode.protobufKey => cameraMode.protobufValue
    case `lastStopKmKey` => "1.431"
    // Toggles every 5 seconds between "0" and "1"; at 12,000 ms, 12000 / 5000 = 2 and 2 % 2 = 0,
    // giving "0".
    case `gpsQualityKey` => (new Date().getTime / 5000 % 2).toString
    // The constructor functions are called on every query, so each reply reflects the current
    // value.
    case BatteryStatus.protobufKey => getBatteryStatusFunc().protobufValue
    case SpeedWarning.protobufKey => getSpeedWarningFunc().protobufValue
    case `lastMeasurementPathKey` => lastMeasurementPath
  }

  /**
   * Line segments as x1, y1, x2, y2 rows under a comment header, stored in user info under
   * clearanceProfileID; the triple-quoted literal keeps its newlines and the trailing indentation.
   */
  private def clearanceProfileCSV: String = {
    """# x1, y1, x2, y2
1.250, 0.250, 1.400, 0.380
1.030, 0.130, 1.150, 0.250
-1.150, 0.250, -1.000, 0.130
-1.400, 0.380, -1.250, 0.250
-1.150, 0.250, -1.250, 0.250
1.150, 0.250, 1.250, 0.250
-0.850, 0.130, -1.000, 0.130
-0.850, 0.000, -0.850, 0.130
0.850, 0.130, 1.030, 0.130
0.850, 0.000, 0.850, 0.130
-1.500, 0.380, -1.500, 0.430
-1.400, 0.380, -1.500, 0.380
1.500, 0.380, 1.500, 0.430
1.400, 0.380, 1.500, 0.380
1.395, 3.805, 1.575, 3.500
0.690, 4.650, 1.395, 3.805
-1.395, 3.805, -1.575, 3.500
-0.690, 4.650, -1.395, 3.805
-1.575, 3.500, -1.575, 0.430
1.575, 3.500, 1.575, 0.430
-0.690, 4.650, 0.690, 4.650
1.500, 0.430, 1.575, 0.430
-1.500, 0.430, -1.575, 0.430
-0.850, 0.000, 0.850, 0.00
    """
  }

  /**
   * Fixed user info; the clearance CSV and its file name travel as custom data next to the line
   * fields and measurement notes.
   */
  override def userInfo = UserInfo(
    name = "name",
    note = "note",
    kilometrage = 1,
    customData = Vector(
      KeyValue("Line code", "line code"),
      KeyValue("Line track", "line track"),
      KeyValue("SingleLine", "0"),
      KeyValue(clearanceProfileID, clearanceProfileCSV),
      KeyValue(clearanceFileNameProfileID, "simulatedClearance.dxf"),
      KeyValue(measurementNotesKey, s"""This is just a simulated measurement.

And these are some measurement notes. Enjoy!
        """)))

  /**
   * For offline queries this handler defines only the track events key.
   */
  override def offlineCustomDataHandler: PartialFunction[String, String] = {
    case `trackEventsCustomDataKey` => demoTrackEvents
  }

  /**
   * A def, so the calibration date is the current epoch milliseconds at each call.
   */
  override def userInfoParametersAddedByMeasurementCore: Seq[KeyValue] =
    Seq(
      KeyValue("Calibration.Name", "Calibration name"),
      KeyValue("Calibration.Description", "Calibration description"),
      KeyValue("Calibration.Date", new Date().getTime.toString))

  /**
   * Supplies circle-based geometry for the inherited profile computation; profileDistances and
   * randomGenerator come from the parent.
   */
  class SimulatedProfilesComputerCircle(
      randomSeed: Int,
      numberOfPoints: Int,
      numberOfPointsLowResolution: Int)
  extends SimulatedProfilesComputer(randomSeed, numberOfPoints,
    numberOfPointsLowResolution) {

    private def randomizedSemiCircle(
        numberOfPoints: Int, ρ: Double, noise: Double,
        randomSeed: Int): XYValues =
      // Angles run from -π/4 to 5π/4, a 270° arc, in steps of 1.5π / numberOfPoints; with 6 points
      // the step is π/4, giving 7 angles from -π/4 to 5π/4, though a floating-point step can drop
      // the final angle.
      XYValues((-Math.PI / 4 to 5 * Math.PI / 4 by
        (3.0/2.0 * Math.PI) / numberOfPoints).map((angle: Double) => {
          val φ = angle
          randomizedCirclePoint(ρ, φ, noise, randomGenerator)
        }))

    private def randomizedCirclePoint(
      ρ: Double, φ: Double, noise: Double, randomGenerator: Random): XYPair =
        // Noise is drawn separately for x and y, so points scatter off a perfect circle; the
        // centre is raised by 2.
        XYPair(
          (ρ + randomGenerator.nextDouble() * noise) * Math.cos(φ),
          (ρ + randomGenerator.nextDouble() * noise) * Math.sin(φ) + 2)

    /**
     * Picks the clearance curve by comparing point counts, so a call with the low-resolution count
     * gets the low-resolution clearance. The radius is 3 plus three sine waves of amplitude 1/8,
     * 1/10 and 1/3, so it stays within about 2.44 to 3.56, and index 0 gives exactly 3.
     */
    def computeProfile(numberOfPoints: Int, index: Int): SimulatedProfile = {
      val clearanceProfile =
        if (numberOfPoints == numberOfPointsLowResolution) {
          clearanceProfileLowResolution
        } else {
          clearanceProfileFullResolution
        }
      val profileCircle = randomizedSemiCircle(
        numberOfPoints,
        3 + Math.sin(index / 20.0) / 8 + Math.sin(index / 52.0) / 10 +
          Math.sin(index / 43.0) / 3,
        0.1, index)
      profileDistances(profileCircle, clearanceProfile)
    }

    /**
     * The clearance is a radius-2.5 arc with x clamped to [-2, 2], so x = 2.4 becomes 2; both
     * resolutions are computed once at construction.
     */
    private val clearanceProfileLowResolution: XYValues = XYValues(
      randomizedSemiCircle(numberOfPointsLowResolution, 2.5, 0.2, 0).xyValues
        .map { case XYPair(x, y) => XYPair(Math.max(Math.min(x, 2), -2), y) })
    private val clearanceProfileFullResolution: XYValues = XYValues(
      randomizedSemiCircle(numberOfPoints, 2.5, 0.2, 0).xyValues
        .map { case XYPair(x, y) => XYPair(Math.max(Math.min(x, 2), -2), y) })

    /**
     * Must stay declared after both clearance vals: computeProfile reads them, and moving this
     * above them would run it before they are initialised.
     */
    override val fallbackProfile: SimulatedProfile =
      computeProfile(numberOfPointsLowResolution, index = 1)
  }
}
