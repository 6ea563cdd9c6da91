/*
 * Merges queued outgoing packets when the core reports full buffers. Packets are grouped by
 * message code and source. Each group then goes through a chain of partial functions, and the
 * first one that matches a group's message code decides what is kept. Track-event inserts and
 * buffered-signal-range requests are merged into one packet each. The result is reordered against
 * the original packet list.
 */
package com.mitaria.das.communication.measurement

import com.mitaria.das.communication._
import com.mitaria.das.protobuf._

import scala.collection.immutable

/** used when the core indicatest that it's buffers are full */
object MeasurementBackPressurePacketAggregator extends BackPressurePacketAggregator {

  override def aggregate(packets: Seq[SentPacket]): Seq[SentPacket] = {
    val mergeCommandInsertTrackEvents: AggregatePacketsPF[CommandInsertTrackEvents] =
      aggregatePacketsPF(MessageCodes.mc_CommandInsertTrackEvents.id)(new CommandInsertTrackEvents())(
        commands => {
          // Track events are joined in queue order with no deduplication. Two commands with two
          // events each become one command with four events.
          val trackEventXMLs = commands.flatMap(_.trackEventsXML)
          Seq(new CommandInsertTrackEvents(trackEventXMLs.to[immutable.Seq]))
        })

    // Asks once for the signal keys of every queued request.
    val mergeRequestBufferedSignalRanges: AggregatePacketsPF[RequestBufferedSignalRanges] =
      aggregatePacketsPF(MessageCodes.mc_RequestBufferedSignalRanges.id)(new RequestBufferedSignalRanges())(
        requests => {
          // `distinct` drops repeated keys across requests. For example, requests for [a, b] and
          // [b, c] become one request for [a, b, c].
          val signalKeys = requests.flatMap(_.signalKeys).distinct
          Seq(new RequestBufferedSignalRanges(signalKeys.to[immutable.Seq]))
        })

    // Once grouped, the source is dropped from the key. Two groups with the same code but
    // different sources therefore go through the chain separately. `groupBy` gives a Map with no
    // defined order, so order is restored at the end.
    val outputPackets = packets
      .groupBy(sentPacket => (sentPacket.packet.messageCode, sentPacket.source))
      .toSeq.map { case ((messageCode, source), sentPackets) => (messageCode, sentPackets) }
      .flatMap(
        takeEveryCustomCommand
          .orElse(mergeRequestCustomData)
          .orElse(mergeRequestSignalData)
          .orElse(mergeCommandInsertTrackEvents)
          .orElse(mergeRequestBufferedSignalRanges)
          .orElse(takeLastFromAnyOtherPacket))

    preserveOrderByMessageCodes(packets, outputPackets)
  }
}
