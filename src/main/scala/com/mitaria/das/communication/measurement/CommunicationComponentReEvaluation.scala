/*
 * Turns each stop request during a re-evaluation into a stop-measurement command for the core, and
 * checks the core's response. Requests are forwarded only until the re-evaluation-stopped signal
 * fires. When that outgoing stream completes, the UI message subject is completed too, so
 * subscribers of uiMessagesSource see the end together with the packet stream.
 */
package com.mitaria.das.communication.measurement

import com.mitaria.das.communication.{ProtobufMessagePacket, CoreCommunicationComponent, SentPacket, ProtobufMessagePacketDeserializer}
import com.mitaria.das.protobuf.{CommandStopMeasurement, MessageCodes}
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import rx.lang.scala.{Observable, Subject}
import com.mitaria.das.dasPo
import scala.util.Try
import info.td.common.ui.UIMessage
import info.td.common.exceptions.ExceptionHelpers.TryWrapper
import com.mitaria.das.communication.DASCoreCommunicationError

class CommunicationComponentReEvaluation(
  sources: CommunicationComponentReEvaluationSources,
  reEvaluationStoppedSignalSource: Observable[Unit])
  (implicit schedulerProvider: SchedulerProvider,
   packetDeserializer: ProtobufMessagePacketDeserializer)
extends CoreCommunicationComponent(packetDeserializer)
with HasCoreNameMeasurement {
  import sources._
  import schedulerProvider.computation

  private[this] val uiMessagesSubject = Subject[UIMessage]()
  def uiMessagesSource: Observable[UIMessage] = uiMessagesSubject

  def outgoingPacketsSource: Observable[SentPacket] =
    requestStopMeasurementSource
      .map(_ => ProtobufMessagePacket(
        MessageCodes.mc_CommandStopMeasurement.id, CommandStopMeasurement().toByteArray))
      .takeUntil(reEvaluationStoppedSignalSource)
      .map { SentPacket(this, _, packetDeserializer)}
      .doOnCompleted(uiMessagesSubject.onCompleted())

  def processIncomingPacket(
    request: ProtobufMessagePacket, response: ProtobufMessagePacket): Try[Unit] = {
    request.messageCode match {
      case MessageCodes.mc_CommandStopMeasurement.id =>
        handleSuccessResponse(response, () => (), () => dasPo.tf("{0} failed to stop a re-evaluation", coreName), uiMessagesSubject)
          .mapFailure(new DASCoreCommunicationError("processing CommandMeasureStop response", _))
    }
  }
}
