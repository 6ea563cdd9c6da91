/*
 * Polls the core for its offline state by emitting a RequestOfflineState packet every 500 ms. Each
 * ResponseOfflineState is split into three streams: the offline state, the optional busy message
 * and the core messages. The state and busy-message streams drop consecutive duplicates, so
 * polling an unchanged core emits nothing new. Unsubscribing from the outgoing packets completes
 * all three streams.
 */
package com.mitaria.das.communication.offline

import com.mitaria.das.communication.{CoreCommunicationComponent, DASCoreCommunicationError, ProtobufMessagePacket, ProtobufMessagePacketDeserializer, SentPacket}
import com.mitaria.das.protobuf.{LocalizableMessage, MessageCodes, MessageFromCore, RequestOfflineState, ResponseOfflineState}
import info.td.common.exceptions.ExceptionHelpers.TryWrapper
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import rx.lang.scala.{Observable, Subject}

import scala.concurrent.duration._
import scala.util.{Success, Try}

private[offline] class CommunicationComponentOfflineState(schedulerProvider: SchedulerProvider,
                                                 packetDeserializer: ProtobufMessagePacketDeserializer)
  extends CoreCommunicationComponent(packetDeserializer) with HasCoreNameOffline {

  private val offlineStateSubject = Subject[OfflineState]()
  private val maybeBusyMessagesSubject = Subject[Option[LocalizableMessage]]()
  private val coreMessagesSubject = Subject[MessageFromCore]()

  def offlineStateSource: Observable[OfflineState] =
    offlineStateSubject.distinctUntilChanged

  def maybeBusyMessagesSource: Observable[Option[LocalizableMessage]] =
    maybeBusyMessagesSubject.distinctUntilChanged

  def coreMessagesSource: Observable[MessageFromCore] =
    coreMessagesSubject

  override def outgoingPacketsSource: Observable[SentPacket] = {
    // The interval runs on the computation scheduler, and each tick builds a fresh request packet
    // tagged with this component and the deserializer.
    Observable.interval(500.milli, schedulerProvider.computation)
      .map(_ =>
        new SentPacket(
          this,
          new ProtobufMessagePacket(
            MessageCodes.mc_RequestOfflineState.id,
            new RequestOfflineState().toByteArray),
          super.packetDeserializer))
      .doOnUnsubscribe{
        // Completing here ends subscribers of all three sources once polling stops.
        offlineStateSubject.onCompleted()
        maybeBusyMessagesSubject.onCompleted()
        coreMessagesSubject.onCompleted()
      }
  }

  override def processIncomingPacket(request: ProtobufMessagePacket, response: ProtobufMessagePacket): Try[Unit] = {
    (
      response.messageCode match {
        case MessageCodes.mc_ResponseOfflineState.id =>
          super.packetDeserializer.parseOrFail(response, new ResponseOfflineState()) { state =>
            val offlineState =
              // With no opened measurement the state is Idle; otherwise the file name is carried
              // in MeasurementOpen.
              state.openedMeasurement match {
                case None => OfflineState.Idle
                case Some(fileName) => OfflineState.MeasurementOpen(fileName)
              }
            offlineStateSubject.onNext(offlineState)
            maybeBusyMessagesSubject.onNext(state.busyMessage)
            // Each message is pushed separately and in order, and an empty list emits nothing.
            state.messages.foreach(coreMessagesSubject.onNext)
            Success(())
          }
        // Any other code goes to handleUnexpectedResponse, and either failure is wrapped as a
        // DASCoreCommunicationError.
        case _ =>
          handleUnexpectedResponse(response)
      }
    ).mapFailure(new DASCoreCommunicationError("processing RequestOfflineState response", _))
  }

  /**
   * This component produces no UI messages.
   */
  override def uiMessagesSource: Observable[UIMessage] = Observable.empty
}
