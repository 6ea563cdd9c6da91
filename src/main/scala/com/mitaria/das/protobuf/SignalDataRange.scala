/*
 * Defines an immutable protobuf message holding a signal key plus start and stop indices, which
 * acts as its own builder and parser. The tag-reading mergeFrom decodes it from a
 * CodedInputStream, and writeTo with getSerializedSize encodes it. The companion's parseFrom
 * overloads all start from defaultInstance and go through the inherited mergeFrom variants, which
 * end in that tag loop.
 */
package com.mitaria.das.protobuf

final case class SignalDataRange(
  signalKey: com.mitaria.das.protobuf.SignalKey = com.mitaria.das.protobuf.SignalKey.defaultInstance,
  startIndex: Long = 0L,
  stopIndex: Long = 0L
) extends com.google.protobuf.GeneratedMessageLite
with net.sandrogrzicic.scalabuff.Message[SignalDataRange] 
with net.sandrogrzicic.scalabuff.Parser[SignalDataRange] {

  /**
   * The result is built only from the stream, starting from default values rather than this
   * instance's fields, so anything held by the receiver is discarded.
   */
  override def mergeFrom(
    `in`: com.google.protobuf.CodedInputStream,
    extensionRegistry: com.google.protobuf.ExtensionRegistryLite
  ): SignalDataRange = {
    var __signalKey: com.mitaria.das.protobuf.SignalKey = com.mitaria.das.protobuf.SignalKey.defaultInstance
    var __startIndex: Long = 0L
    var __stopIndex: Long = 0L

    { var _done__ = false
      while (!_done__) {
        val _tag__ = `in`.readTag() 
        // Each tag is field number shifted left 3 bits, OR the wire type: 10 is field 1
        // length-delimited (1<<3|2), 16 is field 2 varint, and 24 is field 3 varint. A tag of 0
        // marks end of input.
        _tag__ match {
          case 0 => {
            _done__ = true
          }
          case 10 => {
            // The key read so far is passed in, so a repeated field 1 is handed the earlier value
            // instead of a fresh default.
            __signalKey = readMessage[com.mitaria.das.protobuf.SignalKey](`in`, __signalKey, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry())
          }
          case 16 => {
            // Repeated scalar tags simply overwrite, so the last occurrence wins.
            __startIndex = `in`.readUInt64() 
          }
          case 24 => {
            __stopIndex = `in`.readUInt64() 
          }
          case default => {
            // Unknown fields are dropped rather than kept; skipField returning false means an
            // end-group tag, which also ends the loop.
            if (!`in`.skipField(_tag__)) {
              _done__ = true
            }
          }
        }
      }
    }
    com.mitaria.das.protobuf.SignalDataRange(
        signalKey = __signalKey,
        startIndex = __startIndex,
        stopIndex = __stopIndex
    )
  }

  /**
   * Returns a copy of m's fields only, ignoring this instance's values.
   */
  def mergeFrom(m: com.mitaria.das.protobuf.SignalDataRange): com.mitaria.das.protobuf.SignalDataRange = new com.mitaria.das.protobuf.SignalDataRange(
      signalKey = m.signalKey,
      startIndex = m.startIndex,
      stopIndex = m.stopIndex
  )

  /**
   * All three fields are written every time, even when they hold defaults.
   */
  override def writeTo(output: com.google.protobuf.CodedOutputStream) {
    
    output.writeMessage(1, signalKey)
    
    output.writeUInt64(2, startIndex)
    
    output.writeUInt64(3, stopIndex)
  }

  /**
   * Must add sizes for exactly the fields, numbers and order written by writeTo, or
   * length-prefixed output will not match the bytes actually written.
   */
  override def getSerializedSize: Int = {
    var __size = 0
    
    __size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, signalKey)
    
    __size += com.google.protobuf.CodedOutputStream.computeUInt64Size(2, startIndex)
    
    __size += com.google.protobuf.CodedOutputStream.computeUInt64Size(3, stopIndex)
    __size
  }

  override def getDefaultInstanceForType = com.mitaria.das.protobuf.SignalDataRange.defaultInstance
  def clear: com.mitaria.das.protobuf.SignalDataRange = getDefaultInstanceForType
  def isInitialized: Boolean = true
  /**
   * The case class is immutable, so it serves as its own builder and needs no copy.
   */
  def build: com.mitaria.das.protobuf.SignalDataRange = this
  def buildPartial: com.mitaria.das.protobuf.SignalDataRange = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite): com.mitaria.das.protobuf.SignalDataRange = mergeFrom(cis, er)
  def getParserForType: com.mitaria.das.protobuf.SignalDataRange = this
  def newBuilderForType: com.mitaria.das.protobuf.SignalDataRange = getDefaultInstanceForType
  def toBuilder: com.mitaria.das.protobuf.SignalDataRange = this

  def toJson(indent: Int = 0): java.lang.String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object SignalDataRange {
  implicit val defaultInstance: com.mitaria.das.protobuf.SignalDataRange = new com.mitaria.das.protobuf.SignalDataRange()

  /**
   * These numbers match the tags decoded in mergeFrom, for example 2<<3 gives 16.
   */
  final val SIGNALKEY_FIELD_NUMBER = 1
  final val STARTINDEX_FIELD_NUMBER = 2
  final val STOPINDEX_FIELD_NUMBER = 3

  @inline
  def getDefaultInstance: com.mitaria.das.protobuf.SignalDataRange = defaultInstance
  def newBuilder: com.mitaria.das.protobuf.SignalDataRange = defaultInstance.newBuilderForType.asInstanceOf[com.mitaria.das.protobuf.SignalDataRange]
  /**
   * Because mergeFrom(m) copies m outright, this returns a copy of prototype.
   */
  def newBuilder(prototype: com.mitaria.das.protobuf.SignalDataRange): com.mitaria.das.protobuf.SignalDataRange = defaultInstance.mergeFrom(prototype).asInstanceOf[com.mitaria.das.protobuf.SignalDataRange]

  def parseFrom(data: Array[Byte]): com.mitaria.das.protobuf.SignalDataRange = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): com.mitaria.das.protobuf.SignalDataRange = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): com.mitaria.das.protobuf.SignalDataRange = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): com.mitaria.das.protobuf.SignalDataRange = defaultInstance.mergeFrom(stream)
  /**
   * Returns an Option, unlike the parseFrom overloads, which return the message directly.
   */
  def parseDelimitedFrom(stream: java.io.InputStream): Option[com.mitaria.das.protobuf.SignalDataRange] = defaultInstance.mergeDelimitedFromStream(stream)
}
