/*
 * Models a protobuf message with no fields that serves as its own builder and parser.
 * Serialization writes nothing and reports a size of zero, while parsing reads and discards every
 * tag and returns a fresh empty instance. The companion object routes all parse and builder entry
 * points through one shared default instance.
 */
package com.mitaria.das.protobuf

import scala.collection.JavaConversions._

final case class CommandHWStandby (
) extends com.google.protobuf.GeneratedMessageLite
    with net.sandrogrzicic.scalabuff.Message[CommandHWStandby]
    with net.sandrogrzicic.scalabuff.Parser[CommandHWStandby]
    with net.sandrogrzicic.scalabuff.MessageBuilder[CommandHWStandby]
{

  def writeTo(output: com.google.protobuf.CodedOutputStream) {
  }

  def getSerializedSize: Int = {
    // The size stays zero because writeTo emits no bytes, and the two must agree.
    var __size = 0
  __size
  }

  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CommandHWStandby = {
    // No fields: skip every tag until end of input or an end-group tag
    var done = false
    while(!done) {
      val tag = in.readTag()	
      tag match {
        case 0 =>  done = true
        case default => if(!in.skipField(tag))  done = true
      }
    }
    // The receiver is never consulted, since every instance of a field-less case class is equal.
    return CommandHWStandby()
  }
	
  /**
   * Merging two empty messages yields an empty message, so the contents of m never matter.
   */
  def mergeFrom(m: CommandHWStandby): CommandHWStandby = CommandHWStandby()

  def getDefaultInstanceForType = CommandHWStandby.defaultInstance

  def clear = getDefaultInstanceForType

  def isInitialized: Boolean = {
    return true
  }

  /**
   * With no fields to fill in, the instance is already complete and is returned as the built
   * result.
   */
  def build = this

  def buildPartial = this

  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)

  // (java-compat.)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object CommandHWStandby {

  val defaultInstance = CommandHWStandby()

  def parseFrom(data: Array[Byte]): CommandHWStandby = defaultInstance.mergeFrom(data)

  def parseFrom(data: Array[Byte], offset: Int, length: Int): CommandHWStandby = defaultInstance.mergeFrom(data, offset, length)

  def parseFrom(byteString: com.google.protobuf.ByteString): CommandHWStandby = defaultInstance.mergeFrom(byteString)

  def parseFrom(stream: java.io.InputStream): CommandHWStandby = defaultInstance.mergeFrom(stream)

  def parseDelimitedFrom(stream: java.io.InputStream): Option[CommandHWStandby] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder: CommandHWStandby = defaultInstance.newBuilderForType

  /**
   * The prototype contributes nothing, so the result equals defaultInstance.
   */
  def newBuilder(prototype: CommandHWStandby): CommandHWStandby = defaultInstance.mergeFrom(prototype)

  def getDefaultInstance = defaultInstance
}
