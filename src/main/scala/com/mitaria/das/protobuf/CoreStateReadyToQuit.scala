/*
 * Defines an immutable protobuf message holding one int64 field, number 1, named timestamp, where
 * each instance serves as its own builder and parser. The companion's parse methods start from the
 * shared default instance and reach mergeFrom, which reads tagged fields into a fresh instance.
 * writeTo and getSerializedSize must agree on the bytes emitted, because both cover field 1
 * unconditionally.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.{ByteString, CodedInputStream, CodedOutputStream, ExtensionRegistryLite}

object CoreStateReadyToQuit {
  val defaultInstance: CoreStateReadyToQuit = new CoreStateReadyToQuit()
  val TIMESTAMP_FIELD_NUMBER: Int = 1

  def parseFrom(data: Array[Byte]): CoreStateReadyToQuit = defaultInstance.mergeFrom(data).asInstanceOf[CoreStateReadyToQuit]
  def parseFrom(data: Array[Byte], offset: Int, length: Int): CoreStateReadyToQuit = defaultInstance.mergeFrom(data, offset, length).asInstanceOf[CoreStateReadyToQuit]
  def parseFrom(byteString: ByteString): CoreStateReadyToQuit = defaultInstance.mergeFrom(byteString).asInstanceOf[CoreStateReadyToQuit]
  def parseFrom(stream: java.io.InputStream): CoreStateReadyToQuit = defaultInstance.mergeFrom(stream).asInstanceOf[CoreStateReadyToQuit]
  def parseDelimitedFrom(stream: java.io.InputStream): scala.Option[CoreStateReadyToQuit] = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder(): CoreStateReadyToQuit = defaultInstance.newBuilderForType
  def newBuilder(prototype: CoreStateReadyToQuit): CoreStateReadyToQuit = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance: CoreStateReadyToQuit = defaultInstance
}

final case class CoreStateReadyToQuit (
                                        val `timestamp`: Long = 0L) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CoreStateReadyToQuit] with net.sandrogrzicic.scalabuff.Parser[CoreStateReadyToQuit] {

  def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): CoreStateReadyToQuit = {
    // Starts from zero rather than this instance's value, so the result holds only what the stream
    // supplies, and an empty stream yields timestamp 0.
    var __timestamp: Long = 0L
    var _done__ = false
    while (!_done__) {
      in.readTag() match {
        case 0 => _done__ = true
        // Tag 8 is field 1 with varint wire type (1 << 3 | 0). If the field repeats, the last
        // value read wins.
        case 8 => __timestamp = in.readInt64()
        // Unknown fields are skipped and dropped. skipField returns false on an end-group tag,
        // which also ends the loop.
        case default => if (!in.skipField(default)) _done__ = true
      }
    }
    CoreStateReadyToQuit(
      `timestamp` = __timestamp)
  }

  /**
   * Copies only m's timestamp and ignores the receiver's own value.
   */
  def mergeFrom(m: CoreStateReadyToQuit): CoreStateReadyToQuit = new CoreStateReadyToQuit(`timestamp` = m.`timestamp`)

  def writeTo(output: CodedOutputStream) {
    // Written even when zero; a timestamp of 0 costs 2 bytes: one tag byte and one varint byte.
    output.writeInt64(1, `timestamp`)
  }

  def getSerializedSize: Int = {
    var __size = 0
    __size += com.google.protobuf.CodedOutputStream.computeInt64Size(1, `timestamp`)
    __size
  }

  type SelfType = CoreStateReadyToQuit

  def getDefaultInstanceForType: CoreStateReadyToQuit = CoreStateReadyToQuit.defaultInstance
  def clear: CoreStateReadyToQuit = getDefaultInstanceForType
  def isInitialized: Boolean = true
  /**
   * Returning this works because the instance never changes after construction.
   */
  def build: CoreStateReadyToQuit = this
  def buildPartial: CoreStateReadyToQuit = this
  def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite): CoreStateReadyToQuit = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType: SelfType = getDefaultInstanceForType
  def toBuilder: CoreStateReadyToQuit = this

  /**
   * ScalaBuff runtime generation of JSON not enabled.
   * Add --generate_json_method
   */
  def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}
