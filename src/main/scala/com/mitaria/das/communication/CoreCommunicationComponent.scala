package com.mitaria.das.communication

import com.mitaria.das._
import com.mitaria.das.protobuf.{MessageCodes, MessageProcessingFailed, SuccessResponse}
import info.td.common.exceptions.ExceptionHelpers._
import info.td.common.ui.UIMessage

import scala.util.{Failure, Success, Try}
import rx.lang.scala.{Observable, Subject}

import LocalizableMessageHelpers._

/**
  * Abstraction for a class handling communication to and from a single DAS core port.
  *
  * The instances of this class should process incoming packets AND the intended destination for outgoing packets.
  */
abstract class CoreCommunicationComponent(packetDeserializer0: ProtobufMessagePacketDeserializer) extends HasCoreName {
  /** A def, so that subclasses can reach it through super. */
  def packetDeserializer: ProtobufMessagePacketDeserializer = packetDeserializer0

  /** A stream of outgoing packets along with the component sending the packets. */
  def outgoingPacketsSource: Observable[SentPacket]

  /**
    * Check the contents of an incoming packet, along with the packet that was sent as a request
    * and process them if needed
    *
    * This method is called for all incoming packets. It's up to the implementation to determine what to do with certain packets.
    * @return A failure if the (expected) incoming packet contains an error,
    *         or a Failure[UserError] if the packet contains information about an error we sent to the measurement core.
    *         Ideally, we should never receive a Failure[UserError], otherwise we're sending bad data from the DAS.
    */
  def processIncomingPacket(request: ProtobufMessagePacket, response: ProtobufMessagePacket): Try[Unit]

  /**
    * An observable sequence of messages that will be shown to the user
    *
    * Examples: error messages, warnings, messages containing information about successful completion of a request
    */
  def uiMessagesSource: Observable[UIMessage]

  /**
   * Always yields a Failure. A MessageProcessingFailed reply becomes an error carrying the core's
   * localized message, wrapped with this core's name. Any other code becomes an error showing the
   * whole packet.
   */
  protected def handleUnexpectedResponse(response: ProtobufMessagePacket): Failure[Nothing] = {
    response.messageCode match {
      case MessageCodes.mc_MessageProcessingFailed.id =>
        packetDeserializer.parseOrFail(response, MessageProcessingFailed()) { messageProcessingFailed =>
          Failure[Nothing](DASCoreCommunicationError(messageProcessingFailed.message.localizedAsMeasurementCoreMessage))
        }.wrapFailure(dasPo.tf("{0} failed to process a message", coreName)) match {
          case Success(nothingExpected) =>
            // We should never get here since the handler above only returns Failure objects
            Failure[Nothing](new RuntimeException("should not happen, just converting to Failure[Nothing]"))
          case failure @ Failure(error) => failure
        }
      case _ => Failure(DASCoreCommunicationError("Unexpected response received: " + response.toVerboseString(packetDeserializer)))
    }
  }

  /**
   * Only a SuccessResponse code is handled here; any other code goes to handleUnexpectedResponse
   * and fails. An action the core reports as unsuccessful still returns Success, so communication
   * carries on and the user learns of it only through outgoingUIMessageListener.
   */
  protected def handleSuccessResponse(response: ProtobufMessagePacket, onSuccess: () => Unit, onFailure: () => String, outgoingUIMessageListener: Subject[UIMessage]): Try[Unit] = {
    response.messageCode match {
      case MessageCodes.mc_SuccessResponse.id =>
        packetDeserializer.parseOrFail(response, SuccessResponse()) { successResponse =>
          if (successResponse.wasActionSuccessful) {
            onSuccess()
          } else {
            // When the core gives no failureReason, a text naming this core stands in for it.
            outgoingUIMessageListener.onNext(UIMessage.error(s"${onFailure()}. ${successResponse.failureReason.map(_.localizedAsMeasurementCoreMessage).getOrElse(dasPo.tf("{0} didn't supply a reason.", coreName))}"))
          }

          Success(Unit)
        }
      case _ => handleUnexpectedResponse(response)
    }
  }
}
