/*
 * Models a protocol buffer message with no fields that asks for calibration to stop, built on
 * ScalaBuff's Message and Parser traits over protobuf-lite. Each companion parse method starts
 * from the shared default instance and merges input into it. Because there are no fields, parsing
 * skips every tag it reads and returns a new empty instance. The case class is its own builder and
 * parser, so build and toBuilder return the object itself.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff.{Message, MessageBuilder, Parser}

/**
 * Command to stop calibration.
 */

object CommandStopCalibration {
  val defaultInstance = new CommandStopCalibration

  /**
   * Calls the mergeFrom overloads inherited from the Message trait, then casts the result back to
   * this type.
   */
  def parseFrom(data: Array[Byte]): CommandStopCalibration = defaultInstance.mergeFrom(data).asInstanceOf[CommandStopCalibration]
  
  def parseFrom(data: Array[Byte], offset: Int, length: Int): CommandStopCalibration = {
    defaultInstance.mergeFrom(data, offset, length).asInstanceOf[CommandStopCalibration]
  }
  
  def parseFrom(byteString: com.google.protobuf.ByteString): CommandStopCalibration = {
    defaultInstance.mergeFrom(byteString).asInstanceOf[CommandStopCalibration]
  }

  def parseFrom(stream: java.io.InputStream): CommandStopCalibration = defaultInstance.mergeFrom(stream).asInstanceOf[CommandStopCalibration]

  def parseDelimitedFrom(stream: java.io.InputStream): Option[CommandStopCalibration] = {
    defaultInstance.mergeDelimitedFromStream(stream)
  }

  def newBuilder: CommandStopCalibration = defaultInstance.newBuilderForType

  def newBuilder(prototype: CommandStopCalibration): CommandStopCalibration = defaultInstance.mergeFrom(prototype)

  def getDefaultInstance: CommandStopCalibration = defaultInstance

  def apply() = new CommandStopCalibration()

  /**
   * Returns a Boolean, so a pattern matches any non-null instance and binds nothing.
   */
  def unapply(x: CommandStopCalibration) = if (x eq null) false else true

}

case class CommandStopCalibration () extends com.google.protobuf.GeneratedMessageLite
with Message[CommandStopCalibration] with Parser[CommandStopCalibration] {
  
  /**
   * Writes nothing, matching a serialized size of zero, so the encoding is always empty.
   */
  def writeTo(output: com.google.protobuf.CodedOutputStream) {
  }

  def getSerializedSize = {
    var __size = 0
    __size
  }

  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CommandStopCalibration = {
    // Stops on tag 0 at end of input or when skipField returns false. For bytes 08 01 it reads tag
    // 8, skips the varint 1, then gets 0 and returns an empty message.
    while (true) {
      in.readTag match {
        case 0 => return newMerged
        case tag => if (!in.skipField(tag)) return newMerged
      }
    }
    // Unreachable, but needed because the loop's type is Unit.
    null // never get here
  }
  
  /**
   * There are no fields to copy, so m is ignored.
   */
  def mergeFrom(m: CommandStopCalibration): CommandStopCalibration = {
    new CommandStopCalibration()
  }
  
  def getDefaultInstanceForType = CommandStopCalibration.defaultInstance
  
  def clear: CommandStopCalibration = getDefaultInstanceForType
  
  def isInitialized: Boolean = {
    true
  }
  
  def build: CommandStopCalibration = this
  
  def buildPartial: CommandStopCalibration = this
  
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite): CommandStopCalibration = {
    mergeFrom(cis, er)
  }
  
  def getParserForType = this

  def newBuilderForType: CommandStopCalibration = getDefaultInstanceForType
  def toBuilder: CommandStopCalibration = this

  // @@protoc_insertion_point(scala_generated_message:CommandStopCalibration)

    def toJson(indent: Int = 0): String = {
      "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
    }

  private def newMerged = new CommandStopCalibration
    
}
