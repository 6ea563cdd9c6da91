/*
 * Defines an immutable protobuf message holding a 64-bit timestamp and a nested
 * LocalizableMessage, plus companion helpers for parsing it. Each companion parse method hands the
 * input to the shared default instance, and the library's merge path ends in the stream-based
 * mergeFrom loop, which builds a fresh instance from the decoded fields. Because instances never
 * change, one object acts as message, builder and parser at once. writeTo and getSerializedSize
 * must always describe the same bytes.
 */
package com.mitaria.das.protobuf

object CoreStateRequestUserResponse {
  import _root_.java.io.InputStream

  def parseFrom(data: Array[Byte]): CoreStateRequestUserResponse = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): CoreStateRequestUserResponse = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): CoreStateRequestUserResponse = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: InputStream): CoreStateRequestUserResponse = defaultInstance.mergeFrom(stream)

  def parseDelimitedFrom(stream: InputStream): Option[CoreStateRequestUserResponse] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder = defaultInstance.newBuilderForType
  /**
   * The result has the prototype's field values, since mergeFrom(m) copies m.
   */
  def newBuilder(prototype: CoreStateRequestUserResponse) = defaultInstance.mergeFrom(prototype)

  /** @return The default immutable instance of CoreStateRequestUserResponse. */
  final val defaultInstance = new CoreStateRequestUserResponse()

  final val TIMESTAMP_FIELD_NUMBER = 1
  final val MESSAGE_FIELD_NUMBER = 2

  def getDefaultInstance = defaultInstance

}

// @@protoc_insertion_point(message:CoreStateRequestUserResponse)
case class CoreStateRequestUserResponse(
    timestamp: Long = 0L
  , message: LocalizableMessage = LocalizableMessage.defaultInstance
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CoreStateRequestUserResponse] with net.sandrogrzicic.scalabuff.Parser[CoreStateRequestUserResponse] with Serializable {

  // mergeFrom(...) methods (from MessageLite)
  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CoreStateRequestUserResponse = {
    // merging starts from the field defaults, not from this instance
    var __timestamp: Long = 0L
    var __message: LocalizableMessage = LocalizableMessage.defaultInstance
    var done = false
    while (!done) {
      val tag = in.readTag()
      tag match {
        case 0 =>
          done = true
        // Tag 8 is field 1 with wire type 0 (varint), since (1 << 3) | 0 = 8.
        case 8 => {
          __timestamp = in.readInt64()
        }
        // Tag 18 is field 2 with wire type 2 (length-delimited), since (2 << 3) | 2 = 18.
        case 18 => {
          // The empty registry is passed here rather than the one given to this method.
          __message = readMessage(in, __message, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
        }
        // Unknown fields are skipped and not kept; skipField returns false on an end-group tag,
        // which also ends the loop.
        case default => {
          if (!in.skipField(tag)) {
            done = true
          }
        }
      }
    }
    new CoreStateRequestUserResponse(
        timestamp = __timestamp
      , message = __message
    )
  }

  /**
   * Nothing from this instance survives; the result carries only m's two fields.
   */
  def mergeFrom(m: CoreStateRequestUserResponse): CoreStateRequestUserResponse = {
    new CoreStateRequestUserResponse(
        timestamp = m.timestamp
      , message = m.message
    )
  }

  // Serialization/deserialization
  def writeTo(output: com.google.protobuf.CodedOutputStream): Unit = {
    // Both fields are written even when they hold defaults, so a zero timestamp still costs bytes.
    output.writeInt64(1, timestamp)
    output.writeMessage(2, message)
  }

  def getSerializedSize: Int = {
    var __size = 0
    // For timestamp 0 this adds 2: one tag byte and one varint byte.
    __size += com.google.protobuf.CodedOutputStream.computeInt64Size(1, timestamp)

    __size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, message)

    __size
  }

  // Override methods from GeneratedMessageLite

  def getDefaultInstanceForType: CoreStateRequestUserResponse =
    CoreStateRequestUserResponse.defaultInstance

  def clear: CoreStateRequestUserResponse =
    getDefaultInstanceForType

  /**
   * Always true, because this message has no required fields.
   */
  override def isInitialized: Boolean =
    true

  /**
   * Instances are immutable, so the builder is already the finished message.
   */
  def build: CoreStateRequestUserResponse =
    this

  def buildPartial: CoreStateRequestUserResponse =
    this

  override def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite): CoreStateRequestUserResponse =
    mergeFrom(cis, er)

  def getParserForType: CoreStateRequestUserResponse =
    this

  def newBuilderForType: CoreStateRequestUserResponse =
    getDefaultInstanceForType

  def toBuilder: CoreStateRequestUserResponse =
    this

  def toJson(indent: Int=0): String =
    "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}
