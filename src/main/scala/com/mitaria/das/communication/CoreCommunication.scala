/*
 * Runs the request-response exchange with a measurement core over one connection. Outgoing packets
 * from every component, the disconnect component first, are batched and reduced by the
 * back-pressure aggregator, then released one at a time. Each packet needs a permit: one is issued
 * at the end of start and another after each response is processed successfully. Each response is
 * paired in order with the packet that caused it and handed to that packet's source component. A
 * disconnect, or an error, ends communication.
 */
package com.mitaria.das.communication

import com.mitaria.das._
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.rx.RxHelpers._
import info.td.common.exceptions.UserError
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.ui.UIMessage

import scala.util.{Failure, Success}
import rx.lang.scala.{Observable, Subject}

class CoreCommunication(connection: ProtobufMessageClientConnection,
                        val disconnectComponent: CommunicationComponentDisconnect,
                        componentsSource: Observable[CoreCommunicationComponent],
                        backPressurePacketAggregator: BackPressurePacketAggregator,
                        schedulerProvider: SchedulerProvider,
                        packetDeserialize: ProtobufMessagePacketDeserializer) extends LazyLogging {
  /**
   * Prepending the disconnect component sends its packets and UI messages through the same
   * pipeline as the other components.
   */
  private val allComponentsSource = Observable.just(disconnectComponent) ++ componentsSource

  private val uiMessagesSubject = Subject[UIMessage]
  /**
   * Never emits values; only onError is used, to end the outgoing stream and signal finishedSource
   * after a failure.
   */
  private val incomingPacketsSourceErrorOccurredSubject = Subject[Nothing]

  /**
   * Cached so that both subscribers, finishedSource and the takeUntil in start, share it and a
   * late subscriber still sees the disconnect.
   */
  private val disconnectedSource = disconnectComponent.disconnectSource.cache
  /** Observable that fires when communication should stop */
  val finishedSource: Observable[Any] =
    // materialize turns the error into an ordinary notification, so finishedSource fires instead
    // of failing.
    disconnectedSource.merge(incomingPacketsSourceErrorOccurredSubject.materialize)

  /** The messages that must be displayed to the user */
  val uiMessagesSource = uiMessagesSubject.takeUntil(finishedSource)

  def start() {
    // Used for matching the incoming packets with the outgoing packets
    val sentPacketsSubject = Subject[SentPacket]

    // Each value is a permit for one request; the zip below consumes one per outgoing packet.
    val allowNextIncomingPacket = Subject[Unit]

    val outgoingPackets: Observable[ProtobufMessagePacket] =
      allComponentsSource
        // Republish messages destined for the UI to the UI
        .doOnEach(
          (component: CoreCommunicationComponent) =>
          component.uiMessagesSource.subscribe((value: UIMessage) => uiMessagesSubject.onNext(value), NonFailingSubscribeErrorHandler),
          NonFailingSubscribeErrorHandler
        )
        .flatMap(_.outgoingPacketsSource)

        .bufferIntrospective(sendFinalBufferedItemsBeforeCompletion = true, schedulerProvider.io)
        .map((bufferedItems: Seq[SentPacket]) => {
          // For example, three buffered RequestCustomData packets may come out as one merged
          // packet, depending on the aggregator.
          val itemsToEmit = backPressurePacketAggregator.aggregate(bufferedItems)

          if (bufferedItems.size > 1) {
            logger.trace(
              s"${bufferedItems.size} items have been buffered, selecting ${itemsToEmit
                .map(_.packet.toBriefString(packetDeserialize))} (buffered: ${bufferedItems.map(_.packet.toBriefString(packetDeserialize))})")
          }

          itemsToEmit
        })
        .flatMapIterable(identity)

        // Restrict the sending of a new request until the measurement core has responded to the previous one
        .zip(allowNextIncomingPacket)
        .map(_._1)

        .merge(incomingPacketsSourceErrorOccurredSubject)
        .takeUntil(disconnectedSource)
        // Republish in order to be able to match the incoming packets with SentPacket
        .forwardToSubject(sentPacketsSubject)
        .map(_.packet)

    // The zip pairs the n-th response with the n-th sent packet, which holds because a new request
    // is released only after the previous response succeeded.
    connection.incomingPacketsSource(
      outgoingPackets
        // Log
        .dumpOnEachMap("sent", (x: ProtobufMessagePacket) => x.toBriefString(packetDeserialize), loggerDebugDumpFunction(logger))
        .dumpOnEachMap("sent", (x: ProtobufMessagePacket) => x.toVerboseString(packetDeserialize), loggerTraceDumpFunction(logger)))
      // Log
      .dumpOnEachMap("received", (x: ProtobufMessagePacket) => x.toBriefString(packetDeserialize), loggerDebugDumpFunction(logger))
      .dumpOnEachMap("received", (x: ProtobufMessagePacket) => x.toVerboseString(packetDeserialize), loggerTraceDumpFunction(logger))
      .zip(sentPacketsSubject)
      .subscribe(
      {
        case (response, SentPacket(source, request, _)) =>
          source.processIncomingPacket(request, response) match {
            case Failure(failure) =>
              // The failure is wrapped with the core name and shown to the user, and then
              // communication ends, so no further permit is issued.
              val error = new UserError(dasPo.tf("An error has occurred while processing the {0} response", source.coreName), failure)
              uiMessagesSubject.onNext(UIMessage.error(dasPo.tf("An error has occurred while communicating with the {0}", source.coreName), error))
              incomingPacketsSourceErrorOccurredSubject.onError(error)
            case Success(_) =>
              // Releases the next outgoing packet.
              allowNextIncomingPacket.onNext(Unit)
          }
      },
      (error: Throwable) => {
        // Connection errors take the same route as processing errors: a UI message, then stopping.
        logger.error("incomingPacketsSource error", error)
        uiMessagesSubject.onNext(UIMessage.error(dasPo.tf("An error has occurred while communicating with the {0}", disconnectComponent.coreName), error))
        incomingPacketsSourceErrorOccurredSubject.onError(error)
      },
      () => logger.info("finished")
    )

    // Initialize with the first request
    allowNextIncomingPacket.onNext(Unit)
  }
}
