/*
 * An immutable message with two string fields, key and value, that can encode itself to the
 * protobuf wire format and decode from it. It also acts as its own builder and parser, so build,
 * toBuilder and getParserForType all hand back an instance rather than a separate object. The
 * companion's parse methods start from the empty default instance.
 */
package com.mitaria.das.protobuf

final case class KeyValue (
    key: String = "",
    value: String = ""
  ) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[KeyValue] with net.sandrogrzicic.scalabuff.Parser[KeyValue] with net.sandrogrzicic.scalabuff.MessageBuilder[KeyValue] { 
  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    output.writeString(1, key)
    output.writeString(2, value)
  }

  def getSerializedSize = {
    import com.google.protobuf.CodedOutputStream._ 
    var __size = 0
  __size += computeStringSize(1, key)
  __size += computeStringSize(2, value)
    __size
  }

  override def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): KeyValue = {
    var __key: String = ""
    var __value: String = ""
    var done = false
    while (!done) {
      val tag = in.readTag
      tag match {
        // readTag returns 0 at end of input, which ends the loop.
        case 0 => done = true
        // Tag 10 is field 1 shifted left three bits, ORed with wire type 2 (length-delimited).
        case 10 => __key = in.readString()
        case 18 => __value = in.readString()
        // Unknown fields are skipped; skipField returns false on an end-group tag, which also
        // stops reading.
        case default => if (!in.skipField(tag)) done = true
      }
    }
    // Only values read from the stream are used, so fields missing from the input come back as
    // empty strings.
    KeyValue(__key, __value)
  }

  def mergeFrom(__m: KeyValue) = {
    new KeyValue(__m.key, __m.value)
  }

  def getDefaultInstanceForType = KeyValue.defaultInstance

  def clear = getDefaultInstanceForType

  def isInitialized = true

  /**
   * The message is immutable, so it can serve as its own finished builder.
   */
  def build = this

  def buildPartial = this

  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)

  def getParserForType = this

  def newBuilderForType = getDefaultInstanceForType

  def toBuilder = this

  def toJson(indent: Int = 0) = { "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable." }
}

object KeyValue {
  val KEY_FIELD_NUMBER = 1
  val VALUE_FIELD_NUMBER = 2
  val defaultInstance = new KeyValue()
  def getDefaultInstance = defaultInstance
  def newBuilder = defaultInstance.newBuilderForType
  def newBuilder(prototype: KeyValue) = defaultInstance.mergeFrom(prototype)
  def parseFrom(data: Array[Byte]) = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int) = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString) = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream) = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)
}
