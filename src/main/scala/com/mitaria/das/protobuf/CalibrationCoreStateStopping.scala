/*
 * Immutable protobuf message with a single int64 timestamp (field 1) that also serves as its own
 * builder and parser. writeTo encodes the field, and getSerializedSize computes the matching byte
 * count. mergeFrom decodes tags until the input ends and returns a new instance. Each companion
 * parseFrom variant starts from the shared default instance, whose timestamp is 0.
 */
package com.mitaria.das.protobuf

final case class CalibrationCoreStateStopping(
  timestamp: Long = 0L
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CalibrationCoreStateStopping] with net.sandrogrzicic.scalabuff.Parser[CalibrationCoreStateStopping] {

  def writeTo(output: com.google.protobuf.CodedOutputStream): Unit = {
    // The field is written even when it is zero, so a default message still encodes to a tag byte
    // plus one value byte.
    output.writeInt64(1, timestamp)
  }

  def getSerializedSize: Int = {
    import com.google.protobuf.CodedOutputStream._

    var __size = 0
    // This must agree with writeTo: a timestamp of 0 gives 1 tag byte plus 1 value byte, which is
    // 2; a negative timestamp takes 10 value bytes, which is 11.
    __size += computeInt64Size(1, timestamp)
    __size
  }

  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CalibrationCoreStateStopping = {
    var __timestamp: Long = 0L

    var done = false
    while (!done) {
      val tag = in.readTag()
      tag match {
        // readTag returns 0 at the end of input, which ends the loop.
        case 0 =>
          done = true
        // Tag 8 is field 1 with the varint wire type (1 << 3 | 0); if field 1 repeats, the last
        // value wins.
        case 8 =>
          __timestamp = in.readInt64()
        case default =>
          // Unknown fields are skipped and not kept; skipField returns false on an end-group tag,
          // which also stops reading.
          if (!in.skipField(tag))
            done = true
      }
    }
    CalibrationCoreStateStopping(
      timestamp = __timestamp
    )
  }

  def mergeFrom(m: CalibrationCoreStateStopping): CalibrationCoreStateStopping =
    // Nothing from this instance is kept; the result carries only m's timestamp.
    CalibrationCoreStateStopping(timestamp = m.timestamp)

  def getDefaultInstanceForType = CalibrationCoreStateStopping.defaultInstance

  def clear = getDefaultInstanceForType

  def isInitialized: Boolean = true

  /**
   * Because the message is immutable, build and the other builder methods can return the instance
   * itself.
   */
  def build = this

  def buildPartial = this

  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) =
    mergeFrom(cis, er)

  def getParserForType = this

  def newBuilderForType = getDefaultInstanceForType

  def toBuilder = this

  def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object CalibrationCoreStateStopping {
  val defaultInstance = new CalibrationCoreStateStopping()

  def parseFrom(data: Array[Byte]): CalibrationCoreStateStopping =
    defaultInstance.mergeFrom(data)

  def parseFrom(data: Array[Byte], offset: Int, length: Int): CalibrationCoreStateStopping =
    defaultInstance.mergeFrom(data, offset, length)

  def parseFrom(byteString: com.google.protobuf.ByteString): CalibrationCoreStateStopping =
    defaultInstance.mergeFrom(byteString)

  def parseFrom(stream: java.io.InputStream): CalibrationCoreStateStopping =
    defaultInstance.mergeFrom(stream)

  def parseDelimitedFrom(stream: java.io.InputStream): Option[CalibrationCoreStateStopping] =
    defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder: CalibrationCoreStateStopping = defaultInstance.newBuilderForType

  def newBuilder(prototype: CalibrationCoreStateStopping): CalibrationCoreStateStopping = defaultInstance.mergeFrom(prototype)

  def getDefaultInstance: CalibrationCoreStateStopping = defaultInstance

  val TIMESTAMP_FIELD_NUMBER = 1
}
