/*
 * A simulated measurement core built as a packet handler. Each incoming packet first advances
 * MeasurementTestingServerCoreStateHolder, then its code selects an answer from
 * measurementAppCommands, which is tried only after the base handler's own codes. Commands
 * delegate to the state holder, whose None or Some(reason) results become success or failure
 * packets. Status responses drain a message queue that the hidden testing controls can also fill.
 * The controls' sources are subscribed at construction and act outside the request flow.
 */
package com.mitaria.das.communication.measurementtestingserver

import java.util.Date

import com.mitaria.das.communication.ProtobufMessagePacket
import com.mitaria.das.communication.measurementtestingserver.MeasurementTestingServerPacketHandler._
import com.mitaria.das.communication.testingserver.helpers.TestingServerHelpers._
import com.mitaria.das.communication.testingserver.helpers.TestingServerMessagesQueue
import com.mitaria.das.communication.testingserver.{DASTestingServerPacketHandler, TestingServerPacketHandlerSpecs}
import com.mitaria.das.protobuf._
import com.mitaria.das.protobuf.MeasurementAppProtobufVersion.measurementAppVersion
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import reflectproject.{HgInfo, ReflectProject}

import scala.concurrent.duration.Duration
import scala.util.{Success, Try}

object MeasurementTestingServerPacketHandler {
  /**
   * The version is built when the companion object is first initialized, so its timestamp is that
   * moment.
   */
  val version = ApplicationVersion("Internal measurement simulated core", ReflectProject.version, new Date().getTime, HgInfo.version)

  private def responsePacket(messageCode: MessageCodes.EnumVal, message: com.google.protobuf.MessageLite): ProtobufMessagePacket =
    new ProtobufMessagePacket(messageCode.id, message.toByteArray)

  /**
   * None becomes a success packet; Some("Cannot pause now, not measuring") becomes a failure
   * packet carrying that text.
   */
  private def successOrFailurePacket(maybeFailure: Option[String]): ProtobufMessagePacket =
    maybeFailure.fold(successResponsePacket())(failureResponsePacket)
}

/**
 * The simulated measurement core of every measuring program, driven also by the program's hidden
 * testing controls.
 *
 * @param simulationSpeed the speed of a measurement (m/s), unless the controls set one
 * @param simulationTransitionsDuration how long each core state transition takes
 * @param plotBuffersDistance how far back the core keeps the measured data
 */
