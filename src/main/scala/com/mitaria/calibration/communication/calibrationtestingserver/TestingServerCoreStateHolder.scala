/*
 * Holds the simulated calibration core as a state machine: Idle, then Starting, Running, Stopping
 * and back to Idle. Starting and Stopping each last stateTransitionDuration, measured with
 * schedulerProvider.now. startCalibration looks up a segment and calibration in a fixed
 * description and creates a randomly initialised ChannelState per channel. updateState performs
 * the due transitions and channel drift, and responseStatus reports the current state. Channel
 * commands act on activeCalibrationState, which stays set after a calibration stops.
 */
package com.mitaria.calibration.communication.calibrationtestingserver

import java.util.Date

import com.mitaria.das.communication.testingserver.helpers.TestingServerHelpers._
import com.mitaria.das.protobuf._
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider

import scala.collection.immutable.Seq
import scala.concurrent.duration.Duration
import scala.reflect.ClassTag

import scala.util.Random

/**
  * We assume there is a single calibration taking place at a given time, so there is one global channels state container.
  */
class TestingServerCoreStateHolder(stateTransitionDuration: Duration, schedulerProvider: SchedulerProvider) {
  /**
   * Starts with a raw value in [0, 65535], k in [0, 10) and q in [-5, 5), all random; the
   * calibrated value is k * (raw - q).
   */
  class ChannelState(val symbol: String) {

    private def maximum: Double = 0xFFFF.toDouble

    private var rawValue: Double = Random.nextDouble() * maximum
    private var k: Double = Random.nextDouble() * 10.0
    private var q: Double = Random.nextDouble() * 10.0 - 5.0

    def advance(): Unit = {
      // Each step moves the raw value by at most ±1% of maximum (±655.35), then clamps it back
      // into [0, maximum].
      rawValue += (Random.nextDouble() - 0.5) * maximum / 100.0
      if(rawValue < 0)
        rawValue = 0

      if(rawValue > maximum)
        rawValue = maximum
    }

    private def getRawValue: Double = rawValue

    /**
     * Example: raw 1000, q 2, k 0.5 gives 0.5 * 998 = 499.
     */
    private def getCalibratedValue: Double = k * (getRawValue - q)

    def toDMNChannelValue: DMNChannelValue = {
      DMNChannelValue(symbol,
        getRawValue.toInt,
        getCalibratedValue,
        k,
        q
      )
    }

    def setKQ(maybeNewK: Option[Double], maybeNewQ: Option[Double]): Unit = {
      // None leaves that coefficient unchanged, so k and q can be set independently.
      maybeNewK.foreach(newK => k = newK)
      maybeNewQ.foreach(newQ => q = newQ)
    }

    private def sanitizeNumber(number: Double) = {
      // Infinities from division by zero become the largest finite magnitudes (Double.MinValue is
      // the most negative finite Double) and NaN becomes 0, so stored coefficients stay finite.
      if (number.isPosInfinity) Double.MaxValue
      else if (number.isNegInfinity) Double.MinValue
      else if (number.isNaN) 0
      else number
    }

    def computeK(value: Double): Unit = {
      // Solves value = k * (raw - q) for k; example: value 100, raw 60, q 10 gives k = 2. If raw
      // equals q, the division gives infinity or NaN, which sanitizeNumber replaces.
      k = sanitizeNumber(value / (getRawValue - q))
    }

    def computeQ(value: Double): Unit = {
      // Solves the same equation for q; example: raw 60, value 100, k 2 gives q = 10. With k = 0,
      // the infinity from the division is sanitized.
      q = sanitizeNumber(getRawValue - value / k)
    }
  }

  /**
   * One segment with one calibration list of five channels; the list's date string is fixed when
   * the holder is constructed.
   */
  private val segmentDescriptions =
    Vector(
      SegmentDescription("Simulated segment",
        Vector(
          CalibrationListDescription("Simulated calibration", new Date(schedulerProvider.now).toString, "note", Vector(
            DMNChannelDescription("symbol A", "shortcut A", "name A", "device 1", "AD", 0, zero = false),
            DMNChannelDescription("symbol B", "shortcut B", "name B", "device 1", "AD", 1, zero = false),
            DMNChannelDescription("symbol C", "shortcut C", "name C", "device 1", "IRC", 2, zero = false),
            DMNChannelDescription("symbol D", "shortcut D", "name D", "device 2", "AD", 0, zero = true),
            DMNChannelDescription("symbol E", "shortcut E", "name E", "device 2", "IRC", 1, zero = true)
          ))
        ))
    )

