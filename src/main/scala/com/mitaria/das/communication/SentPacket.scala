package com.mitaria.das.communication

/**
  * Communication data sent by a component
  *
  * Used to identify the destination of a received packet.
  */
case class SentPacket(source: CoreCommunicationComponent, packet: ProtobufMessagePacket, packetDeserialize: ProtobufMessagePacketDeserializer) {
  /**
   * The packet is shown through the deserializer.
   */
  override def toString: String = s"SentPacket($source, " + packet.toVerboseString(packetDeserialize) + ")"
}
