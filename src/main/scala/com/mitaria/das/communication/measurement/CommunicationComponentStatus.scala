/*
 * Polls the core for its status on a timer and splits each status response into three streams: the
 * whole status, each core message it carries, and the local-control flag. outgoingPacketsSource
 * emits the request packets, and processIncomingPacket parses the matching responses into the
 * subjects.
 */
package com.mitaria.das.communication.measurement

import com.mitaria.das.communication._
import com.mitaria.das.protobuf._
import info.td.common.exceptions.ExceptionHelpers._
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui._
import rx.lang.scala._
import rx.lang.scala.subjects.BehaviorSubject

import scala.concurrent.duration._
import scala.util.Success

class CommunicationComponentStatus(schedulerProvider: SchedulerProvider,
                                   packetDeserializer: ProtobufMessagePacketDeserializer) extends CoreCommunicationComponent(packetDeserializer) with HasCoreNameMeasurement {

  private val coreMessagesSubject = Subject[MessageFromCore]()
  private val responseStatusSubject = Subject[ResponseStatus]()
  private val isLocalControlEnabledSubject = BehaviorSubject(false)

  def responseStatusSource: Observable[ResponseStatus] = responseStatusSubject
  def coreMessagesSource: Observable[MessageFromCore] = coreMessagesSubject
  def isLocalControlEnabledSource = isLocalControlEnabledSubject.distinctUntilChanged

  // Polls the core for its status every 200 ms; the subjects complete when polling stops
  def outgoingPacketsSource: Observable[SentPacket] =
    Observable.
      interval(200.milli, schedulerProvider.computation).
      map(_ => SentPacket(
        this,
        ProtobufMessagePacket(MessageCodes.mc_RequestStatus.id, RequestStatus().toByteArray),
        super.packetDeserializer)).
      doOnUnsubscribe {
        responseStatusSubject.onCompleted()
        coreMessagesSubject.onCompleted()
        isLocalControlEnabledSubject.onCompleted()
      }

  def processIncomingPacket(request: ProtobufMessagePacket, response: ProtobufMessagePacket) = {
    (response.messageCode match {
      case MessageCodes.mc_ResponseStatus.id => {
        super.packetDeserializer.parseOrFail(response, ResponseStatus()) { status =>
          responseStatusSubject.onNext(status)
          // A status may carry zero or many messages; each is emitted separately, in order.
          status.messages.foreach(coreMessagesSubject.onNext(_))
          isLocalControlEnabledSubject.onNext(status.isLocalControlEnabled)
          Success()
        }
      }
      case _ => {
        handleUnexpectedResponse(response)
      }
    }).mapFailure { DASCoreCommunicationError("processing RequestStatus response", _) }
  }

  /**
   * This component contributes no UI messages.
   */
  override def uiMessagesSource: Observable[UIMessage] = Observable.empty
}
