package com.mitaria.das.communication

import rx.lang.scala.Observable

/**
  * A connection to a client carrying Protocol Buffers message packets.
  */
trait ProtobufMessageClientConnection {

  /**
    * Observable of the incoming messages from the client.
    *
    * Takes the source observable of message packets and returns an observable of incoming message packets from the
    * client.
    *
    * @param packets
    *   the source observable of messages
    */
  def incomingPacketsSource(packets: Observable[ProtobufMessagePacket]): Observable[ProtobufMessagePacket]
}
