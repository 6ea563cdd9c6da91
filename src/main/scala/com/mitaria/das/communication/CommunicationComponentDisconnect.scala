package com.mitaria.das.communication

import rx.lang.scala.Observable

/**
 * The first component of every core link: the communication ends when disconnectSource emits.
 */
abstract class CommunicationComponentDisconnect(packetDeserializer: ProtobufMessagePacketDeserializer)
  extends CoreCommunicationComponent(packetDeserializer) {
  def disconnectSource: Observable[Any]
}
