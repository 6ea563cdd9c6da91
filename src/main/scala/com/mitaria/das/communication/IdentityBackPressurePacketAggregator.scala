/*
 * Passes every buffered packet through unchanged, so none are merged or dropped.
 */
package com.mitaria.das.communication

object IdentityBackPressurePacketAggregator extends BackPressurePacketAggregator {
  def aggregate(packets: Seq[SentPacket]): Seq[SentPacket] = packets
}
