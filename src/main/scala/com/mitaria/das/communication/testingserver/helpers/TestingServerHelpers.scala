/*
 * Builds SuccessResponse protobufs and packets carrying their serialized bytes under the
 * mc_SuccessResponse code. A failure carries its text as a localizable message in messageFormat,
 * and a success carries no message.
 */
package com.mitaria.das.communication.testingserver.helpers

import com.mitaria.das.communication.ProtobufMessagePacket
import com.mitaria.das.protobuf.MessageCodes.mc_SuccessResponse
import com.mitaria.das.protobuf.SuccessResponse
import com.mitaria.das.protobuf.LocalizableMessage.FormatSyntax.messageFormat
import com.mitaria.das.protobuf.LocalizableMessage

object TestingServerHelpers {
  def localizableMessage(message: String): LocalizableMessage = {
    LocalizableMessage(messageFormat, message)
  }

  /**
   * The message is optional in SuccessResponse and is set only for failures.
   */
  def failureResponse(message: String): SuccessResponse = SuccessResponse(wasActionSuccessful = false, Some(localizableMessage(message)))

  def failureResponsePacket(message: String): ProtobufMessagePacket = {
    new ProtobufMessagePacket(mc_SuccessResponse.id, failureResponse(message).toByteArray)
  }

  def successResponse(): SuccessResponse = SuccessResponse(wasActionSuccessful = true, None)

  def successResponsePacket(): ProtobufMessagePacket = {
    new ProtobufMessagePacket(mc_SuccessResponse.id, successResponse().toByteArray)
  }
}
