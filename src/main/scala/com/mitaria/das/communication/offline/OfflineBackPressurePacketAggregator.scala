package com.mitaria.das.communication.offline

import com.mitaria.das.communication.{BackPressurePacketAggregator, SentPacket}

object OfflineBackPressurePacketAggregator extends BackPressurePacketAggregator {

  /**
   * Aggregates the packets.
   * @param packets The packets to be aggregated.
   * @return A sequence of packets, ordered by the message codes of the input packets.
   */
  override def aggregate(packets: Seq[SentPacket]): Seq[SentPacket] = {
    // Each group goes to the first handler defined for it, so takeLastFromAnyOtherPacket, tried
    // last, only sees groups the other handlers reject.
    val outputPackets = packets.
      groupBy(sentPacket => (sentPacket.packet.messageCode, sentPacket.source)).
      toSeq.map { case ((messageCode, _), sentPackets) => (messageCode, sentPackets) }.
      flatMap(
      takeEveryCustomCommand.orElse(
        mergeRequestCustomData).orElse(
        mergeRequestSignalData).orElse(
        takeLastFromAnyOtherPacket)
      )
    // The grouped Map gives no defined order, so the input order of message codes is restored
    // here.
    preserveOrderByMessageCodes(packets, outputPackets)
  }

}
