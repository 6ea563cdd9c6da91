/*
 * Drives the measurement exchange with a core. outgoingPacketsSource first sends the merged list
 * of requested signals, then merges a 200 ms poll with stop, pause, rewrite, historical-data and
 * buffered-range requests. processIncomingPacket matches each reply to the request code that
 * caused it, parses it and pushes the result into private subjects. Those subjects feed
 * measurementModel and uiMessagesSource. The subjects are completed when the outgoing stream
 * completes, which the stop signal triggers through takeUntil, so one signal ends both directions.
 */
package com.mitaria.das.communication.measurement

import com.mitaria.das.{dasPo, measurementCorePo}
import com.mitaria.das.communication.{CoreCommunicationComponent, DASCoreCommunicationError, ProtobufMessagePacket, ProtobufMessagePacketDeserializer, SentPacket, SignalDataCollection}
import com.mitaria.das.protobuf._
import info.td.common.exceptions.ExceptionHelpers.TryWrapper
import info.td.common.rx.RxHelpers.ObservableWrapper
import info.td.common.ui.UIMessage
import rx.lang.scala.{Observable, Subject}
import com.mitaria.das.LocalizableMessageHelpers.LocalizableMessageWrapper
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider

import scala.concurrent.duration._
import scala.util.{Success, Try}

