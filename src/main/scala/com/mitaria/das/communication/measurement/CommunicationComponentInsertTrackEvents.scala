/*
 * Sends each track event from the given source to the core as its own insert-track-events command,
 * and reports a failed response as a UI message. Outgoing packets are built as the source emits.
 * Responses come back through processIncomingPacket, which matches on the request's message code
 * and passes a core-side failure to the subject behind uiMessagesSource.
 */
package com.mitaria.das.communication.measurement

import com.mitaria.das.communication.{ProtobufMessagePacket, CoreCommunicationComponent, ProtobufMessagePacketDeserializer, SentPacket}
import com.mitaria.das.protobuf.{MessageCodes, CommandInsertTrackEvents}
import com.mitaria.das.trackevents.{TrackEventDescriptorXmlParser, TrackEventXml}
import rx.lang.scala.{Observable, Subject}
import scala.collection.JavaConversions.asJavaIterable
import info.td.common.ui.UIMessage
import com.mitaria.das.dasPo
import scala.util.Try
import info.td.common.exceptions.ExceptionHelpers.TryWrapper
import com.mitaria.das.communication.DASCoreCommunicationError

class CommunicationComponentInsertTrackEvents(
  outgoingTrackEventsSource: Observable[TrackEventXml])
  (implicit packetDeserializer: ProtobufMessagePacketDeserializer)
extends CoreCommunicationComponent(packetDeserializer) with HasCoreNameMeasurement {
  override def outgoingPacketsSource: Observable[SentPacket] =
    outgoingTrackEventsSource.map { trackEventXml =>
      val wrappedEvents =
        // Each event is wrapped alone, so every packet carries an event list holding exactly one
        // event.
        TrackEventDescriptorXmlParser.wrapEventsInEventList(Seq(trackEventXml))

      SentPacket(this,
        ProtobufMessagePacket(
          MessageCodes.mc_CommandInsertTrackEvents,
          CommandInsertTrackEvents(Vector(wrappedEvents)).toByteArray),
        packetDeserializer)
      }

  override def processIncomingPacket(
    request: ProtobufMessagePacket, response: ProtobufMessagePacket): Try[Unit] = {

    request.messageCode match {
      case MessageCodes.mc_CommandInsertTrackEvents.id =>
        // A failed response check is rewrapped as DASCoreCommunicationError with this context
        // text, and the original failure is passed into it.
        handleSuccessResponse(response,
         () => (),
         () => dasPo.tf("{0} failed to insert track events", coreName),
         uiMessagesSubject)
           .mapFailure(
          new DASCoreCommunicationError(
            "processing InsertTrackEvents response", _))
    }
  }

  private val uiMessagesSubject = Subject[UIMessage]()

  override def uiMessagesSource = uiMessagesSubject
}