class MeasurementTestingServerPacketHandler(specs: TestingServerPacketHandlerSpecs,
                                            simulationSpeed: Double,
                                            simulationTransitionsDuration: Duration,
                                            control: MeasurementTestingServerControl,
                                            plotBuffersDistance: Double,
                                            schedulerProvider: SchedulerProvider)
  extends DASTestingServerPacketHandler(version) {

  /**
   * The reported protobuf version is the measurement app's.
   */
  override def protobufVersion: Int = measurementAppVersion.id

  val coreStateHolder = new MeasurementTestingServerCoreStateHolder(
    specs, simulationSpeed, simulationTransitionsDuration, control, plotBuffersDistance, schedulerProvider)
  /**
   * The status handler and failMeasurementSource both lock this queue, so a message pushed during
   * a status answer is neither lost by the clear nor sent twice.
   */
  val statusMessagesQueue = new TestingServerMessagesQueue(schedulerProvider)

  // A wire start uses the specs' user info in continuous mode. A refusal is only logged as a
  // warning and is never sent to the client.
  control.startMeasuringWireSource.subscribe(_ =>
    coreStateHolder.startMeasurement(specs.userInfo, MeasurementMode.continuous).foreach(logger.warn(_)))
  control.stopMeasuringWireSource.subscribe(_ => coreStateHolder.stopMeasurement().foreach(logger.warn(_)))
  // The error message is queued only when stopMeasurement accepts, that is, while a measurement is
  // starting or running or a re-evaluation is in progress; otherwise nothing happens.
  control.failMeasurementSource.subscribe(_ =>
    if (coreStateHolder.stopMeasurement().isEmpty)
      statusMessagesQueue.synchronized(statusMessagesQueue.pushErrorMessage("The measurement has failed")))

  /**
   * A request that does not parse throws here, like in the other simulated cores.
   */
  private def parsed[T <: net.sandrogrzicic.scalabuff.Parser[T] with com.google.protobuf.MessageLite](message: ProtobufMessagePacket, parser: T)
                                                                                                      (answer: T => ProtobufMessagePacket): ProtobufMessagePacket =
    // parseOrFail yields a Try, and get rethrows a parse failure, so the answer function runs only
    // on a parsed request.
    packetDeserializer.parseOrFail(message, parser)(command => Success(answer(command))).get

  override def packetHandler = {
    // Each packet advances the simulated core first.
    coreStateHolder.updateState()

    // Maps each request code to a function from the request packet to the response packet;
    // handlers that need no request body ignore their argument.
    val measurementAppCommands: PartialFunction[Int, ProtobufMessagePacket => ProtobufMessagePacket] = {
      case MessageCodes.mc_RequestStatus.id => _ =>
        // The lock is held across both reading and clearing, so no message can be pushed between
        // the two.
        val responseStatus = statusMessagesQueue.synchronized {
          // Each queued message is reported once.
          val status = coreStateHolder.responseStatus(statusMessagesQueue.queuedMessagesFromCore, control.isLocalControlEnabled)
          statusMessagesQueue.clearQueue()
          status
        }
        responsePacket(MessageCodes.mc_ResponseStatus, responseStatus)

      // Only the request is recorded. The state reaches HWUp through later updateState calls, each
      // transition taking transitionsDuration, and the reply is a success at once.
      case MessageCodes.mc_CommandHWUp.id => _ =>
        coreStateHolder.requestHWUp(true)
        successResponsePacket()

      // Likewise, HWUp turns into HWStopping on the next update, then into HWStandby once a
      // transition has passed.
      case MessageCodes.mc_CommandHWStandby.id => _ =>
        coreStateHolder.requestHWUp(false)
        successResponsePacket()

      case MessageCodes.mc_CommandStartMeasurement.id => message =>
        parsed(message, new CommandStartMeasurement)(command =>
          successOrFailurePacket(coreStateHolder.startMeasurement(command.userInfo, command.measurementMode)))

      case MessageCodes.mc_CommandReEvaluate.id => message =>
        parsed(message, new CommandReEvaluate)(command =>
          successOrFailurePacket(coreStateHolder.reEvaluate(command.reEvaluateFilename, command.userInfo)))

      case MessageCodes.mc_CommandStopMeasurement.id => _ => successOrFailurePacket(coreStateHolder.stopMeasurement())

      case MessageCodes.mc_CommandPauseMeasurement.id => message =>
        parsed(message, new CommandPauseMeasurement)(command => successOrFailurePacket(coreStateHolder.pauseMeasurement(command.pause)))

      // Rewrite and Respond are accepted and have no effect on the simulation.
      case MessageCodes.mc_CommandRewrite.id | MessageCodes.mc_CommandRespond.id => _ => successResponsePacket()

      // Signals the simulation knows become the requested ones, and the response lists the ones it
      // does not know.
      case MessageCodes.mc_CommandSetRequestedSignals.id => message =>
        parsed(message, new CommandSetRequestedSignals)(command => responsePacket(MessageCodes.mc_ResponseSetRequestedSignals,
          ResponseSetRequestedSignals(None, coreStateHolder.setRequestedSignals(command.signals).toVector)))

      case MessageCodes.mc_RequestMeasurementInfo.id => _ =>
        responsePacket(MessageCodes.mc_ResponseMeasurementInfo, coreStateHolder.measurementInfo)

      case MessageCodes.mc_RequestNewSignalData.id => _ =>
        responsePacket(MessageCodes.mc_ResponseNewSignalData, coreStateHolder.newSignalData())

      case MessageCodes.mc_RequestSignalData.id => message =>
        parsed(message, new RequestSignalData)(request =>
          responsePacket(MessageCodes.mc_ResponseSignalData, coreStateHolder.signalData(request.signalDataRanges)))

      case MessageCodes.mc_RequestBufferedSignalRanges.id => message =>
        parsed(message, new RequestBufferedSignalRanges)(request =>
          responsePacket(MessageCodes.mc_ResponseBufferedSignalDataRanges, coreStateHolder.bufferedSignalRanges(request.signalKeys)))

      // Any exception from inserting is caught and reported as the failure text "Cannot insert
      // track events: " followed by the error.
      case MessageCodes.mc_CommandInsertTrackEvents.id => message =>
        parsed(message, new CommandInsertTrackEvents)(command =>
          successOrFailurePacket(Try(coreStateHolder.insertTrackEvents(command.trackEventsXML)).failed.toOption.map(error =>
            s"Cannot insert track events: $error")))

      case MessageCodes.mc_CustomCommand.id => message =>
        // Whatever the specs' handler returns is sent under mc_SuccessResponse.
        parsed(message, new CustomCommand)(command => responsePacket(MessageCodes.mc_SuccessResponse, specs.customCommandHandler(command)))

      case MessageCodes.mc_RequestCustomData.id => handleRequestCustomData(specs.customDataHandler)

      // This always succeeds; the state becomes GettingReadyToQuit, and ReadyToQuit follows once a
      // transition has passed.
      case MessageCodes.mc_CommandGetReadyToQuit.id => _ =>
        coreStateHolder.getReadyToQuit()
        successResponsePacket()

      case MessageCodes.mc_CommandQuit.id => _ =>
        quitCommandReceived = true
        successResponsePacket()
    }

    // With orElse, a code handled by the base handler never reaches measurementAppCommands.
    super.packetHandler.orElse(measurementAppCommands)
  }
}
