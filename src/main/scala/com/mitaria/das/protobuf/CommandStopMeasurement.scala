/*
 * Defines a protobuf message with no fields, in which one immutable case class serves as message,
 * builder and parser. Serializing writes nothing and reports a size of zero. Parsing reads tags
 * until the input ends or a field cannot be skipped, and discards every field it reads. The
 * companion object keeps a shared default instance, and each of its parse and builder entry points
 * starts from that instance.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff.{Message, Parser}
import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.ExtensionRegistryLite
import scala.collection.JavaConversions._

final case class CommandStopMeasurement ()
    extends GeneratedMessageLite

    with Message [CommandStopMeasurement]
    with Parser [CommandStopMeasurement] {
  def writeTo (output: CodedOutputStream): Unit = {
  }
  def getSerializedSize: Int = {
    var __size = 0
    __size
  }
  /**
   * A tag of 0 marks the end of input. Any other tag is skipped, and the loop also stops when
   * skipField returns false. The result is always a new empty instance because no field values are
   * kept.
   */
  def mergeFrom (in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): CommandStopMeasurement = {
    var done: Boolean = false
    while (!done) {
      val tag = in.readTag
      tag match {
        case 0 => {
          done = true
        }
        case default => {
          if (!in.skipField(tag)) {
            done = true
          }
        }
      }
    }
    newMerged
  }
  /**
   * The message has no fields, so merging another instance adds nothing and yields a new empty
   * one.
   */
  def mergeFrom(m: CommandStopMeasurement): CommandStopMeasurement = new CommandStopMeasurement
  def getDefaultInstanceForType(): CommandStopMeasurement = CommandStopMeasurement.defaultInstance
  def clear(): CommandStopMeasurement = getDefaultInstanceForType
  def isInitialized: Boolean = true
  /**
   * Message and builder are the same immutable object, so building returns it unchanged.
   */
  def build: CommandStopMeasurement = this
  def buildPartial(): CommandStopMeasurement = this
  override def parsePartialFrom (cis: CodedInputStream, er: ExtensionRegistryLite): CommandStopMeasurement = mergeFrom(cis, er)
  def getParserForType(): CommandStopMeasurement = this
  def newBuilderForType(): CommandStopMeasurement = getDefaultInstanceForType
  def toBuilder: CommandStopMeasurement = this
  // JSON generation is not available for this message.
  def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

  private def newMerged (): CommandStopMeasurement = {
    new CommandStopMeasurement
  }
}

object CommandStopMeasurement {
  /**
   * Every parseFrom, parseDelimitedFrom and newBuilder call below begins from this shared
   * instance.
   */
  val defaultInstance = new CommandStopMeasurement()
  def parseFrom (data: Array[Byte]): CommandStopMeasurement = defaultInstance.mergeFrom(data)
  def parseFrom (data: Array[Byte], offset: Int, length: Int): CommandStopMeasurement = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom (byteString: com.google.protobuf.ByteString): CommandStopMeasurement = defaultInstance.mergeFrom(byteString)
  def parseFrom (stream: java.io.InputStream): CommandStopMeasurement = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom (stream: java.io.InputStream): Option[CommandStopMeasurement] = defaultInstance.mergeDelimitedFromStream(stream)

  def getDefaultInstance: CommandStopMeasurement = defaultInstance
  def newBuilder: CommandStopMeasurement = defaultInstance.newBuilderForType
  def newBuilder (prototype: CommandStopMeasurement): CommandStopMeasurement = defaultInstance.mergeFrom(prototype)
}
