/*
 * Defines an immutable protobuf message with one boolean, pause, in field 1, and lets each
 * instance act as its own builder and parser. Writing emits the field even when it is false.
 * Reading walks tagged fields from a CodedInputStream until end of input, keeps the last value
 * seen for field 1 and drops any other field. The companion's parse helpers all start from the
 * default instance.
 */
package com.mitaria.das.protobuf

final case class CommandPauseMeasurement(
  val pause: Boolean = false
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CommandPauseMeasurement] with net.sandrogrzicic.scalabuff.Parser[CommandPauseMeasurement] {

  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    
    // Field 1 is written even when pause is false, so getSerializedSize must count it on every
    // call too.
    output.writeBool(1, pause)
  }

  def getSerializedSize: Int = {
    var __size = 0
    
    // One tag byte plus one value byte, so the size is 2 whether pause is true or false.
    __size += com.google.protobuf.CodedOutputStream.computeBoolSize(1, pause)
    __size
  }

  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CommandPauseMeasurement = {
    // Starts from false, not this.pause, so the receiver's value is never merged in and a missing
    // field reads as false.
    var __pause = false
    var done = false
    while (!done) {
      val tag = in.readTag
      tag match {
        // A tag of 0 means the input has ended.
        case 0 => done = true
        // 8 is (1 << 3) | 0, field 1 as a varint; if the field repeats, the last value wins.
        case 8 => {
          __pause = in.readBool()
        }
        // Unknown fields are skipped and lost; skipField returns false on an end-group tag, which
        // ends the loop.
        case default => if (!in.skipField(tag)) done = true
      }
    }
    CommandPauseMeasurement(
      pause = __pause
    )
  }

  /**
   * Takes m's value outright instead of combining it with this.
   */
  def mergeFrom(m: CommandPauseMeasurement): CommandPauseMeasurement = new CommandPauseMeasurement(pause = m.pause)
  def getDefaultInstanceForType = CommandPauseMeasurement.defaultInstance
  def clear = getDefaultInstanceForType
  /**
   * No field is required, so every instance counts as complete, and build can return the instance
   * itself.
   */
  def isInitialized: Boolean = true
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this
  // @@protoc_insertion_point(scala_generated_methods)
  
  def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object CommandPauseMeasurement {
  /**
   * pause defaults to false here.
   */
  val defaultInstance = new CommandPauseMeasurement()
  val PAUSE_FIELD_NUMBER = 1
  def parseFrom(data: Array[Byte]): CommandPauseMeasurement = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): CommandPauseMeasurement = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): CommandPauseMeasurement = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): CommandPauseMeasurement = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[CommandPauseMeasurement] = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder: CommandPauseMeasurement = defaultInstance.newBuilderForType
  def newBuilder(prototype: CommandPauseMeasurement): CommandPauseMeasurement = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance
  // @@protoc_insertion_point(object_scope)
  
}
