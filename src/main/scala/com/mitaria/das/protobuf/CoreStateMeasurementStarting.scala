/*
 * Defines an immutable protobuf message holding one 64-bit timestamp as field 1. Companion helpers
 * parse bytes, byte strings and streams through a shared default instance. Parsing reads tags in a
 * loop and builds a fresh instance, so the receiver's own value never affects the result.
 * Builder-style methods return the instance itself or the default, because a case class has no
 * mutable state to accumulate.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.{ByteString, InvalidProtocolBufferException, CodedInputStream, CodedOutputStream, ExtensionRegistryLite}

object CoreStateMeasurementStarting {

  val defaultInstance = new CoreStateMeasurementStarting()
  def getDefaultInstance = defaultInstance

/**
 * Each parse overload delegates to defaultInstance, and the result depends only on the input
 * bytes.
 */
def parseFrom(data: Array[Byte]): CoreStateMeasurementStarting = defaultInstance.mergeFrom(data)

  def parseFrom(data: Array[Byte], offset: Int, length: Int): CoreStateMeasurementStarting = defaultInstance.mergeFrom(data, offset, length)

  def parseFrom(byteString: ByteString): CoreStateMeasurementStarting = defaultInstance.mergeFrom(byteString)

  def parseFrom(stream: java.io.InputStream): CoreStateMeasurementStarting = defaultInstance.mergeFrom(stream)

  def parseDelimitedFrom(stream: java.io.InputStream): Option[CoreStateMeasurementStarting] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder: CoreStateMeasurementStarting = defaultInstance.newBuilderForType

  def newBuilder(prototype: CoreStateMeasurementStarting): CoreStateMeasurementStarting = defaultInstance.mergeFrom(prototype)

final val TIMESTAMP_FIELD_NUMBER = 1

}

final case class CoreStateMeasurementStarting(timestamp: Long = 0L
) extends com.google.protobuf.GeneratedMessageLite
  with net.sandrogrzicic.scalabuff.Message[CoreStateMeasurementStarting]
  with net.sandrogrzicic.scalabuff.Parser[CoreStateMeasurementStarting] {

  /*
   * Serializes the message and writes it to {@code output}.
   */
  def writeTo(output: CodedOutputStream): Unit = {

    // Field 1 is written even when it is zero, and getSerializedSize counts exactly these bytes.
    output.writeInt64(1, timestamp)
  }

  /*
   * Gets the number of bytes required to serialize this message.
   */
  def getSerializedSize: Int = {
    var __size = 0

    // This is one tag byte plus a varint: a timestamp of 0 gives 2, and a negative timestamp is
    // sign-extended to a ten-byte varint, giving 11.
    __size += CodedOutputStream.computeInt64Size(1, timestamp)
    __size
  }

  /*
   * Reads the fields from {@code __input} into a new message.
   */
  def mergeFrom(__input: CodedInputStream, __extensionRegistry: ExtensionRegistryLite): CoreStateMeasurementStarting = {
    var __timestamp = 0L

    while (true) {
      // readTag returns 0 at the end of input, which finishes the message.
      __input.readTag match {
        case 0 => {
          return new CoreStateMeasurementStarting(
            timestamp = __timestamp
          )
        }
        // Tag 8 is field 1 with varint wire type 0, computed as (1 << 3) | 0; if the field
        // repeats, the last value wins.
        case 8 => {
          // timestamp
          __timestamp = __input.readInt64()
        }
        case default => {
          // skipField returns false on an end-group tag, which ends the message with the fields
          // read so far.
          if (!__input.skipField(default)) {
            return new CoreStateMeasurementStarting(
            timestamp = __timestamp
          )
          }
        }
      }
    }
    // The loop leaves only through return, so this line only satisfies the result type.
    new CoreStateMeasurementStarting()
  }

  /**
   * This copies __m's timestamp and discards this instance's own value.
   */
  def mergeFrom(__m: CoreStateMeasurementStarting): CoreStateMeasurementStarting = new CoreStateMeasurementStarting(timestamp = __m.timestamp)

  def getDefaultInstanceForType: CoreStateMeasurementStarting = CoreStateMeasurementStarting.defaultInstance

  def clear: CoreStateMeasurementStarting = getDefaultInstanceForType

  def isInitialized: Boolean = {
    true
  }

  def build: CoreStateMeasurementStarting = this

  def buildPartial: CoreStateMeasurementStarting = this

  def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite): CoreStateMeasurementStarting  = mergeFrom(cis, er)

  def getParserForType = this

  def newBuilderForType: CoreStateMeasurementStarting = getDefaultInstanceForType

  def toBuilder: CoreStateMeasurementStarting = this

  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}
