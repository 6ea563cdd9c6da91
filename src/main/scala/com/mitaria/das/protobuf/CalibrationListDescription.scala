/*
 * Defines an immutable protobuf message holding a calibration list's name, date and note strings
 * plus a repeated list of nested channel descriptions, with its wire encoding, decoding and
 * builder methods. Every setter and merge returns a new instance, so the message also serves as
 * its own builder and parser. Encoding writes fields 1 to 4 in order, and getSerializedSize must
 * count exactly what writeTo writes. Decoding reads tagged fields until end of input, and the
 * companion's parse methods start from the all-empty default instance.
 */
package com.mitaria.das.protobuf

final case class CalibrationListDescription (
  name: String = "",
  date: String = "",
  note: String = "",
  dmnChannelDescriptions: scala.collection.immutable.Seq[com.mitaria.das.protobuf.DMNChannelDescription] = Vector.empty[com.mitaria.das.protobuf.DMNChannelDescription]  
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CalibrationListDescription] with net.sandrogrzicic.scalabuff.Parser[CalibrationListDescription] with net.sandrogrzicic.scalabuff.MessageBuilder[CalibrationListDescription] {
  
  /**
   * Seq.updated throws IndexOutOfBoundsException when _i is outside 0 to size minus 1; the
   * receiver itself is never changed.
   */
  def setDmnChannelDescriptions(_i: Int, _v: com.mitaria.das.protobuf.DMNChannelDescription) = {
    copy(dmnChannelDescriptions = dmnChannelDescriptions.updated(_i, _v))
  }
  
  /**
   * Appending keeps element order, and that order is the order writeTo puts them on the wire.
   */
  def addDmnChannelDescriptions(_f: com.mitaria.das.protobuf.DMNChannelDescription) = {
    copy(dmnChannelDescriptions = dmnChannelDescriptions :+ _f)
  }
  
  def addAllDmnChannelDescriptions(_f: com.mitaria.das.protobuf.DMNChannelDescription*) = {
    copy(dmnChannelDescriptions = dmnChannelDescriptions ++ _f)
  }
  
  def addAllDmnChannelDescriptions(_f: TraversableOnce[com.mitaria.das.protobuf.DMNChannelDescription]) = {
    copy(dmnChannelDescriptions = dmnChannelDescriptions ++ _f)
  }
  
  def clearDmnChannelDescriptions = copy(dmnChannelDescriptions = Vector.empty)
  
  /**
   * The three strings are written even when empty, so an empty field still costs bytes; each list
   * element becomes its own field-4 record.
   */
  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    output.writeString(1, name)
    output.writeString(2, date)
    output.writeString(3, note)
    for (_v <- dmnChannelDescriptions) output.writeMessage(4, _v)
  }
  
  /**
   * Sums the same four fields as writeTo, so a change to one method needs the same change in the
   * other.
   */
  def getSerializedSize = {
    var __size = 0
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(1, name)
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(2, date)
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(3, note)
    for (_v <- dmnChannelDescriptions) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, _v)
    __size
  }
  
  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): com.mitaria.das.protobuf.CalibrationListDescription = {
    var __name: String = ""
    var __date: String = ""
    var __note: String = ""
    // Existing list elements are kept and parsed ones are appended, while the three strings
    // restart from empty rather than from this instance's values.
    val __dmnChannelDescriptions = dmnChannelDescriptions.toBuffer[com.mitaria.das.protobuf.DMNChannelDescription]
    while (true) {
      in.readTag match {
        // A tag of 0 signals the end of input.
        case 0 => {
          return com.mitaria.das.protobuf.CalibrationListDescription(
            name = __name,
            date = __date,
            note = __note,
            dmnChannelDescriptions = Vector(__dmnChannelDescriptions: _*)
          )
        }
        // A tag is field number times 8 plus wire type 2 for length-delimited data: field 1 gives
        // 10, and field 4 gives 4*8+2 = 34.
        case 10 => __name = in.readString()
        case 18 => __date = in.readString()
        case 26 => __note = in.readString()
        // Nested messages are read with the empty extension registry, not the one passed in.
        case 34 => __dmnChannelDescriptions += readMessage[com.mitaria.das.protobuf.DMNChannelDescription](in, com.mitaria.das.protobuf.DMNChannelDescription.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
        case default => {
          // skipField returns false on an end-group tag, which ends parsing with the fields read
          // so far.
          if (!in.skipField(default)) {
            return com.mitaria.das.protobuf.CalibrationListDescription(
              name = __name,
              date = __date,
              note = __note,
              dmnChannelDescriptions = Vector(__dmnChannelDescriptions: _*)
            )
          }
        }
      }
    }
    // Never reached, since the loop above exits only through return.
    null
  }
  
  /**
   * m's strings replace these, even when empty; the lists are concatenated, so [a] merged with [b]
   * gives [a, b].
   */
  def mergeFrom(m: com.mitaria.das.protobuf.CalibrationListDescription): com.mitaria.das.protobuf.CalibrationListDescription = {
    com.mitaria.das.protobuf.CalibrationListDescription(
      name = m.name,
      date = m.date,
      note = m.note,
      dmnChannelDescriptions = dmnChannelDescriptions ++ m.dmnChannelDescriptions
    )
  }
  
  def getDefaultInstanceForType = com.mitaria.das.protobuf.CalibrationListDescription.defaultInstance
  
  def clear = getDefaultInstanceForType
  
  def isInitialized = true
  
  def build = this
  
  def buildPartial = this
  
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  
  def getParserForType = this
  
  def newBuilderForType = getDefaultInstanceForType
  
  def toBuilder = this
  
  def toJson(indent: Int = 0) = {"ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."}
}

object CalibrationListDescription {
  /**
   * All fields are empty, so parseFrom results hold only what was decoded.
   */
  val defaultInstance = new CalibrationListDescription()
  
  def parseFrom(data: Array[Byte]): CalibrationListDescription = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): CalibrationListDescription = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): CalibrationListDescription = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): CalibrationListDescription = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[CalibrationListDescription] = defaultInstance.mergeDelimitedFromStream(stream)
  
  import scala.collection.JavaConversions._
  
  // protobuf field numbers
  final val NAME_FIELD_NUMBER = 1
  final val DATE_FIELD_NUMBER = 2
  final val NOTE_FIELD_NUMBER = 3
  final val DMNCHANNELDESCRIPTIONS_FIELD_NUMBER = 4
  
  def newBuilder = defaultInstance.newBuilderForType
  /**
   * An empty list concatenated with the prototype's list gives a copy equal to the prototype.
   */
  def newBuilder(prototype: CalibrationListDescription) = defaultInstance.mergeFrom(prototype)
  
  def getDefaultInstance = defaultInstance
}
