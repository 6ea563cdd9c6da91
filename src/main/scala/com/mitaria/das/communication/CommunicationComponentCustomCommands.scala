/*
 * Sends each emitted custom command to the core under mc_CustomCommand, and turns a failed
 * response into a UI message naming the core. The class is abstract and gets coreName from the
 * mix-in it is built with, as with HasCoreNameCalibration in the calibration link. The companion
 * builds the note-setting commands.
 */
package com.mitaria.das.communication

import com.mitaria.das.dasPo
import com.mitaria.das.protobuf.{CustomCommand, KeyValue, MessageCodes}
import info.td.common.exceptions.ExceptionHelpers._
import info.td.common.ui.UIMessage
import rx.lang.scala.{Observable, Subject}

import scala.util.Try

/**
 * Sends each custom command to the core; a refused command is shown to the user.
 */
abstract class CommunicationComponentCustomCommands(customCommandsSource: Observable[CustomCommand],
                                                    packetDeserializer: ProtobufMessagePacketDeserializer)
  extends CoreCommunicationComponent(packetDeserializer) {

  private val uiMessagesSubject = Subject[UIMessage]()

  override def uiMessagesSource: Observable[UIMessage] = uiMessagesSubject

  override def outgoingPacketsSource: Observable[SentPacket] =
    customCommandsSource.map(command =>
      SentPacket(this, ProtobufMessagePacket(MessageCodes.mc_CustomCommand.id, command.toByteArray), packetDeserializer))

  /**
   * Every response is handled the same way, whatever the request, because this component sends
   * only custom commands and does nothing on success.
   */
  override def processIncomingPacket(request: ProtobufMessagePacket, response: ProtobufMessagePacket): Try[Unit] =
    handleSuccessResponse(response,
      () => (),
      () => dasPo.tf("{0} failed to execute a custom command", coreName),
      uiMessagesSubject)
      .mapFailure(DASCoreCommunicationError("processing CustomCommand response", _))
}

object CommunicationComponentCustomCommands {
  def setMeasurementNotesCustomCommand(notes: String): CustomCommand =
    // The measurement notes key comes from CommunicationComponentRequestCustomData, while the
    // calibration notes below use the literal key "CalibrationNotes".
    CustomCommand("SetMeasurementNotes", Vector(KeyValue(CommunicationComponentRequestCustomData.measurementNotesKey, notes)))

  def setCalibrationNotesCustomCommand(notes: String): CustomCommand =
    CustomCommand("SetCalibrationNotes", Vector(KeyValue("CalibrationNotes", notes)))
}
