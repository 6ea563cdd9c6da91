/*
 * A message with no fields that serves as its own builder and parser: writing emits nothing, the
 * size is zero, and parsing skips every tag, then returns a fresh empty instance. The companion's
 * parseFrom helpers call mergeFrom on the shared default instance and cast the result back.
 */
package com.mitaria.das.protobuf
import net.sandrogrzicic.scalabuff.{Message, Parser}

final case class CommandRewrite ()
extends _root_.com.google.protobuf.GeneratedMessageLite
with Message[CommandRewrite]
with Parser[CommandRewrite] {

  override def writeTo(output: _root_.com.google.protobuf.CodedOutputStream) {
  }

  override def getSerializedSize = {
    var _size = 0
    _size
  }

  override def mergeFrom(in: _root_.com.google.protobuf.CodedInputStream, extensionRegistry: _root_.com.google.protobuf.ExtensionRegistryLite): CommandRewrite = {
  // Tag 0 means end of input. Any other tag is skipped, and a false result from skipField also
  // stops the loop. Since nothing is kept, the result is always empty.
  while (true) { in.readTag() match {
    case 0 => return newMerged
    case tag => if (!in.skipField(tag)) return newMerged
  }}

    newMerged
  }

  /**
   * There are no fields to copy, so merging yields a new empty instance.
   */
  def mergeFrom(`_argument`: CommandRewrite) = new CommandRewrite

  def getDefaultInstanceForType = CommandRewrite.defaultInstance

  def clear = getDefaultInstanceForType

  def isInitialized = {
    true
  }

  /**
   * Building needs no copy, because an instance holds no state.
   */
  def build = this

  def buildPartial = this

  def parsePartialFrom(cis: _root_.com.google.protobuf.CodedInputStream, er: _root_.com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)

  def getParserForType = this

  def newBuilderForType = getDefaultInstanceForType

  def toBuilder = this

  def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

  private def newMerged = new CommandRewrite

}


object CommandRewrite {
  val defaultInstance = new CommandRewrite()

  def parseFrom(data: Array[Byte]) =
    defaultInstance.mergeFrom(data).asInstanceOf[CommandRewrite]

  def parseFrom(data: Array[Byte], offset: Int, length: Int) =
    defaultInstance.mergeFrom(data, offset, length).asInstanceOf[CommandRewrite]

  def parseFrom(byteString: _root_.com.google.protobuf.ByteString) =
    defaultInstance.mergeFrom(byteString).asInstanceOf[CommandRewrite]

  def parseFrom(stream: java.io.InputStream) =
    defaultInstance.mergeFrom(stream).asInstanceOf[CommandRewrite]

  def parseDelimitedFrom(stream: java.io.InputStream) =
    defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder = defaultInstance.newBuilderForType

  def newBuilder(prototype: CommandRewrite) = defaultInstance.mergeFrom(prototype)

  def getDefaultInstance = defaultInstance

}
