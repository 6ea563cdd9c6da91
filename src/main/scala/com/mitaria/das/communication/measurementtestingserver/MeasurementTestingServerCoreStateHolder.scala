package com.mitaria.das.communication.measurementtestingserver

import com.mitaria.das.communication.testingserver.TestingServerPacketHandlerSpecs
import com.mitaria.das.communication.testingserver.helpers.TestingServerHelpers.localizableMessage
import com.mitaria.das.protobuf._
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider

import scala.concurrent.duration.Duration
import scala.reflect.ClassTag

/**
 * The simulated measurement core: its state, the distance travelled by the running measurement and
 * the signals requested from it. Each transition takes transitionsDuration; the core boots to HWUp
 * by itself. Methods that change something return None, or Some(the reason it is refused).
 *
 * @param simulationSpeed the speed of the measurement (m/s), unless the control sets one
 * @param plotBuffersDistance how far back the core keeps the measured data
 */
class MeasurementTestingServerCoreStateHolder(specs: TestingServerPacketHandlerSpecs,
                                              simulationSpeed: Double,
                                              transitionsDuration: Duration,
                                              control: MeasurementTestingServerControl,
                                              plotBuffersDistance: Double,
                                              schedulerProvider: SchedulerProvider) extends LazyLogging {
  val signalDataProvider = new SignalDataProvider(specs, () => speed)

  /** One protobuf core state, so exactly one core state of responseStatus is set. */
  private var state: Any = CoreStateBooting(now)
  private var hwUpRequested = true
  private var measurementMode = MeasurementMode.continuous
  private var userInfo = specs.userInfo
  private var fileName = ""
  private var distance = 0.0
  private var lastUpdate = now
  private var requestedSignalKeys = Seq.empty[SignalKey]
  /** The index from which each requested signal's new data is sent next. */
  private var nextIndices = Map.empty[SignalKey, Long]

  /** A re-evaluation takes this many transitions. */
  private val reEvaluationTransitions = 10

  private def now = schedulerProvider.now()

  private def speed = control.maybeSpeed.getOrElse(simulationSpeed)

  private def transitionPassed(timestamp: Long) = now >= timestamp + transitionsDuration.toMillis

  def updateState(): Unit = synchronized {
    state match {
      case CoreStateMeasuring(_, _, MeasurementState.measurementRunning) => distance += speed * (now - lastUpdate) / 1000
      case _ =>
    }
    lastUpdate = now
    state = state match {
      case CoreStateBooting(timestamp) if transitionPassed(timestamp) => CoreStateHWStandby(now)
      case CoreStateHWStandby(timestamp) if hwUpRequested && transitionPassed(timestamp) => CoreStateHWStarting(now)
      case CoreStateHWStarting(timestamp) if transitionPassed(timestamp) => CoreStateHWUp(now)
      case CoreStateHWUp(_) if !hwUpRequested => CoreStateHWStopping(now)
      case CoreStateHWStopping(timestamp) if transitionPassed(timestamp) => CoreStateHWStandby(now)
      case CoreStateMeasurementStarting(timestamp) if transitionPassed(timestamp) =>
        CoreStateMeasuring(now, measurementMode, MeasurementState.measurementRunning)
      case reEvaluating @ CoreStateReEvaluating(timestamp, _, _) =>
        // The timestamp stays, so the client takes this for the same re-evaluation.
        val percent = (now - timestamp) * 100 / math.max(1L, reEvaluationTransitions * transitionsDuration.toMillis)
        if (percent >= 100) CoreStateMeasurementStopping(now)
        else reEvaluating.copy(progressMessage = localizableMessage(s"Re-evaluated $percent %"))
      case CoreStateMeasurementStopping(timestamp) if transitionPassed(timestamp) =>
        if (hwUpRequested) CoreStateHWUp(now) else CoreStateHWStandby(now)
      case CoreStateGettingReadyToQuit(timestamp) if transitionPassed(timestamp) => CoreStateReadyToQuit(now)
      case unchanged => unchanged
    }
  }

  private def stateIf[T: ClassTag]: Option[T] = state match {
    case value: T => Some(value)
    case _ => None
  }

  def responseStatus(messages: Seq[MessageFromCore], isLocalControlEnabled: Boolean): ResponseStatus = synchronized {
    ResponseStatus(stateIf[CoreStateBooting], stateIf[CoreStateHWStandby], stateIf[CoreStateHWStarting], stateIf[CoreStateHWUp],
      stateIf[CoreStateHWStopping], stateIf[CoreStateMeasurementStarting], stateIf[CoreStateMeasuring],
      stateIf[CoreStateReEvaluating], stateIf[CoreStateMeasurementStopping], stateIf[CoreStateGettingReadyToQuit],
      stateIf[CoreStateReadyToQuit], None, messages.toVector, isLocalControlEnabled)
  }

  def isMeasuring: Boolean = synchronized(state.isInstanceOf[CoreStateMeasuring])

  /** HWUp brings the devices up (from HWStandby), HWStandby takes them down (from HWUp). */
  def requestHWUp(up: Boolean): Unit = synchronized(hwUpRequested = up)

  def startMeasurement(newUserInfo: UserInfo, mode: MeasurementMode.EnumVal): Option[String] = synchronized {
    state match {
      case _: CoreStateHWUp =>
        userInfo = newUserInfo
        measurementMode = mode
        fileName = s"simulated-measurement-$now"
        distance = 0
        nextIndices = Map.empty
        signalDataProvider.startMeasurement(newUserInfo)
        state = CoreStateMeasurementStarting(now)
        None
      case _ => Some("Cannot start a measurement now, the devices are not ready")
    }
  }

  def reEvaluate(reEvaluateFilename: String, newUserInfo: UserInfo): Option[String] = synchronized {
    state match {
      case _: CoreStateHWStandby | _: CoreStateHWUp =>
        userInfo = newUserInfo
        fileName = reEvaluateFilename
        state = CoreStateReEvaluating(now, reEvaluateFilename, localizableMessage("Re-evaluated 0 %"))
        None
      case _ => Some("Cannot re-evaluate now, the devices are busy")
    }
  }

  /** Stops a measurement or a re-evaluation. */
  def stopMeasurement(): Option[String] = synchronized {
    state match {
      case _: CoreStateMeasurementStarting | _: CoreStateMeasuring | _: CoreStateReEvaluating =>
        state = CoreStateMeasurementStopping(now)
        None
      case _ => Some("Cannot stop now, not measuring")
    }
  }

  def pauseMeasurement(pause: Boolean): Option[String] = synchronized {
    state match {
      case measuring: CoreStateMeasuring =>
        state = measuring.copy(measurementState = if (pause) MeasurementState.measurementPaused else MeasurementState.measurementRunning)
        None
      case _ => Some("Cannot pause now, not measuring")
    }
  }

  def getReadyToQuit(): Unit = synchronized(state = CoreStateGettingReadyToQuit(now))

  /** Places the events at the distance reached. */
  def insertTrackEvents(trackEventsXML: Seq[String]): Unit = synchronized(signalDataProvider.insertTrackEvents(distance, trackEventsXML))

  /** @return the signals that the core does not have */
  def setRequestedSignals(signals: Seq[SignalSpec]): Seq[SignalSpec] = synchronized {
    val (known, unknown) = signals.partition(signal => specs.simulatedSignalSpecs.contains(signal.signalKey))
    requestedSignalKeys = known.map(_.signalKey)
    unknown
  }

  private def currentIndex(signalKey: SignalKey): Long = specs.domainDistanceSteps.dataIndex(signalKey.domain, distance, logger)

  private def bufferedRange(signalKey: SignalKey): SignalDataRange = {
    val stopIndex = currentIndex(signalKey)
    val bufferedSamples = specs.domainDistanceSteps.dataIndex(signalKey.domain, plotBuffersDistance, logger)
    SignalDataRange(signalKey, math.max(0L, stopIndex - bufferedSamples), stopIndex)
  }

  def measurementInfo: ResponseMeasurementInfo = synchronized {
    ResponseMeasurementInfo(fileName, specs.domainDistanceSteps.steps.toVector,
      specs.simulatedSignalSpecs.map { case (signalKey, spec) => SignalInfo(signalKey, spec.signalDataType, currentIndex(signalKey)) }.toVector,
      userInfo = userInfo.copy(customData = userInfo.customData ++ specs.userInfoParametersAddedByMeasurementCore))
  }

  /** The requested signals' data measured since the last call; each requested signal, empty while paused. */
  def newSignalData(): ResponseNewSignalData = synchronized {
    val ranges =
      if (isMeasuring) requestedSignalKeys.map(key => SignalDataRange(key, nextIndices.getOrElse(key, 0L), currentIndex(key)))
      else Seq.empty
    nextIndices ++= ranges.map(range => range.signalKey -> range.stopIndex)
    ResponseNewSignalData(isMeasuring, signalDataProvider.signalDataMessagePacket(ranges).toVector, isBacktracking = false)
  }

  /** The data of the ranges, within what the core keeps. */
  def signalData(ranges: Seq[SignalDataRange]): ResponseSignalData = synchronized {
    val rangesKept = ranges.map { range =>
      val buffered = bufferedRange(range.signalKey)
      range.copy(startIndex = math.max(range.startIndex, buffered.startIndex), stopIndex = math.min(range.stopIndex, buffered.stopIndex))
    }
    ResponseSignalData(None, signalDataProvider.signalDataMessagePacket(rangesKept).toVector)
  }

  def bufferedSignalRanges(signalKeys: Seq[SignalKey]): ResponseBufferedSignalDataRanges = synchronized {
    ResponseBufferedSignalDataRanges(isMeasuring, signalKeys.map(bufferedRange).toVector)
  }
}