  case class ActiveCalibrationState(segmentName: String, calibrationList: CalibrationListDescription, channels: Vector[ChannelState])

  /**
   * Null until the first successful startCalibration; withChannelDo wraps it in Option for that
   * reason.
   */
  private var activeCalibrationState: ActiveCalibrationState = null

  /**
   * Typed as Any because the four core states are separate types, told apart by runtime class in
   * updateState and statusIfMatches.
   */
  private var state: Any = CalibrationCoreStateIdle(schedulerProvider.now, segmentDescriptions)

  private def getState = state

  def updateState() {
    state match {
      case CalibrationCoreStateIdle(_, _) =>

      case CalibrationCoreStateStarting(timestamp) =>
        // Example: with a 2 s duration and a start at 10000 ms, the first update at or after 12000
        // ms switches to Running with a first channel snapshot.
        if (schedulerProvider.now >= timestamp + stateTransitionDuration.toMillis) {
          state = CalibrationCoreStateRunning(schedulerProvider.now, activeCalibrationState.segmentName, activeCalibrationState.calibrationList, activeCalibrationState.channels.map(_.toDMNChannelValue))
        }

      case running: CalibrationCoreStateRunning =>
        // While running, every update advances each channel once and replaces the reported channel
        // values with a fresh snapshot.
        activeCalibrationState.channels foreach (_.advance())
        state = running.copy(
          channels = activeCalibrationState.channels.map(_.toDMNChannelValue)
        )

      case CalibrationCoreStateStopping(timestamp) =>
        if (schedulerProvider.now >= timestamp + stateTransitionDuration.toMillis) {
          state = CalibrationCoreStateIdle(schedulerProvider.now, segmentDescriptions)
        }
    }
  }

  def startCalibration(segmentName: String, calibrationName: String): Option[String] = {
    val maybeActiveCalibrationState = for {
      segment <- segmentDescriptions.find(_.name == segmentName)
      calibration <- segment.calibrationLists.find(_.name == calibrationName)
    } yield ActiveCalibrationState(segmentName, calibration, calibration.dmnChannelDescriptions.map(description => new ChannelState(description.symbol)).toVector)

    (maybeActiveCalibrationState: @unchecked) match {
      // The current state is not checked here; the packet handler calls this only when isIdle
      // holds.
      case Some(newActiveCalibrationState) =>
        activeCalibrationState = newActiveCalibrationState
        state = CalibrationCoreStateStarting(schedulerProvider.now)
        None
      case None =>
        // Unknown names leave both the state and the previous active calibration unchanged.
        Some(s"Segment/calibration $segmentName/$calibrationName not known.")
    }
  }

  def stopCalibration() {
    // Sets Stopping whatever the current state; callers check isCalibrating first.
    state = CalibrationCoreStateStopping(schedulerProvider.now)
  }

  def statusIfMatches[T : ClassTag]: Option[T] = {
    state match {
      // The ClassTag lets this type pattern test the runtime class despite erasure.
      case value: T => Some(value)
      case _ => None
    }
  }

  /**
   * Since state holds one object, at most one of the four state fields is Some.
   */
  def responseStatus(queuedMessagesFromCore: scala.collection.Seq[MessageFromCore]) = new ResponseCalibrationStatus(
    statusIfMatches[CalibrationCoreStateIdle],
    statusIfMatches[CalibrationCoreStateStarting],
    statusIfMatches[CalibrationCoreStateRunning],
    statusIfMatches[CalibrationCoreStateStopping],
    queuedMessagesFromCore.to[Seq]
  )

  def isIdle = getState.isInstanceOf[CalibrationCoreStateIdle]
  /**
   * Starting and Stopping count as neither idle nor calibrating, so commands that need either are
   * refused during transitions.
   */
  def isCalibrating = getState.isInstanceOf[CalibrationCoreStateRunning]

  def withChannelDo(symbol: String)(action: ChannelState => Unit): SuccessResponse = {
    // Uses the first channel with a matching symbol; no active calibration or no match gives a
    // failure response instead of running the action.
    Option(activeCalibrationState).flatMap(_.channels.find(_.symbol == symbol)) match {
      case Some(channel) =>
        action(channel)
        SuccessResponse(wasActionSuccessful = true, None)

      case None =>
        failureResponse(s"Channel with symbol `$symbol` not found")
    }
  }
}
