/*
 * A protobuf message with no fields that serves as its own builder and parser. Writing emits
 * nothing and the size is always zero. Parsing reads tags until end of input (tag 0), skips every
 * field, then returns a fresh empty instance. The companion routes its parse and builder helpers
 * through one shared default instance.
 */
package com.mitaria.das.protobuf

final case class RequestCalibrationStatus () extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[RequestCalibrationStatus] with net.sandrogrzicic.scalabuff.Parser[RequestCalibrationStatus] {
  override def writeTo(output: com.google.protobuf.CodedOutputStream) {
  }

  override def getSerializedSize = {
    var __size = 0
    __size
  }

  /**
   * Unknown fields are discarded, not kept, so the result never carries data. A false from
   * skipField, as at the end of a group, also ends the loop.
   */
  override def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): RequestCalibrationStatus = {
    def __newMerged = new RequestCalibrationStatus
    var _done__ = false
    while (!_done__) {
      val _tag__ = in.readTag()
      _tag__ match {
        case 0 => _done__ = true
        case default => if (!in.skipField(_tag__)) _done__ = true
      }
    }
    __newMerged
  }

  /**
   * With no fields to combine, merging any instance yields a new empty message.
   */
  def mergeFrom(m: RequestCalibrationStatus) = new RequestCalibrationStatus
  def getDefaultInstanceForType = RequestCalibrationStatus.defaultInstance
  def clear = getDefaultInstanceForType
  def isInitialized = true
  /**
   * The message is immutable and doubles as its own builder, so building returns itself.
   */
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this
  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

}

object RequestCalibrationStatus {
  val defaultInstance = new RequestCalibrationStatus
  def parseFrom(data: Array[Byte]): RequestCalibrationStatus = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): RequestCalibrationStatus = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): RequestCalibrationStatus = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): RequestCalibrationStatus = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder = defaultInstance.newBuilderForType
  /**
   * Copying a prototype goes through mergeFrom(m), so the copy is simply a new empty message.
   */
  def newBuilder(prototype: RequestCalibrationStatus) = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance
}
