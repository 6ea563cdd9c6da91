/*
 * Defines a protobuf message with no fields, written against the ScalaBuff runtime traits so that
 * one immutable value acts as message, builder and parser at once. The companion's parse and
 * builder helpers all start from one shared default instance. Serialization writes nothing, and
 * parsing skips whatever input it is given.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff._

object CommandGetReadyToQuit {
  /**
   * Sharing one instance is possible because the class has no fields to mutate.
   */
  val defaultInstance = new CommandGetReadyToQuit()
  def parseFrom(data: Array[Byte]): CommandGetReadyToQuit = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): CommandGetReadyToQuit = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): CommandGetReadyToQuit = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): CommandGetReadyToQuit = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[CommandGetReadyToQuit] = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder: CommandGetReadyToQuit = defaultInstance.newBuilderForType()
  def newBuilder(prototype: CommandGetReadyToQuit): CommandGetReadyToQuit = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance: CommandGetReadyToQuit = defaultInstance
}

final case class CommandGetReadyToQuit ( 
) extends com.google.protobuf.GeneratedMessageLite
  with Message[CommandGetReadyToQuit]
  with Parser[CommandGetReadyToQuit] {

  def writeTo(output: com.google.protobuf.CodedOutputStream): Unit = {

  }
  /**
   * Always 0, in line with writeTo, which emits no bytes.
   */
  def getSerializedSize: Int = {
    var __size = 0

    __size
  }
  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CommandGetReadyToQuit = {
    def newMerged() = new CommandGetReadyToQuit()

    // The message has no fields, so every tag is skipped until the end of input.
    var __tag = in.readTag
    // The loop ends at end of input, where readTag gives 0, or when skipField returns false on an
    // end-group tag.
    while (__tag != 0 && in.skipField(__tag)) {
      __tag = in.readTag
    }

    newMerged()

  }

  /**
   * With no fields, m contributes nothing to the new empty instance.
   */
  def mergeFrom(m: CommandGetReadyToQuit): CommandGetReadyToQuit = {
    new CommandGetReadyToQuit
  }

  def getDefaultInstanceForType = CommandGetReadyToQuit.defaultInstance
  def clear = getDefaultInstanceForType
  def isInitialized = {
    true
  }
  /**
   * Building can return this because an empty message is always initialized.
   */
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}
