package com.mitaria.das.communication

import com.google.protobuf.MessageLite
import com.mitaria.das.protobuf._
import net.sandrogrzicic.scalabuff.Parser

import scala.collection.mutable

/**
  * A class that allows the aggregation of outgoing measurement core packets when the packets
  * are produced faster than the measurement core is able to process them.
  */
abstract class BackPressurePacketAggregator {

  val protobufDeserializer = DASProtobufDeserializer

  /**
    * This method is used to select which items to send from all "oldItems" that have accumulated while waiting for the receiver that have been buffered
    * @param packets The packets that have been buffered.
    * @return The packets to send to the receiver.
    */
  def aggregate(packets: Seq[SentPacket]): Seq[SentPacket]

  // Sorts the output packets by the order in which their message codes first appear in the input
  protected def preserveOrderByMessageCodes(input: Seq[SentPacket], output: Seq[SentPacket]) = {
    // A message code absent from the input gets index -1 and sorts first. The sort is stable, so
    // packets sharing a code keep their relative order.
    val ordering = new Ordering[SentPacket] {
      // Calculate the original order
      val order = input.map(_.packet.messageCode).distinct
      def compare(x: SentPacket, y: SentPacket): Int = order.indexOf(x.packet.messageCode) - order.indexOf(y.packet.messageCode)
    }
    output.sorted(ordering)
  }

  /** A packet aggregation for the messages of type T */
  protected type AggregatePacketsPF[T] = PartialFunction[(Int, Seq[SentPacket]), Seq[SentPacket]]

  // Helper function for aggregating packets
  protected def aggregatePacketsPF[T <: Parser[T] with MessageLite](messageID: Int)(parser: T)(aggregateFunc: Seq[T] => Seq[T]): PartialFunction[(Int, Seq[SentPacket]), Seq[SentPacket]] = {
    // The backticks compare against the messageCode argument rather than binding a new name. Every
    // result reuses the first packet's source and message code, so the group must not be empty.
    case (`messageID`, groupedPackets: Seq[SentPacket]) =>
      val parsedPackets = groupedPackets.map(packet => parser.parseFrom(packet.packet.serializedMessage))

      // Combine the packets
      val aggregatedPackets = aggregateFunc(parsedPackets)

      aggregatedPackets.map(packet => SentPacket(groupedPackets.head.source, ProtobufMessagePacket(groupedPackets.head.packet.messageCode, packet.toByteArray), protobufDeserializer))
  }

  /** Merges consecutive RequestSignalData packets */
  protected val mergeRequestSignalData: PartialFunction[(Int, Seq[SentPacket]), Seq[SentPacket]] =
    aggregatePacketsPF(MessageCodes.mc_RequestSignalData.id)(RequestSignalData()) { requests =>
      val signalDataRangesMap: mutable.Map[SignalKey, SignalDataRange] =
        mutable.HashMap.empty[SignalKey, SignalDataRange]

      // Save each signalDataRange, overwriting previous requests for the same signal
      for (
        request <- requests;
        signalDataRange <- request.signalDataRanges) {
        // Later requests win, so two ranges for the same signal key leave only the last one. The
        // merged ranges come out in hash map order, not request order.
        signalDataRangesMap(signalDataRange.signalKey) = signalDataRange
      }

      // Combine the packets
      Seq(RequestSignalData(signalDataRangesMap.values.to[scala.collection.immutable.Seq]))
    }

  /** Merges consecutive RequestCustomData packets */
  protected val mergeRequestCustomData: PartialFunction[(Int, Seq[SentPacket]), Seq[SentPacket]] =
    aggregatePacketsPF(MessageCodes.mc_RequestCustomData.id)(RequestCustomData()) { requests =>
      // Duplicate keys collapse into one, and the set does not keep the order of the keys.
      val keys = requests.flatMap(_.keys).toSet

      // Combine the packets
      Seq(RequestCustomData(keys.toVector))
    }

  /**
    * CustomCommand messages should each be sent individually
    */
  protected val takeEveryCustomCommand: PartialFunction[(Int, Seq[SentPacket]), Seq[SentPacket]] = {
    case (MessageCodes.mc_CustomCommand.id, groupedPackets: Seq[SentPacket]) => groupedPackets
  }

  /**
    * By default, select the most recent packet only
    */
  protected val takeLastFromAnyOtherPacket: PartialFunction[(Int, Seq[SentPacket]), Seq[SentPacket]] = {
    // Matches any code, so any case chained after it is never reached. Throws if the group is
    // empty.
    case (messageCode: Int, groupedPackets) => Seq(groupedPackets.last)
  }
}
