/*
 * Turns each set of keys from the key source into an outgoing RequestCustomData packet and reads
 * the core's matching ResponseCustomData. Each parsed response is checked against the keys its own
 * request asked for, and a UI warning is raised for any key left unanswered. The whole response is
 * then pushed to a shared subject, which per-key streams filter down to single values. When the
 * outgoing packet stream is unsubscribed, both subjects complete, ending every derived stream. The
 * companion object builds typed streams for known keys on top of customDataSource.
 */
package com.mitaria.das.communication

import com.mitaria.das._
import com.mitaria.das.protobuf.MessageCodes.mc_RequestCustomData
import com.mitaria.das.protobuf.MessageCodes.mc_ResponseCustomData
import com.mitaria.das.protobuf.{KeyValue, RequestCustomData, ResponseCustomData}
import com.typesafe.scalalogging.LazyLogging
import info.td.common.exceptions.ExceptionHelpers
import info.td.common.exceptions.ExceptionHelpers._
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import rx.lang.scala.{Observable, Subject}

import scala.util.{Success, Try}

/** Performs RequestCustomData communication with the core and parses responses.
  * Exposes responses as [[ResponseCustomData]] payloads, to be processed as desired by other components. */
abstract class CommunicationComponentRequestCustomData(requestCustomDataKeysSource: Observable[Seq[String]],
                                                       schedulerProvider: SchedulerProvider,
                                                       packetDeserializer: ProtobufMessagePacketDeserializer)
  extends CoreCommunicationComponent(packetDeserializer) {
  /**
   * A plain subject, so a subscriber only gets responses that arrive after it subscribes.
   */
  private val responseCustomDataSubject = Subject[ResponseCustomData]()
  private def responseCustomDataSource: Observable[ResponseCustomData] = responseCustomDataSubject

  /** Provides mechanism to subscribe to values with the specified [[key]]. */
  def customDataSource(key: String): Observable[String] =
    // Each response is split into its key-value pairs and only the values whose key equals the
    // requested key are emitted, so a key listed twice in one response yields two values.
    responseCustomDataSource.flatMap { responseCustomData =>
      Observable.from(responseCustomData.data)
        .collect { case keyValue: KeyValue if key == keyValue.key => keyValue.value }
    }

  override def outgoingPacketsSource: Observable[SentPacket] =
    requestCustomDataKeysSource
      .map(requestCustomData =>
        new SentPacket(this,
          new ProtobufMessagePacket(
            mc_RequestCustomData.id, RequestCustomData(requestCustomData.to).toByteArray),
          packetDeserializer)
      )
      .doOnUnsubscribe {
        // Completing here ends every customDataSource and uiMessagesSource subscriber together
        // with the outgoing stream.
        responseCustomDataSubject.onCompleted()
        uiMessageSubject.onCompleted()
      }

  /**
   * Any request or response code other than the RequestCustomData pair goes to
   * handleUnexpectedResponse, and every failure is wrapped in DASCoreCommunicationError.
   */
  override def processIncomingPacket(request: ProtobufMessagePacket, response: ProtobufMessagePacket): Try[Unit] = (request.messageCode match {
    case mc_RequestCustomData.id =>
      response.messageCode match {
        case mc_ResponseCustomData.id =>

          packetDeserializer.parseOrFail(response, new ResponseCustomData()) { responseCustomData =>
            // For example, if the request asked for A and B and the response holds B and C, then A
            // is unanswered and triggers a warning, while C still reaches subscribers.
            val receivedKeys = responseCustomData.data.map(_.key).toSet
            // The keys are checked against the request this response answers, as others may have
            // been sent since. Keys the core returns without being asked are not reported.
            val unansweredKeys = new RequestCustomData().parseFrom(request.serializedMessage).keys.toSet -- receivedKeys

            if (unansweredKeys.nonEmpty)
              uiMessageSubject.onNext(UIMessage.warning(dasPo.tf("ResponseCustomData: Some of the asked keys were not answered, specifically these keys: {0}", unansweredKeys.mkString(", "))))

            // The response is emitted even after a warning, so the keys that were answered are not
            // lost.
            responseCustomDataSubject.onNext(responseCustomData)
            Success(())
          }

        case _ =>
          handleUnexpectedResponse(response)
      }

    case _ =>
      handleUnexpectedResponse(response)

  }) mapFailure (new DASCoreCommunicationError("processing RequestCustomData response", _))

  private val uiMessageSubject = Subject[UIMessage]()
  override def uiMessagesSource: Observable[UIMessage] = uiMessageSubject
}

object CommunicationComponentRequestCustomData extends LazyLogging {
  val lastStopKmKey = "LastStopKm"
  val lastMeasurementPathKey = "LastMeasurementPath"
  val gpsQualityKey = "GPSQuality"
  val measurementNotesKey = "MeasurementNotes"

  /**
   * The last kilometer when measuring was stopped.
   */
  def lastStopKmSource(customDataComponent: CommunicationComponentRequestCustomData): Observable[Double] =
    customDataComponent.customDataSource(lastStopKmKey)
      .flatMapIterable { kmString =>
        // A value such as "12.5" becomes 12.5, while one such as "abc" is logged and dropped
        // without ending the stream.
        ExceptionHelpers.TryWrapper(Try(kmString.toDouble))
          .logFailure(logger, s"Cannot convert value received from the measurement core as a RequestCustomData response to $lastStopKmKey. Expected a double, got `$kmString`.")
          .toOption
      }

  /**
   * Path to the folder of the last (running) measurement.
   */
  def lastMeasurementPathSource(customDataComponent: CommunicationComponentRequestCustomData): Observable[String] =
    // Repeats are removed before empty values are filtered out, so the sequence "a", "", "a" emits
    // "a" twice.
    customDataComponent.customDataSource(lastMeasurementPathKey)
      .distinctUntilChanged
      .filter(_.nonEmpty)
}
