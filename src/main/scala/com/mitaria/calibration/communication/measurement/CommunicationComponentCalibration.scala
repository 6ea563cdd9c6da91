/*
 * Polls the calibration core every 250 ms for its status and forwards the GUI's calibration
 * commands as protobuf packets. Responses come back through processIncomingPacket. A status
 * response goes to processStatus, which turns the core's state into CalibrationCoreState values on
 * a replaying subject, emitting only when the state's class or core timestamp changes, and which
 * also passes on the core's messages. Each Running state carries its own channel-values and
 * saved-parameters subjects, which are replaced when a new run begins. Unsubscribing from the
 * outgoing packets completes the shared subjects.
 */
package com.mitaria.calibration.communication.measurement

import com.google.protobuf.MessageLite
import com.mitaria.calibration.calibrationPo.{t, tf}
import com.mitaria.das.communication.{CoreCommunicationComponent, DASCoreCommunicationError, ProtobufMessagePacket, ProtobufMessagePacketDeserializer, SentPacket}
import com.mitaria.das.protobuf._
import info.td.common.exceptions.ExceptionHelpers.TryWrapper
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import rx.lang.scala.subjects.ReplaySubject
import rx.lang.scala.{Observable, Subject}

import scala.concurrent.duration._
import scala.util.{Success, Try}

object CommunicationComponentCalibration {

  /**
   * The class is sealed, so every match over the four states, as in coreStateMessagesSource, is
   * checked for missing cases.
   */
  sealed abstract class CalibrationCoreState

  /**
   * Carries the segment descriptions the core reports while it is idle.
   */
  case class Idle(segmentDescriptions: Seq[SegmentDescription]) extends CalibrationCoreState

  /** The core tells only when it started starting, by its own clock. */
  case class Starting(timestamp: Long) extends CalibrationCoreState

  /**
   * One calibration. channelValuesSource carries the channels of every later status, and
   * savedCalibrationParametersSource emits when the core has saved the CfgDas.
   */
  case class Running(segmentName: String,
                     calibrationListDescription: CalibrationListDescription,
                     initialChannelValues: DMNChannelValues,
                     savedCalibrationParametersSource: Observable[Unit],
                     channelValuesSource: Observable[DMNChannelValues],
                     timestamp: Long) extends CalibrationCoreState

  /**
   * Carries the core's own timestamp of when stopping began.
   */
  case class Stopping(timestamp: Long) extends CalibrationCoreState

  /**
   * Holds the channels of a single status response.
   */
  case class DMNChannelValues(channelValues: Seq[DMNChannelValue])
}

/**
 * Polls the calibration core for its state and sends it the user's calibration requests.
 */
