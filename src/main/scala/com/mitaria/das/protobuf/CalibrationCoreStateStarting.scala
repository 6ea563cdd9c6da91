/*
 * An immutable protobuf message carrying one int64 timestamp as field 1, which also serves as its
 * own builder and parser. Parsing reads tags until tag 0 or an unskippable field, keeps the last
 * timestamp seen, drops unknown fields and returns a new instance. Writing always emits the
 * timestamp, even when it is zero. Every companion parse method starts from the shared default
 * instance, whose timestamp is 0.
 */
package com.mitaria.das.protobuf

final case class CalibrationCoreStateStarting(
    timestamp: Long = 0L)
  extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CalibrationCoreStateStarting]
  with net.sandrogrzicic.scalabuff.Parser[CalibrationCoreStateStarting] {

  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CalibrationCoreStateStarting = {
    var __timestamp: Long = 0L

    var done = false
    while (!done) {
      val __tag = in.readTag()
      __tag match {
        case 0 =>
          done = true

        // Tag 8 is (1 << 3) | 0, meaning field 1 with varint wire type; if field 1 repeats, the
        // later value overwrites the earlier one.
        case 8 =>
          __timestamp = in.readInt64()

        case default =>
          // skipField returns false on an end-group tag, which stops the loop; other unknown
          // fields are read past and not kept.
          if (!in.skipField(default)) {
            done = true
          }
      }
    }
    // Only the parsed value is used, so the receiver's own timestamp never carries over into the
    // result.
    new CalibrationCoreStateStarting(
        timestamp = __timestamp
    )
  }

  /**
   * Takes m's timestamp wholesale; the receiver's state is ignored.
   */
  def mergeFrom(m: CalibrationCoreStateStarting): CalibrationCoreStateStarting = new CalibrationCoreStateStarting(
    timestamp = m.timestamp
  )

  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    output.writeInt64(1, timestamp)
  }

  def getSerializedSize: Int = {
    var __size = 0
    // The size is a one-byte tag plus the varint, so timestamp 0 gives 2 bytes and any negative
    // value gives 11.
    __size += com.google.protobuf.CodedOutputStream.computeInt64Size(1, timestamp)
    __size
  }

  def toJson(indent: Int = 0) = {
  "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
  }

  def getDefaultInstanceForType = CalibrationCoreStateStarting.defaultInstance
  def clear = getDefaultInstanceForType
  def isInitialized = true

  /**
   * Because instances are immutable, builder calls simply return the message itself.
   */
  def build: CalibrationCoreStateStarting = this
  def buildPartial: CalibrationCoreStateStarting = this

  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite): CalibrationCoreStateStarting = mergeFrom(cis, er)

  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

}

object CalibrationCoreStateStarting {

  def parseFrom(data: scala.Array[Byte]): CalibrationCoreStateStarting = defaultInstance.mergeFrom(data)
  def parseFrom(data: scala.Array[Byte], offset: Int, length: Int): CalibrationCoreStateStarting = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): CalibrationCoreStateStarting = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): CalibrationCoreStateStarting = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[CalibrationCoreStateStarting] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder = defaultInstance.newBuilderForType
  def newBuilder(prototype: CalibrationCoreStateStarting) = defaultInstance.mergeFrom(prototype)

  final val TIMESTAMP_FIELD_NUMBER = 1

  val defaultInstance = new CalibrationCoreStateStarting()
  def getDefaultInstance = defaultInstance

}
