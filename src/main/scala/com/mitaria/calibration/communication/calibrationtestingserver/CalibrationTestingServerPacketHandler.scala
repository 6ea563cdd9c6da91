/*
 * Simulates the calibration application's core on a testing server by answering protobuf packets
 * by message code, driving a shared TestingServerCoreStateHolder and a TestingServerMessagesQueue
 * of UI notes. Each evaluation of packetHandler first advances the simulated core, then builds a
 * partial function that is tried only after the base handler. Commands that change the core's
 * state are refused with a failure packet unless the core is idle or running as each one requires.
 * Notes pushed by commands wait in the queue until the next status request drains them.
 */
package com.mitaria.calibration.communication.calibrationtestingserver

import java.util.Date

import com.mitaria.das.communication.testingserver.helpers.TestingServerHelpers._
import com.mitaria.das.communication.testingserver.helpers.TestingServerMessagesQueue
import com.mitaria.das.communication.testingserver.DASTestingServerPacketHandler
import com.mitaria.das.communication.{CommunicationComponentCustomCommands, ProtobufMessagePacket}
import com.mitaria.das.protobuf.CalibrationAppProtobufVersion._
import com.mitaria.das.protobuf.MessageCodes
import com.mitaria.das.protobuf._
import info.td.common.ui.UIMessage
import reflectproject.{HgInfo, ReflectProject}
import CalibrationTestingServerPacketHandler._
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider

import scala.concurrent.duration.Duration
import scala.util.Success

object CalibrationTestingServerPacketHandler {
  /**
   * Built once, when the object is initialised, so the timestamp is the load time of this object
   * and not the time of each request.
   */
  val version = ApplicationVersion("Internal calibration simulated core", ReflectProject.version, new Date().getTime, HgInfo.version)
}

class CalibrationTestingServerPacketHandler(stateTransitionDuration: Duration, schedulerProvider: SchedulerProvider)
  extends DASTestingServerPacketHandler(version) {

  override def protobufVersion = calibrationAppVersion.id

  val coreStateHolder = new TestingServerCoreStateHolder(stateTransitionDuration, schedulerProvider)
  val statusMessagesQueue = new TestingServerMessagesQueue(schedulerProvider)

  override def packetHandler = {
    // The core only moves on when packetHandler is evaluated, so Starting and Stopping transitions
    // and channel drift depend on how often it is invoked.
    coreStateHolder.updateState()

    val calibrationAppCommands: PartialFunction[Int, (ProtobufMessagePacket) => ProtobufMessagePacket] = {
      case MessageCodes.mc_CommandQuit.id =>
        message =>
          if (coreStateHolder.isIdle) {
            // Quit is accepted only while idle; in Starting, Running or Stopping it gets a failure
            // packet.
            quitCommandReceived = true
            successResponsePacket
          } else {
            failureResponsePacket("Cannot quit now, calibration not idle")
          }

      case MessageCodes.mc_CommandStartCalibration.id => message =>
        if (coreStateHolder.isIdle) {
          // Both branches of the block give Success, so an unknown segment or calibration name
          // becomes a failure packet with the holder's message rather than an exception from get.
          packetDeserializer.parseOrFail(message, new CommandStartCalibration) { command =>
            coreStateHolder.startCalibration(command.segment, command.calibration) match {
              case None =>
                Success(successResponsePacket)
              case Some(errorMessage) =>
                Success(failureResponsePacket(errorMessage))
            }
          }.get
        } else {
          failureResponsePacket("Cannot start calibration now, not idle")
        }

      case MessageCodes.mc_CommandStopCalibration.id => message =>
        // Stopping is allowed only in Running; a core that is still Starting cannot be stopped.
        if (coreStateHolder.isCalibrating) {
          coreStateHolder.stopCalibration()
          successResponsePacket
        } else {
          failureResponsePacket("Cannot stop calibration now, not calibrating")
        }

      case MessageCodes.mc_RequestCalibrationStatus.id => message =>
        val responseStatus =
          // The queue is read before it is cleared, so each queued message is reported in exactly
          // one status response; swapping the two steps would drop messages.
          coreStateHolder.responseStatus(statusMessagesQueue.queuedMessagesFromCore)
        statusMessagesQueue.clearQueue()
        new ProtobufMessagePacket(MessageCodes.mc_ResponseCalibrationStatus.id, responseStatus.toByteArray)

      case MessageCodes.mc_SetKQCommand.id => message =>
        // The packet always carries the success code; an unknown channel symbol shows up only as
        // wasActionSuccessful = false in the body, from withChannelDo.
        packetDeserializer.parseOrFail(message, new SetKQCommand) { command =>
          Success(new ProtobufMessagePacket(MessageCodes.mc_SuccessResponse.id,
            coreStateHolder.withChannelDo(command.symbol)(_.setKQ(command.k, command.q)).toByteArray))
        }.get

      case MessageCodes.mc_ComputeKCommand.id => message =>
        packetDeserializer.parseOrFail(message, new ComputeKCommand) { command =>
          Success(new ProtobufMessagePacket(MessageCodes.mc_SuccessResponse.id,
            coreStateHolder.withChannelDo(command.symbol)(_.computeK(command.value)).toByteArray))
        }.get

      case MessageCodes.mc_ComputeQCommand.id => message =>
        packetDeserializer.parseOrFail(message, new ComputeQCommand) { command =>
          Success(new ProtobufMessagePacket(MessageCodes.mc_SuccessResponse.id,
            coreStateHolder.withChannelDo(command.symbol)(_.computeQ(command.value)).toByteArray))
        }.get

      case MessageCodes.mc_CommandSaveCfgDas.id => message =>
        packetDeserializer.parseOrFail(message, new CommandSaveCfgDas) { command =>
          // If no file name was sent, the note names the original location instead.
          statusMessagesQueue.pushUIMessage(UIMessage.info("Saved CfgDas to " +
            command.cfgDasFilename.getOrElse("original location")
          ))
          Success(successResponsePacket)
        }.get

      case MessageCodes.mc_CustomCommand.id => message =>
        // This template command is built only to read its command ID and the key of its first
        // parameter; its placeholder value is not used.
        val notesCustomCommand = CommunicationComponentCustomCommands.
          setCalibrationNotesCustomCommand("...")
        val setCalibrationNotesCustomCommandID = notesCustomCommand.commandID
        val setCalibrationNotesParameterID = notesCustomCommand.parameters.head.key

        packetDeserializer.parseOrFail(message, new CustomCommand) { command =>
          Success(new ProtobufMessagePacket(MessageCodes.mc_SuccessResponse.id,
            command match {
              // The backquoted names compare against the template's values, so this matches only
              // that command ID with exactly one parameter under that key, and binds its value as
              // note.
              case CustomCommand(
              `setCalibrationNotesCustomCommandID`,
              Seq(KeyValue(`setCalibrationNotesParameterID`, note))
              ) =>
                statusMessagesQueue.pushUIMessage(UIMessage.info(s"Note changed to  $note "))
                successResponse.toByteArray

              case other =>
                // Any other command, including the notes command with extra parameters, gets a
                // failure body under the success code.
                failureResponse(s"Unknown custom command: $other").toByteArray
            }))
        }.get
    }

    // Codes the base handler defines take precedence; these handlers are consulted only for codes
    // it does not cover.
    super.packetHandler.orElse(calibrationAppCommands)
  }
}
