/*
 * The quit step of a core link. Its only outgoing packets are CommandQuit, and disconnectSource is
 * the signal on which the link ends. The class is abstract and gets coreName from the mix-in it is
 * built with.
 */
package com.mitaria.das.communication

import com.mitaria.das.dasPo
import com.mitaria.das.protobuf.{CommandQuit, MessageCodes}
import info.td.common.exceptions.ExceptionHelpers._
import info.td.common.ui.UIMessage
import rx.lang.scala.{Observable, Subject}

import scala.util.Try

/**
 * On each quit request, waits for readyToQuit, then sends CommandQuit. The link is disconnected
 * when the core accepts; a refusal is shown to the user and the link stays.
 */
abstract class CommunicationComponentQuit(requestQuitSource: Observable[Unit],
                                          readyToQuit: Unit => Observable[Unit],
                                          packetDeserializer: ProtobufMessagePacketDeserializer)
  extends CommunicationComponentDisconnect(packetDeserializer) {

  private val disconnectSubject = Subject[Unit]()
  private val uiMessagesSubject = Subject[UIMessage]()

  override def disconnectSource: Observable[Any] = disconnectSubject

  override def uiMessagesSource: Observable[UIMessage] = uiMessagesSubject

  override def outgoingPacketsSource: Observable[SentPacket] =
    // flatMap sends one CommandQuit for each emission of readyToQuit. With Observable.just(())
    // that means one packet per request, sent at once; if readyToQuit emits twice, two packets go
    // out.
    requestQuitSource
      .flatMap(readyToQuit)
      .map(_ => SentPacket(this, ProtobufMessagePacket(MessageCodes.mc_CommandQuit.id, CommandQuit().toByteArray), packetDeserializer))

  override def processIncomingPacket(request: ProtobufMessagePacket, response: ProtobufMessagePacket): Try[Unit] =
    handleSuccessResponse(response,
      () => {
        // Completing right after the single signal ends disconnectSource. Any later success finds
        // the subject already completed, and its onNext has no effect.
        disconnectSubject.onNext(())
        disconnectSubject.onCompleted()
      },
      () => dasPo.tf("{0} refused to quit", coreName),
      uiMessagesSubject)
      .mapFailure(DASCoreCommunicationError("processing CommandQuit response", _))
}
