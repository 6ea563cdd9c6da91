/*
 * Turns packets holding a numeric message code and serialized bytes into protobuf messages by
 * picking a parser from a code-keyed map, and names packets through an enum lookup. Lookup and
 * parse failures come back as Failure values.
 */
package com.mitaria.das.communication

import scala.language.reflectiveCalls

import com.google.protobuf.{ MessageLite, GeneratedMessageLite }
import com.typesafe.scalalogging.LazyLogging
import scala.util.{ Try, Success, Failure }

import net.sandrogrzicic.scalabuff.{ Parser, Enum, UnknownEnumException }

// The enum and the parsers are only required to provide valueOf / parseFrom, which are called reflectively.
case class ProtobufMessagePacketDeserializer(
    messageCodesEnum: Enum { def valueOf(code: Int): Any },
    parsersMap: Map[Int, { def parseFrom(data: Array[Byte]): GeneratedMessageLite }]) extends LazyLogging {

  def deserialize(packet: ProtobufMessagePacket): Try[GeneratedMessageLite] = for {
    // A code with no entry in the map makes apply throw. Try turns that into a Failure, so parsing
    // is skipped.
    parser <- Try(parsersMap(packet.messageCode))
    message <- Try(parser.parseFrom(packet.serializedMessage))
  } yield message

  def packetName(packet: ProtobufMessagePacket): String =
    Try(messageCodesEnum.valueOf(packet.messageCode).toString()).
      recoverWith {
        // Only an unknown code falls back to a readable name. Any other exception is rethrown by
        // get.
        case e: UnknownEnumException => Success(s"Unknown code: ${packet.messageCode}")
      }.get

  def parseOrFail[T <: Parser[T] with MessageLite, R](packet: ProtobufMessagePacket, parser: T)(onSuccess: T => Try[R]): Try[R] = {
    Try(parser.parseFrom(packet.serializedMessage)) match {
      case Success(deserializedMessage) => onSuccess(deserializedMessage)
      case Failure(error) =>
        // The parse error is kept as the cause, and onSuccess is not called. Exceptions thrown
        // inside onSuccess itself are not caught here.
        val wrappedError = new DASCoreCommunicationError(
          s"Could not parse $parser", error)
        Failure(wrappedError)
    }
  }
}
