package com.mitaria.das.communication

import java.nio.ByteBuffer
import scala.util.{Failure, Success}

/**
 * Packet of a protobuf message. It has a very simple structure:
 *
 * <ul>
 *  <li>
 *    Packet header. Fixed length (4 + 2 bytes). Contains size (so program knows how much data to read next)
 *    and message code necessary for deserialization of the message.
 *  </li>
 *  <li>
 *    Binary representation of serialized protobuf message.
 *  </li>
 * </ul>
 *
 * @param messageCode code of the serialized protobuf message.
 *                    Required to be <= 32767, as it is encoded as a short.
 * @param serializedMessage message itself serialized to binary array.
 */
case class ProtobufMessagePacket(messageCode: Int, serializedMessage: Array[Byte]) {
  /**
   * Renders packet to binary array of bytes. It could be transferred via TCP connection and then decoded with
   * ProtobufMessagePacket.apply().
   */
  def toByteArray: Array[Byte] = {
    val buffer = ByteBuffer.allocate(serializedMessage.size + ProtobufMessagePacket.headerSize)
    buffer.putInt(serializedMessage.size)
    assert(messageCode <= 32767)
    buffer.putShort(messageCode.toShort)
    buffer.put(serializedMessage)
    buffer.array()
  }

  /**
   * Renders only packet message name. Useful for debugging.
   */
  def toBriefString(deserializer: ProtobufMessagePacketDeserializer): String = deserializer.packetName(this)

  /** Renders packet contents. Useful for debugging. */
  def toVerboseString(deserializer: ProtobufMessagePacketDeserializer): String = deserializer.deserialize(this) match {
    case Success(message) => message.toString
    case Failure(e) => s"Cant deserialize: $e ($this)"
  }
}

object ProtobufMessagePacket {
  /** Size of packet header in bytes. Data beyond this size is the message itself. */
  def headerSize = 6

  /** Largest message size in bytes that a received header may declare: protobuf's own default limit for a message. */
  def maxMessageSize = 64 << 20

  /** Parses packet header from this buffer. */
  private def parseHeader(buffer: ByteBuffer): ProtobufMessageHeader =
    ProtobufMessageHeader(serializedMessageSize = buffer.getInt(), messageCode = buffer.getShort())

  /** Parses packet header from this byte array. Size of the array should be at least headerSize. */
  def parseHeader(header: Array[Byte]): ProtobufMessageHeader = {
    assert(header.size >= headerSize)
    val buffer = ByteBuffer.wrap(header)
    parseHeader(buffer)
  }

  /** Decodes complete packet from array of bytes. */
  def apply(serializedPacket: Array[Byte]): ProtobufMessagePacket = {
    assert(serializedPacket.size >= headerSize)
    val buffer = ByteBuffer.wrap(serializedPacket)

    val header = parseHeader(buffer)
    assert(serializedPacket.size == header.serializedMessageSize + headerSize)

    val serializedMessage = new Array[Byte](header.serializedMessageSize)
    buffer.get(serializedMessage)

    ProtobufMessagePacket(
      messageCode = header.messageCode,
      serializedMessage = serializedMessage)
  }

  /**
   * Representation of packet header.
   * @param serializedMessageSize size of message in bytes. Useful for determining the length of data to read
   *                              to get next packet.
   * @param messageCode code of the serialized protobuf message.
   */
  case class ProtobufMessageHeader(serializedMessageSize: Int, messageCode: Int)
}
