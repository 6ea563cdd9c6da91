/*
 * Turns requested signal data ranges into outgoing RequestSignalData packets, and turns each
 * matching response into either signal data or an error UI message. Requests stop being sent once
 * the measurement-closed signal emits. When the outgoing stream completes, both subjects complete
 * too, so subscribers to signalDataSource and uiMessagesSource finish with it.
 */
package com.mitaria.das.communication.offline

import com.mitaria.das.protobuf.RequestSignalData
import rx.lang.scala.{Observable, Subject}
import com.mitaria.das.communication.{SignalDataCollection, SentPacket}
import com.mitaria.das.communication.ProtobufMessagePacket
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import com.mitaria.das.communication.CoreCommunicationComponent
import com.mitaria.das.protobuf.SignalDataRange
import info.td.common.rx.RxHelpers._
import info.td.common.exceptions.ExceptionHelpers._
import com.mitaria.das.LocalizableMessageHelpers._
import com.mitaria.das.protobuf.ResponseSignalData
import com.mitaria.das.protobuf.MessageCodes._
import com.mitaria.das.communication.DASCoreCommunicationError
import scala.util.Try
import scala.util.Success
import com.mitaria.das.protobuf.LocalizableMessage
import com.mitaria.das.dasPo
import info.td.common.ui.UIMessage
import com.mitaria.das.communication.ProtobufMessagePacketDeserializer
import com.mitaria.das.measurementCorePo

class CommunicationComponentSignalData(
    signalDataRequestSource: Observable[Seq[SignalDataRange]],
    measurementClosedSignalSource: Observable[Unit],
    schedulerProvider: SchedulerProvider,
    packetDeserializer: ProtobufMessagePacketDeserializer
) extends CoreCommunicationComponent(packetDeserializer) with HasCoreNameOffline {
  private val signalDataSubject = Subject[SignalDataCollection]()
  private val uiMessagesSubject = Subject[UIMessage]()
  def signalDataSource: Observable[SignalDataCollection] = signalDataSubject
  /**
   * UI messages stop as soon as the measurement-closed signal emits, even if more responses arrive
   * afterwards.
   */
  override def uiMessagesSource = uiMessagesSubject.takeUntil(measurementClosedSignalSource)
  override def outgoingPacketsSource: Observable[SentPacket] =
    signalDataRequestSource.takeUntil(measurementClosedSignalSource)
      .map { specs =>
        ProtobufMessagePacket(
          mc_RequestSignalData.id,
          RequestSignalData(specs.to[collection.immutable.Seq]).toByteArray
        )
      }
      .map(SentPacket(this, _, packetDeserializer))
      .doOnCompleted {
        // Completing here ends both public streams whenever outgoing requests end, for example
        // when the measurement-closed signal emits.
        signalDataSubject.onCompleted()
        uiMessagesSubject.onCompleted()
      }
      .probe("CommunicationComponentSignalData.outgoingPacketsSource", _(_))
  override def processIncomingPacket(request: ProtobufMessagePacket, response: ProtobufMessagePacket): Try[Unit] = {
    val t: Try[Unit] =
      request.messageCode match {
        case mc_RequestSignalData.id => {
          // A response with any other message code goes to handleUnexpectedResponse instead of
          // being parsed.
          if (mc_ResponseSignalData.id == response.messageCode) {
            packetDeserializer.parseOrFail(response, ResponseSignalData()) { responseSignalData: ResponseSignalData =>
              responseSignalData.failureReason match {
                // A reported failure becomes an error message naming the core, and no signal data
                // is emitted for that request.
                case Some(reason: LocalizableMessage) => 
                  uiMessagesSubject.onNext(
                    UIMessage.error(
                      dasPo.tf(
                        "{0} couldn't provide signal data, it reports:\n{1}",
                        coreName,
                        reason.localizedAsMeasurementCoreMessage
                      )
                    )
                  )
                case None =>
                  signalDataSubject.onNext(SignalDataCollection(responseSignalData.signalData))
              }
              // Both branches report success, because a failure reason from the core is shown to
              // the user rather than treated as a processing error.
              Success()
            }
          } else handleUnexpectedResponse(response)
        }
      }
    // Any failure, whether from parsing or an unexpected response, is wrapped in
    // DASCoreCommunicationError with context.
    t
      .mapFailure (DASCoreCommunicationError("processing RequestSignalData response", _))
  }
}
