/*
 * Holds a symbol string and a double value as a protobuf message that writes them as fields 1 and
 * 2 and reads them back from a coded stream. One immutable instance serves as message, builder and
 * parser, so the builder methods return this instance or the default one, and parsing builds a new
 * instance. The companion's parse helpers all go through the default instance.
 */
package com.mitaria.das.protobuf

import com.google.protobuf._
import net.sandrogrzicic.scalabuff.{Message, Parser}

final case class ComputeKCommand(
      symbol: String = "",
      value: Double = 0.0      )
    extends GeneratedMessageLite with Message[ComputeKCommand] with Parser[ComputeKCommand] {

  def writeTo(output: CodedOutputStream) {
    output.writeString(1, symbol)
    output.writeDouble(2, value)
  }

  def getSerializedSize = {
    import CodedOutputStream._
    var __size = 0
    // Both fields are counted even at their defaults, so the default instance takes 11 bytes: 2
    // for the empty string (tag plus zero length) and 9 for the double (tag plus 8 bytes).
    __size += computeStringSize(1, symbol)
    __size += computeDoubleSize(2, value)
    __size
  }

  def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite) = {
    var __symbol = ""
    var __value = 0.0
    var done = false
    while (!done) {
      val tag = in.readTag
      tag match {
        // Tag 0 means the input has ended.
        case 0 => done = true
        // 10 = (1 << 3) | 2, which is field 1 with the length-delimited wire type.
        case 10 =>
          __symbol = in.readString
        // 17 = (2 << 3) | 1, which is field 2 with the 64-bit wire type.
        case 17 =>
          __value = in.readDouble
        case default =>
          // Unknown fields are skipped, and the loop stops when skipField returns false.
          if (!in.skipField(tag)) done = true
      }
    }
    // Absent fields stay "" and 0.0, and this instance's own values are ignored.
    ComputeKCommand(__symbol, __value)
  }

  def mergeFrom(m: ComputeKCommand): ComputeKCommand = ComputeKCommand(m.symbol, m.value)

  def getDefaultInstanceForType = ComputeKCommand.defaultInstance
  def clear = getDefaultInstanceForType
  def isInitialized = true
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object ComputeKCommand {
  val defaultInstance = new ComputeKCommand()
  def getDefaultInstance = defaultInstance

  val SYMBOL_FIELD_NUMBER = 1
  val VALUE_FIELD_NUMBER = 2

  def parseFrom(data: Array[Byte]) = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int) = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: ByteString) = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream) = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder = defaultInstance.newBuilderForType
  def newBuilder(prototype: ComputeKCommand) = defaultInstance.mergeFrom(prototype)
}
