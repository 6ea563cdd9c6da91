/*
 * An immutable protobuf message with two string fields, segment and calibration, that also acts as
 * its own builder and parser. Parsing reads tagged fields from a coded stream into locals and
 * returns a new instance. Serialization writes both fields in field-number order, and the size
 * calculation counts the same fields the same way. The companion's empty default instance is the
 * starting point for every parseFrom and newBuilder call.
 */
package com.mitaria.das.protobuf

final case class CommandStartCalibration (
  segment: String = "",
  calibration: String = ""
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CommandStartCalibration] with net.sandrogrzicic.scalabuff.Parser[CommandStartCalibration] {

  /**
   * Starts from empty strings rather than this instance's values, so a field missing from the
   * stream ends as "". If a field appears twice, the last value wins.
   */
  final override def mergeFrom(`_input__`: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CommandStartCalibration = {
    var __segment: String = ""
    var __calibration: String = ""
    var done = false
    
    while (!done) {
      // Each tag is field number shifted left by three, plus the wire type. So 10 is field 1 as
      // length-delimited (1<<3|2) and 18 is field 2 (2<<3|2).
      val tag = `_input__`.readTag()
      tag match {
        // A tag of 0 means the input has ended.
        case 0 => done = true
        case 10 => __segment = `_input__`.readString()
        case 18 => __calibration = `_input__`.readString()
        case default => {
          // Unknown fields are skipped and dropped, not kept. The loop stops when skipField
          // returns false, such as on an end-group tag.
          if (!`_input__`.skipField(tag)) {
            done = true
          }
        }
      }
    }
    new CommandStartCalibration(__segment, __calibration)
  }
  
  /**
   * Returns a copy of the argument and keeps nothing from this instance.
   */
  final def mergeFrom(`_that__`: CommandStartCalibration): CommandStartCalibration =
    new CommandStartCalibration(`_that__`.segment, `_that__`.calibration)
  
  final override def getDefaultInstanceForType = com.mitaria.das.protobuf.CommandStartCalibration.defaultInstance
  
  final def clear: CommandStartCalibration = getDefaultInstanceForType
  final def isInitialized: Boolean = true
  /**
   * The message is immutable, so the builder methods hand back the instance itself.
   */
  final def build: CommandStartCalibration = this
  final def buildPartial: CommandStartCalibration = this
  final def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  final def getParserForType = this
  final def newBuilderForType = this.getDefaultInstanceForType
  final def toBuilder = this
  
  /** <p>Json generation is enabled using plugin option: --generate_json_method. </p> */
  def toJson(indent: Int = 0) : String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
  
  /**
   * Both fields are always written, even when they are empty strings.
   */
  @throws(classOf[java.io.IOException])
  final def writeTo(`_output__`: com.google.protobuf.CodedOutputStream) {
    
    
    {
      `_output__`.writeString(1, segment)
    }
    
    
    {
      `_output__`.writeString(2, calibration)
    }
  }
  
  /**
   * For example, a segment of "ab" adds one tag byte, one length byte and two data bytes, which is
   * 4 in all.
   */
  final override def getSerializedSize: Int = {
    var __size = 0
    
    {
      __size += com.google.protobuf.CodedOutputStream.computeStringSize(1, segment)
    }
    
    {
      __size += com.google.protobuf.CodedOutputStream.computeStringSize(2, calibration)
    }
    __size
  }
}

object CommandStartCalibration {
  /**
   * Both fields are empty strings; clear and getDefaultInstanceForType return this shared
   * instance.
   */
  val defaultInstance = new CommandStartCalibration()
  val SEGMENT_FIELD_NUMBER = 1
  val CALIBRATION_FIELD_NUMBER = 2
  
  def parseFrom(data: Array[Byte]): CommandStartCalibration = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): CommandStartCalibration = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): CommandStartCalibration = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): CommandStartCalibration = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[CommandStartCalibration] = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder: CommandStartCalibration = defaultInstance.newBuilderForType
  def newBuilder(prototype: CommandStartCalibration): CommandStartCalibration = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance: CommandStartCalibration = defaultInstance
}
