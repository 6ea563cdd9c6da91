/*
 * Encodes and decodes a protobuf message whose only field is an int64 timestamp with field number
 * 1. The case class is immutable, so the builder methods return either the instance itself or the
 * shared default. Decoding returns a new copy, and every companion parseFrom starts from
 * defaultInstance.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff.Message
import net.sandrogrzicic.scalabuff.Parser
import java.io.InputStream

import com.google.protobuf.{ByteString, CodedInputStream, CodedOutputStream, ExtensionRegistryLite,
  GeneratedMessageLite}

case class CoreStateHWUp(
    timestamp: Long = 0L
) extends GeneratedMessageLite with Message[CoreStateHWUp] with Parser[CoreStateHWUp] {

  def writeTo(output: CodedOutputStream) {
    // The field is written even when the timestamp is 0, so the encoding is never empty.
    output.writeInt64(1, timestamp)
  }

  def getSerializedSize: Int = {
    var __size = 0
    // Matches writeTo: a zero timestamp still costs 2 bytes, one for tag 8 and one for the varint
    // 0.
    __size += CodedOutputStream.computeInt64Size(1, timestamp)
    __size
  }

  def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): CoreStateHWUp = {
    // fields start from their defaults, not from this instance
    var __timestamp = 0L
    // Tag 8 is field 1 with wire type 0 (varint). If field 1 appears more than once, the last
    // value read wins.
    while (true) in.readTag match {
      case 0 => return copy(timestamp = __timestamp)
      case 8 => __timestamp = in.readInt64()
      // Unknown fields are skipped. skipField returns false on an end-group tag, which ends the
      // message just as tag 0 does.
      case default => if (!in.skipField(default)) return copy(timestamp = __timestamp)
    }
    throw new RuntimeException
  }

  def mergeFrom(m: CoreStateHWUp): CoreStateHWUp = {
    // Takes the other message's timestamp even when it is 0.
    copy(timestamp = m.timestamp)
  }

  def getDefaultInstanceForType: CoreStateHWUp = CoreStateHWUp.defaultInstance

  def clear = getDefaultInstanceForType

  def isInitialized = true

  def build = this
  
  def buildPartial = this
  
  def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite) = mergeFrom(cis, er);

  def getParserForType = this

  def newBuilderForType = getDefaultInstanceForType
  
  def toBuilder = this

  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object CoreStateHWUp {
  val defaultInstance = new CoreStateHWUp()

  final val TIMESTAMP_FIELD_NUMBER = 1

  def parseFrom(data: Array[Byte]): CoreStateHWUp = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): CoreStateHWUp = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: ByteString): CoreStateHWUp = defaultInstance.mergeFrom(byteString)
  
  def parseFrom(stream: InputStream): CoreStateHWUp = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: InputStream): Option[CoreStateHWUp] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder = defaultInstance.newBuilderForType
  /**
   * Merging the prototype into the default yields a copy equal to the prototype.
   */
  def newBuilder(prototype: CoreStateHWUp) = defaultInstance.mergeFrom(prototype)

  def getDefaultInstance = defaultInstance
}
