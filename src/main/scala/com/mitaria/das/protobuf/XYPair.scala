/*
 * Represents a point of two doubles as an immutable protobuf lite message that serves as its own
 * builder and parser. Parsing reads tags from a coded stream into locals and returns a new
 * instance. Writing always emits both fields as fixed 64-bit values. The companion's shared
 * default instance is the entry point for every parse.
 */
package com.mitaria.das.protobuf

final case class XYPair(x: Double = 0.0, y: Double = 0.0) extends
  com.google.protobuf.GeneratedMessageLite with
  net.sandrogrzicic.scalabuff.Message[XYPair] with
  net.sandrogrzicic.scalabuff.Parser[XYPair] {

  override def mergeFrom(in: com.google.protobuf.CodedInputStream, __extensionRegistry: com.google.protobuf.ExtensionRegistryLite): XYPair = {
    var __x: Double = 0.0
    var __y: Double = 0.0

    var done = false
    while (!done) {
      // A tag is the field number shifted left three bits, combined with the wire type, so 1<<3|1
      // gives 9 for x and 2<<3|1 gives 17 for y; tag 0 marks end of input.
      in.readTag() match {
        case 0 =>
          done = true

        case 9 => {
          __x = in.readDouble()
        }
        case 17 => {
          __y = in.readDouble()
        }

        // Unknown fields are skipped; skipField returns false on an end-group tag, which ends the
        // loop.
        case default => {
          if (!in.skipField(default)) {
            done = true
          }
        }
      }
    }

    // The receiver's own x and y are ignored, so a field absent from the input comes out as 0.0.
    XYPair(
        x = __x,
        y = __y
    )
  }

  def mergeFrom(m: XYPair): XYPair = new XYPair(m.x, m.y)

  def getDefaultInstanceForType = XYPair.defaultInstance

  def clear = getDefaultInstanceForType

  def isInitialized = true

  def build = this

  def buildPartial = this

  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)

  def getParserForType = this

  def newBuilderForType = getDefaultInstanceForType

  def toBuilder = this

  def toJson(indent: Int = 0) = {
    "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
  }

  @throws(classOf[java.io.IOException])
  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    output.writeDouble(1, this.x)
    output.writeDouble(2, this.y)
  }

  /**
   * Each field costs one tag byte plus eight data bytes, so the size is 18 whatever the values.
   */
  def getSerializedSize = {
    var __size = 0
    __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(1, this.x)
    __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(2, this.y)
    __size
  }

}

object XYPair {
  val defaultInstance = new XYPair()

  def parseFrom(data: Array[Byte]): XYPair = defaultInstance.mergeFrom(data)

  def parseFrom(data: Array[Byte], offset: Int, length: Int): XYPair = defaultInstance.mergeFrom(data, offset, length)

  @throws(classOf[com.google.protobuf.InvalidProtocolBufferException])
  def parseFrom(byteString: com.google.protobuf.ByteString): XYPair = defaultInstance.mergeFrom(byteString)

  @throws(classOf[com.google.protobuf.InvalidProtocolBufferException])
  def parseFrom(stream: java.io.InputStream): XYPair = defaultInstance.mergeFrom(stream)

  @throws(classOf[java.io.IOException])
  def parseDelimitedFrom(stream: java.io.InputStream): Option[XYPair] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder = defaultInstance.newBuilderForType
  def newBuilder(prototype: XYPair) = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance
  final val X_FIELD_NUMBER: Int = 1
  final val Y_FIELD_NUMBER: Int = 2
}
