/*
 * Turns each incoming protobuf packet into a reply by looking up its message code in the
 * subclass's packetHandler partial function. The public quitCommandReceived flag is read by
 * TestingServerWorker through wasQuitReceived to decide whether a connection goes on.
 */
package com.mitaria.das.communication.testingserver

import com.mitaria.das.communication._
import com.mitaria.das.protobuf.LocalizableMessage.FormatSyntax
import com.mitaria.das.protobuf._
import com.typesafe.scalalogging.LazyLogging

abstract class TestingServerPacketHandler() extends LazyLogging{
  def packetDeserializer:ProtobufMessagePacketDeserializer

  var quitCommandReceived = false
  def wasQuitReceived:Boolean =   quitCommandReceived

  def packetHandler: PartialFunction[Int,(ProtobufMessagePacket=>ProtobufMessagePacket)]

  /**
   * Built once and returned for every code packetHandler does not cover, so each such reply
   * carries the same "unknown message" failure bytes.
   */
  private val unknownMessagePacket =
    ProtobufMessagePacket(
      MessageCodes._enumToInt(MessageCodes.mc_MessageProcessingFailed),
      MessageProcessingFailed(LocalizableMessage(FormatSyntax.messageFormat, "unknown message")).toByteArray)

  def outgoingPacketFromIncomingPacket(incomingPacket:ProtobufMessagePacket):ProtobufMessagePacket ={
    if(packetHandler.isDefinedAt(incomingPacket.messageCode))
      packetHandler(incomingPacket.messageCode)(incomingPacket)
    else{
      logger.warn(s"Unknown message arrived: ${incomingPacket.messageCode}")
      unknownMessagePacket
    }
  }
}
