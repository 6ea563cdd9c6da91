/*
 * Defines an immutable protobuf message carrying a signal key and a maximum-samples count, plus a
 * companion that decodes it. Every companion parse method calls mergeFrom on the shared default
 * instance and casts the result. The message serves as its own builder and parser: build,
 * toBuilder and getParserForType return the same object. writeTo and getSerializedSize must list
 * the same fields with the same numbers, or the size the library reserves will not match the bytes
 * written.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff.Parser
import net.sandrogrzicic.scalabuff.Message
import net.sandrogrzicic.scalabuff.MessageBuilder
import scala.collection.JavaConversions._

import java.io.InputStream
import com.google.protobuf.CodedInputStream
import com.google.protobuf.ByteString
import com.google.protobuf.ExtensionRegistryLite

object SignalSpec {

  def parseFrom(data: Array[Byte]): com.mitaria.das.protobuf.SignalSpec = defaultInstance.mergeFrom(data).asInstanceOf[com.mitaria.das.protobuf.SignalSpec]
  def parseFrom(data: Array[Byte], offset: Int, length: Int): com.mitaria.das.protobuf.SignalSpec = defaultInstance.mergeFrom(data, offset, length).asInstanceOf[com.mitaria.das.protobuf.SignalSpec]
  def parseFrom(byteString: ByteString): com.mitaria.das.protobuf.SignalSpec = defaultInstance.mergeFrom(byteString).asInstanceOf[com.mitaria.das.protobuf.SignalSpec]
  def parseFrom(stream: InputStream): com.mitaria.das.protobuf.SignalSpec = defaultInstance.mergeFrom(stream).asInstanceOf[com.mitaria.das.protobuf.SignalSpec]
  def parseDelimitedFrom(stream: InputStream): Option[com.mitaria.das.protobuf.SignalSpec] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder: com.mitaria.das.protobuf.SignalSpec = defaultInstance.newBuilderForType
  /**
   * Because mergeFrom(m) copies only m's fields, this returns a copy of the prototype.
   */
  def newBuilder(prototype: com.mitaria.das.protobuf.SignalSpec): com.mitaria.das.protobuf.SignalSpec = defaultInstance.mergeFrom(prototype)

  /**
   * These numbers reappear inside the tags in mergeFrom, so changing one means changing both.
   */
  final val SIGNALKEY_FIELD_NUMBER: Int = 1
  final val MAXIMUMSAMPLES_FIELD_NUMBER: Int = 2

  val defaultInstance = new SignalSpec()
  def getDefaultInstance: com.mitaria.das.protobuf.SignalSpec = defaultInstance

}

final case class SignalSpec(
  val signalKey: com.mitaria.das.protobuf.SignalKey = com.mitaria.das.protobuf.SignalKey.defaultInstance,
  val maximumSamples: Int = 0
) extends com.google.protobuf.GeneratedMessageLite with Message[com.mitaria.das.protobuf.SignalSpec] with Parser[com.mitaria.das.protobuf.SignalSpec] {

  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    // Both fields are written even when they hold defaults, so a default instance still serializes
    // to non-empty bytes.
    output.writeMessage(1, signalKey)
    output.writeInt32(2, maximumSamples)
  }

  def getSerializedSize: Int = {
    var __size = 0
    __size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, signalKey)
    // A negative maximumSamples is sign-extended and costs ten bytes plus the tag.
    __size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, maximumSamples)
    __size
  }

  def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): com.mitaria.das.protobuf.SignalSpec = {
    // parsing starts from the field defaults, not from this instance's values
    var __signalKey: com.mitaria.das.protobuf.SignalKey = com.mitaria.das.protobuf.SignalKey.defaultInstance
    var __maximumSamples: Int = 0
    var done = false
    while (!done) {
      val tag = in.readTag()
      // A tag is the field number shifted left three bits, ORed with the wire type: 1<<3|2 gives
      // 10 (embedded message) and 2<<3|0 gives 16 (varint). Tag 0 marks the end of input.
      tag match {
        case 0 => done = true
        // The key read so far is passed in, so a key field that appears twice is merged rather
        // than replaced.
        case 10 => __signalKey = readMessage(in, __signalKey, ExtensionRegistryLite.getEmptyRegistry())
        case 16 => __maximumSamples = in.readInt32()
        // Unknown fields are skipped; skipField returning false, as on an end-group tag, stops the
        // loop.
        case default => if (!in.skipField(tag)) done = true
      }
    }
    // A new instance is returned and the receiver is left unchanged.
    com.mitaria.das.protobuf.SignalSpec(__signalKey, __maximumSamples)
  }

  def mergeFrom(m: com.mitaria.das.protobuf.SignalSpec): com.mitaria.das.protobuf.SignalSpec = {
    // The receiver's own values are ignored, so the result equals m.
    com.mitaria.das.protobuf.SignalSpec(m.signalKey, m.maximumSamples)
  }

  def getDefaultInstanceForType = com.mitaria.das.protobuf.SignalSpec.defaultInstance
  def clear = getDefaultInstanceForType
  /**
   * Neither field is required, so no check is needed.
   */
  def isInitialized: Boolean = {
    true
  }

  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  def toJson(indent: Int = 0): String =  "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}
