/*
 * Opens offline measurements over the core connection and assembles a description of each one
 * without its signal data. Each file name from the request source becomes an open-measurement
 * command. Each MeasurementOpen state from the offline-state source records the file name in a
 * mutable builder and triggers a measurement-info request and then a track-events custom-data
 * request. processIncomingPacket stores the info reply in the builder, and the custom-data reply
 * adds the track events and publishes the builder as Some, while an Idle state publishes None. The
 * state side effects run only while outgoingPacketsSource is subscribed, and unsubscribing from it
 * completes the published measurement stream.
 */
package com.mitaria.das.communication.offline

import com.mitaria.das.communication._
import com.mitaria.das.dasPo
import com.mitaria.das.protobuf._
import com.mitaria.das.trackevents.TrackEventXmlParser
import com.typesafe.scalalogging.LazyLogging
import info.td.common.exceptions.ExceptionHelpers
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import rx.lang.scala.{Observable, Subject}

import scala.util.{Success, Try}

/**
 * Both sources are read only inside outgoingPacketsSource, so each subscription to that source
 * runs the state side effects and sends the follow-up requests again.
 */
class CommunicationComponentOpenMeasurement(
    requestOpenMeasurementSource: Observable[String],
    offlineStateSource: Observable[OfflineState]
)(implicit schedulerProvider: SchedulerProvider, packetDeserializer: ProtobufMessagePacketDeserializer)
    extends CoreCommunicationComponent(packetDeserializer)
    with HasCoreNameOffline
    with LazyLogging {
    /**
     * Emits Some of the assembled measurement when track events arrive and None when the state
     * returns to Idle, and it is completed when the outgoing packet stream is unsubscribed.
     */
    private val maybeOfflineMeasurementWithoutSignalDataSubject = Subject[Option[OfflineMeasurement]]()

    def maybeOfflineMeasurementWithoutSignalDataSource: Observable[Option[OfflineMeasurement]] =
        maybeOfflineMeasurementWithoutSignalDataSubject

    /**
     * This accumulator is filled in three steps: the file name on MeasurementOpen, the info on the
     * info reply and the track events on the custom-data reply. Idle does not reset it, so its
     * fields keep their last values until they are overwritten, and the signal data stays empty
     * here.
     */
    private var offlineMeasurementBeingBuilt = OfflineMeasurement(
        fileName = "",
        measurementInfo = ResponseMeasurementInfo(),
        trackEventsXmlString = "",
        trackEvents = Seq.empty,
        signalDataSource = Observable.empty
    )

    private val uiMessagesSubject                             = Subject[UIMessage]()
    override def uiMessagesSource: Observable[UIMessage]      = uiMessagesSubject
    override def outgoingPacketsSource: Observable[SentPacket] = {
        // When a request to open a measurement comes in then
        //  1) send a request to DAS Core Communication to open the measurement
        val requestOpenMeasurementPacketSource = requestOpenMeasurementSource.map { fileName =>
            // The command carries the raw file name, and its success or failure comes back through
            // processIncomingPacket.
            SentPacket(
              CommunicationComponentOpenMeasurement.this,
              ProtobufMessagePacket(
                MessageCodes.mc_CommandOpenMeasurement.id,
                CommandOpenMeasurement(fileName).toByteArray
              ),
              packetDeserializer
            )
        }

        //  2) and then send out requests related to the just opened measurement: measurement info and track events
        val requestMeasurementInfoAfterMeasurementOpenPacketSource =
            // doOnEach runs before collect, so the file name is stored before the requests for
            // that measurement are emitted.
            offlineStateSource.doOnEach { (state: OfflineState) =>
                state match {
                    case OfflineState.Idle =>
                        // Idle emits no packets, because the collect below keeps only
                        // MeasurementOpen states.
                        maybeOfflineMeasurementWithoutSignalDataSubject.onNext(None)
                    case OfflineState.MeasurementOpen(fileName) =>
                        offlineMeasurementBeingBuilt = offlineMeasurementBeingBuilt.copy(
                            fileName = fileName
                        )
                }
            }
                .collect { case _: OfflineState.MeasurementOpen =>
                    // Each open yields two packets, info first and track events second, and
                    // flatMapIterable then emits them one by one in that order.
                    Seq(
                      // measurement info
                      SentPacket(
                        CommunicationComponentOpenMeasurement.this,
                        ProtobufMessagePacket(
                          MessageCodes.mc_RequestMeasurementInfo.id,
                          RequestMeasurementInfo().toByteArray
                        ),
                        packetDeserializer
                      ),
                      // track events
                      SentPacket(
                        CommunicationComponentOpenMeasurement.this,
                        ProtobufMessagePacket(
                          MessageCodes.mc_RequestCustomData.id,
                          RequestCustomData(
                            Vector(CommunicationComponentOpenMeasurement.trackEventsCustomDataKey)
                          ).toByteArray
                        ),
                        packetDeserializer
                      )
                    )
                }
                .flatMapIterable(identity)

        // The merge interleaves open commands and follow-up requests in arrival order, and neither
        // stream waits for the other.
        requestOpenMeasurementPacketSource
            .merge(requestMeasurementInfoAfterMeasurementOpenPacketSource)
            .doOnUnsubscribe {
                // Completing here ends the measurement stream for its subscribers when the packet
                // stream is torn down.
                maybeOfflineMeasurementWithoutSignalDataSubject.onCompleted()
            }
    }

    /**
     * Dispatch is on the request's code, and each branch then checks the response's code. Any
     * failure in a branch is wrapped in a DASCoreCommunicationError that names the step.
     */
    override def processIncomingPacket(
        request: ProtobufMessagePacket,
        response: ProtobufMessagePacket
    ): Try[Unit] =
        request.messageCode match {
            case messageCode if MessageCodes.mc_CommandOpenMeasurement.id == messageCode =>
                ExceptionHelpers
                    .TryWrapper {
                        // A successful open changes nothing here, because the follow-up requests
                        // are driven by the offline state and not by this reply. On failure, a
                        // translated message naming the core goes to uiMessagesSubject.
                        handleSuccessResponse(
                          response,
                          onSuccess = () => (),
                          onFailure = () => dasPo.tf("{0} failed to open a measurement", coreName),
                          uiMessagesSubject
                        )
                    }.mapFailure(DASCoreCommunicationError("processing CommandOpenMeasurement response", _))

            case messageCode if MessageCodes.mc_RequestMeasurementInfo.id == messageCode =>
                ExceptionHelpers
                    .TryWrapper {
                        response.messageCode match {
                            case messageCode if MessageCodes.mc_ResponseMeasurementInfo.id == messageCode =>
                                packetDeserializer.parseOrFail(response, ResponseMeasurementInfo()) { measurementInfo =>
                                    // The info is only stored here, not published; it reaches
                                    // subscribers when the custom-data reply publishes the
                                    // builder, so an info reply processed after that reply is
                                    // missing from the published value.
                                    offlineMeasurementBeingBuilt = offlineMeasurementBeingBuilt.copy(
                                        measurementInfo = measurementInfo
                                    )
                                    Success(())
                                }
                            // Any other response code is passed to handleUnexpectedResponse, and
                            // its result becomes this branch's result.
                            case _ => handleUnexpectedResponse(response)
                        }
                    }.mapFailure(DASCoreCommunicationError("processing RequestMeasurementInfo response", _))

            case messageCode if MessageCodes.mc_RequestCustomData.id == messageCode =>
                ExceptionHelpers
                    .TryWrapper {
                        response.messageCode match {
                            case messageCode if MessageCodes.mc_ResponseCustomData.id == messageCode =>
                                packetDeserializer.parseOrFail(response, ResponseCustomData()) { customData =>
                                    // For example, a reply that holds the key events with an XML
                                    // string yields that string and the parsed events, while a
                                    // reply without the key yields an empty string and no events,
                                    // and the measurement is still published.
                                    val (trackEventsXmlString, trackEvents): (String, Seq[com.mitaria.das.trackevents.TrackEvent]) =
                                        customData.data
                                            .find(
                                              _.key == CommunicationComponentOpenMeasurement.trackEventsCustomDataKey
                                            ) match {
                                            case Some(value) =>
                                                val trackEventsString        = value.value
                                                val trackEventsWithMessages  =
                                                    TrackEventXmlParser.parseFromString(trackEventsString)
                                                // Parser messages are only logged, and the parsed
                                                // value is used whatever they say.
                                                trackEventsWithMessages.messages.foreach(_.log(logger))
                                                (trackEventsString, trackEventsWithMessages.value)
                                            case None        =>
                                                logger.error(
                                                  s"RequestCustomData, key ${CommunicationComponentOpenMeasurement.trackEventsCustomDataKey} didn't receive a response in ResponseCustomData"
                                                )
                                                ("", Seq.empty)
                                        }

                                    offlineMeasurementBeingBuilt = offlineMeasurementBeingBuilt.copy(
                                      trackEventsXmlString = trackEventsXmlString,
                                      trackEvents = trackEvents
                                    )

                                    // The custom-data reply completes the assembly, so publishing
                                    // happens here rather than on the info reply.
                                    maybeOfflineMeasurementWithoutSignalDataSubject.onNext(
                                      Some(offlineMeasurementBeingBuilt)
                                    )
                                    Success(())
                                }
                            case _ => handleUnexpectedResponse(response)
                        }
                    }.mapFailure(DASCoreCommunicationError("processing RequestCustomData response", _))
        }
}

object CommunicationComponentOpenMeasurement {
    /**
     * This one key is used both to request the track events and to find them in the custom-data
     * reply.
     */
    val trackEventsCustomDataKey = "events"
}
