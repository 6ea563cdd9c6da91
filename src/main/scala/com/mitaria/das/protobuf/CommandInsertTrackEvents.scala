/*
 * An immutable protobuf message, built on ScalaBuff and the protobuf lite runtime, that holds a
 * repeated list of XML strings in field 1. Each companion parse method starts from the empty
 * default instance and merges the input into it, returning a new case-class copy. The
 * builder-style methods also return copies, while build and toBuilder return the instance itself.
 * writeTo emits every string as field 1, and getSerializedSize must mirror that loop.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff.Parser

object CommandInsertTrackEvents {

  val TRACKEVENTSXML_FIELD_NUMBER = 1

  def parseFrom(data: Array[Byte]) = defaultInstance.mergeFrom(data).asInstanceOf[CommandInsertTrackEvents]
  def parseFrom(data: Array[Byte], offset: Int, length: Int) = defaultInstance.mergeFrom(data, offset, length).asInstanceOf[CommandInsertTrackEvents]
  def parseFrom(byteString: com.google.protobuf.ByteString) = defaultInstance.mergeFrom(byteString).asInstanceOf[CommandInsertTrackEvents]
  def parseFrom(stream: java.io.InputStream) = defaultInstance.mergeFrom(stream).asInstanceOf[CommandInsertTrackEvents]
  def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder = defaultInstance.newBuilderForType
  /**
   * The default instance is empty, so the merge yields a copy holding exactly the prototype's
   * strings.
   */
  def newBuilder(prototype: CommandInsertTrackEvents) = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance
  val defaultInstance = new CommandInsertTrackEvents()
}

final case class CommandInsertTrackEvents(
    trackEventsXML: scala.collection.immutable.Seq[String] = Vector.empty) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CommandInsertTrackEvents] with Parser[CommandInsertTrackEvents] {

  /**
   * Seq.updated throws IndexOutOfBoundsException when _i is outside 0 until size; it never
   * appends.
   */
  def setTrackEventsXML(_i: Int, _v: String) = copy(trackEventsXML = trackEventsXML.updated(_i, _v))
  def addTrackEventsXML(_f: String) = copy(trackEventsXML = trackEventsXML :+ _f)
  def addAllTrackEventsXML(_f: String*) = copy(trackEventsXML = trackEventsXML ++ _f)
  def addAllTrackEventsXML(_f: TraversableOnce[String]) = copy(trackEventsXML = trackEventsXML ++ _f)
  def clearTrackEventsXML = copy(trackEventsXML = Vector.empty)

  override def writeTo(output: com.google.protobuf.CodedOutputStream) {
    trackEventsXML.foreach(_v => output.writeString(1, _v))
  }

  override def getSerializedSize = {
    var __size = 0
    // Each entry counts tag, length prefix and UTF-8 bytes, so "abc" adds 1 + 1 + 3 = 5.
    trackEventsXML.foreach(_v => __size += com.google.protobuf.CodedOutputStream.computeStringSize(1, _v))
    __size
  }

  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CommandInsertTrackEvents = {
    // Current entries go into a mutable buffer first, so parsed strings are appended after them.
    val __trackEventsXML = trackEventsXML.toBuffer

    def __newMerged = new CommandInsertTrackEvents(
      Vector(__trackEventsXML: _*))

    // Tag 10 is (1 << 3) | 2, field 1 with the length-delimited wire type, and tag 0 marks end of
    // input. Unknown fields are skipped and dropped, and a false skipField also ends the message.
    while (true) in.readTag match {
      case 0 => return __newMerged
      // field 1, length-delimited
      case 10 => __trackEventsXML += in.readString
      case tag => if (!in.skipField(tag)) return __newMerged
    }
    // This is reached only after the endless loop, so it exists just to satisfy the return type.
    null
  }

  /**
   * Repeated fields concatenate, with this message's strings first and m's after them.
   */
  def mergeFrom(m: CommandInsertTrackEvents) =
    new CommandInsertTrackEvents(
        trackEventsXML ++ m.trackEventsXML)

  def getDefaultInstanceForType = CommandInsertTrackEvents.defaultInstance
  def clear = getDefaultInstanceForType
  def isInitialized = true
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this
  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}