class CommunicationComponentMeasurement(
    requestSources: CommunicationComponentMeasurementRequestSources,
    measurementStateSource: Observable[MeasurementState.EnumVal],
    measurementStoppedSignalSource: Observable[Unit],
    schedulerProvider: SchedulerProvider,
    packetDeserializer: ProtobufMessagePacketDeserializer)
  extends CoreCommunicationComponent(packetDeserializer) with HasCoreNameMeasurement
{
  /**
   * Receives every parsed ResponseNewSignalData, including replies sent while no measurement runs,
   * so consumers must filter on isMeasurementRunning themselves.
   */
  private val newSignalDataSubject = Subject[ResponseNewSignalData]()
  /**
   * Only replies from a running measurement may change the backtracking flag.
   */
  private val validMeasurementDataSource = newSignalDataSubject.filter { _.isMeasurementRunning }
  private val historicalSignalDataSubject = Subject[SignalDataCollection]()
  private val bufferedSignalDataRangesSubject = Subject[Seq[SignalDataRange]]()
  private val uiMessagesSubject = Subject[UIMessage]()

  /**
   * Built once at construction; isBacktrackingSource emits only on change, so flags true, true,
   * false arrive as true, false.
   */
  val measurementModel = MeasurementModel(
    measurementStateSource = measurementStateSource,
    isBacktrackingSource = validMeasurementDataSource.map { _.isBacktracking }.distinctUntilChanged,
    newSignalDataSource = newSignalDataSubject.flatMap { responseSignalData =>
      // Replies with isMeasurementRunning false are dropped rather than turned into empty
      // collections; share gives all subscribers one upstream subscription.
      if (responseSignalData.isMeasurementRunning) Observable.just(SignalDataCollection(responseSignalData.signalData)) else Observable.empty
    }.share,
    historicalSignalDataSource = historicalSignalDataSubject,
    bufferedSignalDataRangesSource = bufferedSignalDataRangesSubject)

  /**
   * Overriding source of ui messages in order to close it together with measurement.
   */
  override def uiMessagesSource(): Observable[UIMessage] = uiMessagesSubject.takeUntil(measurementStoppedSignalSource)

  override def outgoingPacketsSource: Observable[SentPacket] = {
    // collect all signal specs into a map, so that only maximal values are retained, and then pass them to the server
    val signalSpecsMap = requestSources.specs.allSignalSpecs.foldLeft(Map[SignalKey, Int]()) {
      (map, signalSpec) =>
        map.get(signalSpec.signalKey) match {
          // With specs for one key at 100 and then 500 samples, or 500 and then 100, the map ends
          // with 500; equal values just overwrite.
          case Some(maximumSamples) if maximumSamples > signalSpec.maximumSamples =>
            map
          case _ =>
            // 1. No record for signal with that key
            // 2. Having record, but new maximum samples is not lower
            map.updated(signalSpec.signalKey, signalSpec.maximumSamples)
        }
    }

    // prepare signal specs and sort them - sort will guarantee that sent signal specs always have same order
    val aggregatedSignalSpecs = signalSpecsMap.toList.map {
      case (signalKey, maximumSamples) => SignalSpec(signalKey, maximumSamples)
    }.sortBy { e => (e.signalKey.domain, e.signalKey.signalID, e.signalKey.isRawData) }

    // Because of the ++ below, this packet is emitted before any other packet.
    val setRequestedSignalsPacket = Observable.just(new ProtobufMessagePacket(
        MessageCodes.mc_CommandSetRequestedSignals.id,
        CommandSetRequestedSignals(aggregatedSignalSpecs.to[scala.collection.immutable.Seq]).toByteArray()))

    // Polls for new data every 200 ms on the computation scheduler until the stop signal; each
    // reply is handled by the mc_RequestNewSignalData case below.
    val requestMeasuredDataSource = Observable.interval(200.milliseconds, schedulerProvider.computation).map { _ =>
      new ProtobufMessagePacket(
        MessageCodes.mc_RequestNewSignalData.id,
        RequestNewSignalData().toByteArray())
    }.probe("requestMeasuredDataSource", (log, notification) => log(notification))

    val requestStopMeasuringPacketSource = requestSources.requestStopMeasurementSource.map { _ =>
      new ProtobufMessagePacket(
        MessageCodes.mc_CommandStopMeasurement.id,
        CommandStopMeasurement().toByteArray())
    }.probe("requestStopMeasuringPacketSource", (log, notification) => log(notification))

    // The Boolean from the source is carried unchanged as the command's only field.
    val requestMeasurePauseDataSource = requestSources.requestPauseMeasurementSource.map { shouldPause =>
      new ProtobufMessagePacket(
        MessageCodes.mc_CommandPauseMeasurement.id,
        CommandPauseMeasurement(shouldPause).toByteArray())
    }.probe("requestMeasurePauseDataSource", (log, notification) => log(notification))

    val requestRewriteSource = requestSources.requestRewriteSource.map { _ =>
      new ProtobufMessagePacket(
        MessageCodes.mc_CommandRewrite.id,
        CommandRewrite().toByteArray())
    }.probe("requestRewriteSource", (log, notification) => log(notification))

    // The requested ranges are copied into an immutable Seq, which the generated RequestSignalData
    // message takes.
    val signalDataRequestPacketSource = requestSources.historicalSignalDataRequestSource.map { signalDataRequestSpecs =>
      new ProtobufMessagePacket(
        MessageCodes.mc_RequestSignalData.id,
        RequestSignalData(signalDataRequestSpecs.to[scala.collection.immutable.Seq]).toByteArray())
    }.probe("signalDataRequestPacketSource", (log, notification) => log(notification))

    val requestBufferedSignalRangesPacketSource = requestSources.requestBufferedSignalRangesSource.map { requestBufferedSignalRanges =>
      new ProtobufMessagePacket(
        MessageCodes.mc_RequestBufferedSignalRanges.id,
        RequestBufferedSignalRanges(requestBufferedSignalRanges.to[scala.collection.immutable.Seq]).toByteArray())
    }.probe("requestBufferedSignalRangesPacketSource", (log, notification) => log(notification))

    (setRequestedSignalsPacket ++ Observable.just(
      requestMeasuredDataSource,
      requestStopMeasuringPacketSource,
      requestMeasurePauseDataSource,
      requestRewriteSource,
      signalDataRequestPacketSource,
      requestBufferedSignalRangesPacketSource).flatten)
        .takeUntil(measurementStoppedSignalSource)
        .map { packet => new SentPacket(this, packet, super.packetDeserializer) }
        .doOnCompleted {
          // measurement core component is also responsible to close measurement data flow
          newSignalDataSubject.onCompleted()
          historicalSignalDataSubject.onCompleted()
          bufferedSignalDataRangesSubject.onCompleted()
          uiMessagesSubject.onCompleted()
        }.probe("CommunicationComponentMeasurement.outgoingPacketsSource", (log, notification) => log(notification))
  }

  /**
   * Dispatches on the request's code, then checks that the response carries the matching reply
   * code; any other reply goes to handleUnexpectedResponse. Parse errors surface as failures of
   * the returned Try.
   */
  override def processIncomingPacket(request: ProtobufMessagePacket, response: ProtobufMessagePacket): Try[Unit] = {
    request.messageCode match {
      case MessageCodes.mc_CommandSetRequestedSignals.id =>
        (if (MessageCodes.mc_ResponseSetRequestedSignals.id == response.messageCode) {
          super.packetDeserializer.parseOrFail(response, ResponseSetRequestedSignals()) { responseSetRequestedSignals =>
            // Unsupported signals do not fail the exchange; they only raise a warning that names
            // the core and lists the missing keys.
            if (responseSetRequestedSignals.nonExistentSignals.nonEmpty) {
              uiMessagesSubject.onNext(UIMessage.warning(
                dasPo.tf(
                  "{0} does not support all requested signals. Unsupported signal id-s are: {1}",
                  coreName, responseSetRequestedSignals.nonExistentSignals.map { _.signalKey }.mkString(", "))))
            }
            Success(())
          }
        } else {
          handleUnexpectedResponse(response)
        }).mapFailure { error =>
          DASCoreCommunicationError("processing CommandSetRequestedSignals response", error)
        }

      case MessageCodes.mc_CommandStopMeasurement.id =>
        // Stop, pause and rewrite replies carry no payload to keep; only success is checked, and
        // uiMessagesSubject is passed so the failure text can reach the UI.
        handleSuccessResponse(response,
          onSuccess = { () => Unit },
          onFailure = { () => dasPo.t("Measurement core failed to stop a measurement") },
          outgoingUIMessageListener = uiMessagesSubject
        ).mapFailure { error =>
          DASCoreCommunicationError("processing CommandMeasureStop response", error)
        }

      case MessageCodes.mc_CommandPauseMeasurement.id =>
        handleSuccessResponse(response,
          onSuccess = { () => Unit },
          onFailure = { () => dasPo.t("Measurement core failed to toggle the state of measurement being pause") },
          outgoingUIMessageListener = uiMessagesSubject
        ).mapFailure { error =>
          DASCoreCommunicationError("processing CommandMeasurePause response", error)
        }

      case MessageCodes.mc_CommandRewrite.id =>
        handleSuccessResponse(response,
          onSuccess = { () => Unit },
          onFailure = { () => dasPo.t("Measurement core failed to rewrite") },
          outgoingUIMessageListener = uiMessagesSubject
        ).mapFailure { error =>
          DASCoreCommunicationError("processing CommandRewrite response", error)
        }

      case MessageCodes.mc_RequestNewSignalData.id =>
        (if (MessageCodes.mc_ResponseNewSignalData.id == response.messageCode) {
          // Forwarded even for a stopped measurement; measurementModel and
          // validMeasurementDataSource do the filtering.
          super.packetDeserializer.parseOrFail(response, ResponseNewSignalData()) { signalData =>
            newSignalDataSubject.onNext(signalData)
            Success(())
          }
        } else {
          handleUnexpectedResponse(response)
        }).mapFailure { error =>
          DASCoreCommunicationError("processing RequestNewSignalData response", error)
        }

      case MessageCodes.mc_RequestSignalData.id =>
        (if (MessageCodes.mc_ResponseSignalData.id == response.messageCode) {
          super.packetDeserializer.parseOrFail(response, ResponseSignalData()) { responseSignalData =>
            // A failureReason becomes an error message for the UI instead of data, and the step
            // still returns Success because the exchange itself worked.
            responseSignalData.failureReason match {
              case None => historicalSignalDataSubject.onNext(SignalDataCollection(responseSignalData.signalData))
              case Some(reason) =>
                val reasonText = dasPo.t("Measurement core couldn't provide signal data, it reports:\n") + reason.localizedAsMeasurementCoreMessage(measurementCorePo)
                uiMessagesSubject.onNext(UIMessage.error(reasonText))
            }
            Success(())
          }
        } else {
          handleUnexpectedResponse(response)
        }).mapFailure { error =>
          DASCoreCommunicationError("processing RequestSignalData response", error)
        }

      case MessageCodes.mc_RequestBufferedSignalRanges.id =>
        if (MessageCodes.mc_ResponseBufferedSignalDataRanges.id == response.messageCode) {
          super.packetDeserializer.parseOrFail(response, ResponseBufferedSignalDataRanges()) { responseBufferedSignalDataRanges =>
            // Ranges reported while no measurement runs are discarded without any message.
            if (responseBufferedSignalDataRanges.isMeasurementRunning) {
              bufferedSignalDataRangesSubject.onNext(responseBufferedSignalDataRanges.signalDataRanges)
            }
            Success(())
          }
        } else {
          handleUnexpectedResponse(response)
        }
    }
  }
}