class CommunicationComponentCalibration(sources: CommunicationComponentCalibrationSources,
                                        schedulerProvider: SchedulerProvider,
                                        packetDeserializer: ProtobufMessagePacketDeserializer)
  extends CoreCommunicationComponent(packetDeserializer) with HasCoreNameCalibration {

  import CommunicationComponentCalibration._

  /** Keeps the latest state for subscribers that come later. */
  private val coreStateSubject = ReplaySubject.withSize[CalibrationCoreState](1)
  /**
   * This is a plain Subject, so a subscriber sees only the messages emitted after it subscribes,
   * unlike coreStateSubject.
   */
  private val coreMessagesSubject = Subject[MessageFromCore]()
  private val uiMessagesSubject = Subject[UIMessage]()

  /** Class and core timestamp of the last state emitted: a status repeating them is no new state. */
  private var lastStateKey: (Class[_], Long) = (null, 0L)
  /**
   * This is a var because processStatus completes it and replaces it whenever a new Running state
   * is emitted.
   */
  private var channelValuesSubject = Subject[DMNChannelValues]()
  /**
   * This is replaced with each new Running state, so a save signal goes to the subject of the run
   * that was current when the save response was handled.
   */
  private var savedCalibrationParametersSubject = Subject[Unit]()

  def coreStateSource: Observable[CalibrationCoreState] = coreStateSubject

  def coreMessagesSource: Observable[MessageFromCore] = coreMessagesSubject

  override def uiMessagesSource: Observable[UIMessage] = uiMessagesSubject

  /**
   * Every state maps to one info message; for Running it shows the segment name and the
   * calibration list name.
   */
  def coreStateMessagesSource: Observable[UIMessage] = coreStateSource.map {
    case Idle(_) => UIMessage.info(t("Calibration idle"))
    case Starting(_) => UIMessage.info(t("Calibration starting"))
    case running: Running => UIMessage.info(tf("Calibration running {0}/{1}", running.segmentName, running.calibrationListDescription.name))
    case Stopping(_) => UIMessage.info(t("Calibration stopping"))
  }

  override def outgoingPacketsSource: Observable[SentPacket] = {
    // Serializes each message under the given code and tags the packet with this component.
    def packets(messageCode: MessageCodes.EnumVal, messageSource: Observable[MessageLite]) =
      messageSource.map(message => SentPacket(this, ProtobufMessagePacket(messageCode.id, message.toByteArray), packetDeserializer))

    // flatten merges the seven streams, so packets go out in the order they are emitted. The
    // status request alone is timed: at 250 ms on the computation scheduler it goes out four times
    // a second.
    Observable.just(
      packets(MessageCodes.mc_RequestCalibrationStatus, Observable.interval(250.milli, schedulerProvider.computation).map(_ => RequestCalibrationStatus())),
      packets(MessageCodes.mc_CommandStartCalibration, sources.calibrationStartCommandSource),
      packets(MessageCodes.mc_CommandStopCalibration, sources.stopCalibrationRequestSource.map(_ => CommandStopCalibration())),
      packets(MessageCodes.mc_SetKQCommand, sources.setKQCommandSource),
      packets(MessageCodes.mc_ComputeKCommand, sources.computeKCommandSource),
      packets(MessageCodes.mc_ComputeQCommand, sources.computeQCommandSource),
      packets(MessageCodes.mc_CommandSaveCfgDas, sources.saveCfgDasCommandSource)).flatten
      .doOnUnsubscribe {
        // Completing these ends every subscriber of the state, the messages and the current run's
        // channel values once the link stops pulling packets.
        channelValuesSubject.onCompleted()
        coreStateSubject.onCompleted()
        coreMessagesSubject.onCompleted()
        uiMessagesSubject.onCompleted()
      }
  }

  /**
   * The response is dispatched by the request's code. A status request must be answered with
   * ResponseCalibrationStatus or it is treated as unexpected. Each command response only reports
   * failure as a UI message. Any failure is wrapped in DASCoreCommunicationError.
   */
  override def processIncomingPacket(request: ProtobufMessagePacket, response: ProtobufMessagePacket): Try[Unit] = {
    // By default a successful response does nothing; only the save command passes a callback.
    def commandResponse(failureText: String, onSuccess: () => Unit = () => ()) =
      handleSuccessResponse(response, onSuccess, () => failureText, uiMessagesSubject)

    (request.messageCode match {
      case MessageCodes.mc_RequestCalibrationStatus.id => response.messageCode match {
        case MessageCodes.mc_ResponseCalibrationStatus.id =>
          packetDeserializer.parseOrFail(response, ResponseCalibrationStatus()) { status =>
            processStatus(status)
            Success(())
          }
        case _ => handleUnexpectedResponse(response)
      }
      case MessageCodes.mc_CommandStartCalibration.id => commandResponse(t("Calibration core failed to start the calibration"))
      case MessageCodes.mc_CommandStopCalibration.id => commandResponse(t("Calibration core failed to stop the calibration"))
      case MessageCodes.mc_SetKQCommand.id => commandResponse(t("Calibration core failed to set K and Q"))
      case MessageCodes.mc_ComputeKCommand.id => commandResponse(t("Calibration core failed to compute K"))
      case MessageCodes.mc_ComputeQCommand.id => commandResponse(t("Calibration core failed to compute Q"))
      case MessageCodes.mc_CommandSaveCfgDas.id =>
        // The current subject is read into a val before the call, so the callback signals that
        // subject even if the var is replaced afterwards.
        val savedSubject = savedCalibrationParametersSubject
        commandResponse(t("Calibration core failed to save the CfgDas"), () => savedSubject.onNext(()))
    }).mapFailure(DASCoreCommunicationError("processing calibration core response", _))
  }

  /**
   * Each of the four optional state fields is checked in turn, so a status with several fields set
   * emits them in this order: idle, starting, running, stopping. The core's messages are forwarded
   * after the state.
   */
  private def processStatus(status: ResponseCalibrationStatus): Unit = {
    // createState is by-name, so it is evaluated only when the key changes. This matters for
    // Running, whose block replaces the subjects.
    def changeState(stateClass: Class[_], timestamp: Long)(createState: => CalibrationCoreState): Unit =
      // For example, Running at timestamp 1000 followed by Running at 1000 emits once; a later
      // Running at 2000 emits a new Running with fresh subjects.
      if (lastStateKey != ((stateClass, timestamp))) {
        lastStateKey = (stateClass, timestamp)
        coreStateSubject.onNext(createState)
      }

    status.coreStateIdle.foreach(idle => changeState(classOf[Idle], idle.timestamp)(Idle(idle.segmentDescriptions)))
    status.coreStateStarting.foreach(starting => changeState(classOf[Starting], starting.timestamp)(Starting(starting.timestamp)))
    status.coreStateRunning.foreach { running =>
      // The values are built once, so the new Running's initialChannelValues and the onNext below
      // carry the same channels.
      val channelValues = DMNChannelValues(running.channels)
      changeState(classOf[Running], running.timestamp) {
        // Completing the previous run's stream ends its subscribers before the new subject takes
        // its place.
        channelValuesSubject.onCompleted()
        channelValuesSubject = Subject[DMNChannelValues]()
        savedCalibrationParametersSubject = Subject[Unit]()
        Running(running.segmentName, running.calibrationListDescription, channelValues,
          savedCalibrationParametersSubject, channelValuesSubject, running.timestamp)
      }
      // Every Running status pushes its channels, including the first one of a run. A plain
      // Subject does not replay, so anyone subscribing after this push relies on
      // initialChannelValues.
      channelValuesSubject.onNext(channelValues)
    }
    status.coreStateStopping.foreach(stopping => changeState(classOf[Stopping], stopping.timestamp)(Stopping(stopping.timestamp)))
    // The core's messages are forwarded on every status, whether or not the state changed.
    status.messages.foreach(coreMessagesSubject.onNext)
  }
}
