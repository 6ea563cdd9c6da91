package com.mitaria.das.communication

import java.io.{DataInputStream, IOException}
import java.net.Socket

import com.mitaria.das.gui.swing.ResourceSource.Resource
import com.typesafe.scalalogging.Logger

import scala.util.Try

/**
 * This class is an interface to a TCP socket that speaks via [[com.mitaria.das.communication.ProtobufMessagePacket]]s.
 *
 * Instances of this class are not to be shared across multiple threads. If multiple threads are trying to send, race
 * conditions may result in inconsistent sent data. If multiple threads are trying to receive, the received data may be
 * inconsistent between threads.
 *
 * This class does not care about multi-threading because it aims to be an easily testable, modular piece of machinery.
 * It is the the classes that use an open socket that should be aware of the requirements of how to access and share it
 * properly.
 */
abstract class ProtobufMessageTcpConnection(socket: Socket)(implicit val logger: Logger) extends Resource {
  private val inputStream = new DataInputStream(socket.getInputStream)
  private val outputStream = socket.getOutputStream

  /**
   * Sends the given packet.
   *
   * @param packet the packet to send
   * @return [[scala.util.Success]] if successful, [[scala.util.Failure]] otherwise
   */
  def sendPacket(packet: ProtobufMessagePacket): Try[Unit] = {
    val result = Try {
      unsafeSendPacket(packet)
    }
    logger.trace(s"sendPacket: $result")
    result
  }

  private def unsafeSendPacket(packet: ProtobufMessagePacket) = {
    outputStream.write(packet.toByteArray)
  }

  /**
   * Receives a packet.
   *
   * @return If successful, returns [[scala.util.Success]]([[com.mitaria.das.communication.ProtobufMessagePacket]]),
   *         [[scala.util.Failure]] otherwise
   */
  def receivePacket(): Try[ProtobufMessagePacket] = {
    val result = Try {
      unsafeReceivePacket()
    }
    logger.trace(s"receivePacket: $result")
    result
  }

  private def unsafeReceivePacket(): ProtobufMessagePacket = {
    // Get and deserialize the header
    val header = new Array[Byte](ProtobufMessagePacket.headerSize)
    inputStream.readFully(header, 0, header.length)
    val packetHeader = ProtobufMessagePacket.parseHeader(header)
    if (packetHeader.serializedMessageSize > ProtobufMessagePacket.maxMessageSize)
      throw new IOException(s"Declared message size ${packetHeader.serializedMessageSize} exceeds ${ProtobufMessagePacket.maxMessageSize} bytes")

    // Now get the message and construct the full packet
    val fullPacket = new Array[Byte](ProtobufMessagePacket.headerSize + packetHeader.serializedMessageSize)
    header.copyToArray(fullPacket) // copy the header to the full packet array, then append the message
    inputStream.readFully(fullPacket, ProtobufMessagePacket.headerSize, packetHeader.serializedMessageSize)

    ProtobufMessagePacket(fullPacket)
  }

  /**
   * Closes the socket
   */
  def disconnect(): Unit = {
    logger.debug("Disconnecting - closing socket")
    socket.close()
  }
}
