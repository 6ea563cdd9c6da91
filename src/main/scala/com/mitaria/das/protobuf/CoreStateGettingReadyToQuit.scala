/*
 * An immutable protobuf message with one int64 field, number 1, holding a timestamp; the case
 * class serves as its own builder and parser. writeTo and getSerializedSize must encode the same
 * bytes. Parsing reads tags until end of input and keeps only field 1. The companion's parse
 * methods start from the default instance and use the supertypes' mergeFrom overloads.
 */
package com.mitaria.das.protobuf;
final case class CoreStateGettingReadyToQuit (
      timestamp: Long = 0L
    ) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CoreStateGettingReadyToQuit] with net.sandrogrzicic.scalabuff.Parser[CoreStateGettingReadyToQuit] with Serializable  {
  
  
  
  
  /**
   * The field is written even when it is 0, so the default message still takes two bytes.
   */
  override def writeTo(output: com.google.protobuf.CodedOutputStream) {
    output.writeInt64(1, timestamp)
  }

  /**
   * This must match writeTo; for timestamp 0 it is one tag byte plus one varint byte, giving 2.
   */
  override def getSerializedSize: Int = {
    import com.google.protobuf.CodedOutputStream._
    var __size = 0
    __size += computeInt64Size(1, timestamp)
    __size
  }

  /**
   * The result comes only from the stream, never from this instance. A missing field stays 0, and
   * if tag 8 repeats, the last value wins.
   */
  override def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): com.mitaria.das.protobuf.CoreStateGettingReadyToQuit = {
    var __timestamp: Long = 0L
    var done = false
    while (!done) {
      in.readTag() match {
        case 0 => done = true
        // Tag 8 is field 1 shifted left by three bits with wire type 0 (varint).
        case 8 => __timestamp = in.readInt64()
        
        case tag => {
          // skipField returns false on an end-group tag, which stops the loop.
          if (!in.skipField(tag)) {
            done = true
          }
        }
      }
    }
    return com.mitaria.das.protobuf.CoreStateGettingReadyToQuit(timestamp = __timestamp)
  }

  /**
   * Only m's timestamp is kept; this instance's value is dropped.
   */
  def mergeFrom(m: com.mitaria.das.protobuf.CoreStateGettingReadyToQuit): com.mitaria.das.protobuf.CoreStateGettingReadyToQuit = {
    com.mitaria.das.protobuf.CoreStateGettingReadyToQuit(timestamp = m.timestamp)
  }

  override def getDefaultInstanceForType = com.mitaria.das.protobuf.CoreStateGettingReadyToQuit.defaultInstance
  def clear = getDefaultInstanceForType
  override def isInitialized: Boolean = {
    true
  }

  /**
   * The message is immutable, so the builder and the built message are the same object.
   */
  override def build = this
  def buildPartial = this
  override def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType() = getDefaultInstanceForType
  def toBuilder = this

  
  def toJson(indent: Int = 0) = """ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."""
}

object CoreStateGettingReadyToQuit {
  @scala.beans.BeanProperty val defaultInstance = new CoreStateGettingReadyToQuit()

  
  
  
  final val TIMESTAMP_FIELD_NUMBER = 1

  def parseFrom(data: Array[Byte]): com.mitaria.das.protobuf.CoreStateGettingReadyToQuit = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): com.mitaria.das.protobuf.CoreStateGettingReadyToQuit = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): com.mitaria.das.protobuf.CoreStateGettingReadyToQuit = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): com.mitaria.das.protobuf.CoreStateGettingReadyToQuit = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[com.mitaria.das.protobuf.CoreStateGettingReadyToQuit] = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder = defaultInstance.newBuilderForType()
  def newBuilder(prototype: com.mitaria.das.protobuf.CoreStateGettingReadyToQuit) = defaultInstance.mergeFrom(prototype)
}
