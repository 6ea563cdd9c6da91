/*
 * Carries three doubles as a protocol buffer message, encoding and decoding them by hand for the
 * ScalaBuff traits. Each immutable instance is its own builder and parser: build, toBuilder and
 * getParserForType return it, and clear gives the shared all-zero default. writeTo and
 * getSerializedSize must cover the same three fields, while reading builds a fresh instance from
 * the tags it meets.
 */
package com.mitaria.das.protobuf

        

final case class XYZTriplet (
  x: Double = 0.0,
  y: Double = 0.0,
  z: Double = 0.0) extends com.google.protobuf.GeneratedMessageLite
                      with net.sandrogrzicic.scalabuff.Message[XYZTriplet]
                      with net.sandrogrzicic.scalabuff.MessageBuilder[XYZTriplet]
                      with net.sandrogrzicic.scalabuff.Parser[XYZTriplet] {

  
  

  /**
   * Every field is written, even when it is 0.0, so the output always holds fields 1, 2 and 3 in
   * that order.
   */
  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    output.writeDouble(1, x)
    output.writeDouble(2, y)
    output.writeDouble(3, z)
  }

  /**
   * Each double takes one tag byte plus eight value bytes, so the total is always 27, matching
   * what writeTo emits.
   */
  def getSerializedSize: Int = {
    var __size = 0
    __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(1, x)
    __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(2, y)
    __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(3, z)
    __size
  }

  
  /**
   * Fields start at 0.0 rather than at this instance's values, so a field missing from the input
   * is zero in the result, and a field that appears twice keeps its last value.
   */
  def mergeFrom(`_input__`: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): XYZTriplet = {
    var __x: Double = 0.0
    var __y: Double = 0.0
    var __z: Double = 0.0
    while (true) {
      // A tag is the field number shifted left three bits, plus wire type 1 for 64-bit values, so
      // field 1 gives 9, field 2 gives 17 and field 3 gives 25.
      _input__.readTag match {
        // Tag 0 means the input has ended.
        case 0 => {
          return new XYZTriplet(
                        x = __x,
                        y = __y,
                        z = __z)
        }
        case 9 => {
          __x = _input__.readDouble()
        }
        case 17 => {
          __y = _input__.readDouble()
        }
        case 25 => {
          __z = _input__.readDouble()
        }
        // Unrecognised fields are skipped, so their data does not stop the parse.
        case default => {
          if(!_input__.skipField(default)) {
            // was an end group tag
            return new XYZTriplet(
                        x = __x,
                        y = __y,
                        z = __z)
          }
        }
      }
    }
    throw new RuntimeException("Reached unreachable point.")
  }

  /**
   * The result copies m only, and this instance's values play no part.
   */
  def mergeFrom(m: XYZTriplet) = {
    new XYZTriplet(
      x = m.x,
      y = m.y,
      z = m.z
    )
  }

  def getDefaultInstanceForType = XYZTriplet.defaultInstance

  def clear = getDefaultInstanceForType

  // NOTE: no required fields in this message
  def isInitialized = true

  def build = this
  def buildPartial = this

  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)

  def getParserForType = this
  
  def newBuilderForType = getDefaultInstanceForType

  def toBuilder = this

                def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}
        

object XYZTriplet {
  import com.google.protobuf.ByteString
  import java.io.InputStream

  /**
   * The all-zero instance that clear, newBuilder and each parseFrom start from.
   */
  val defaultInstance = new XYZTriplet()
  
  final val X_FIELD_NUMBER = 1
  final val Y_FIELD_NUMBER = 2
  final val Z_FIELD_NUMBER = 3
  def parseFrom(data: Array[Byte]): XYZTriplet = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): XYZTriplet = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: ByteString): XYZTriplet = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: InputStream): XYZTriplet = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: InputStream): Option[XYZTriplet] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder = defaultInstance.newBuilderForType
  def newBuilder(prototype: XYZTriplet) = defaultInstance.mergeFrom(prototype)

  def getDefaultInstance = defaultInstance

  
  // @@protoc_insertion_point(object_scope:XYZTriplet)
}
