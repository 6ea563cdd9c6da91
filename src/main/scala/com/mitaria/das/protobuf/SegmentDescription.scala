/*
 * Defines an immutable protocol buffer message that holds a segment name (field 1) and a repeated
 * list of calibration list descriptions (field 2). The same instance serves as message, builder
 * and parser, so each setter and merge returns a new copy instead of changing state. Writing goes
 * through writeTo, and getSerializedSize has to count exactly the same fields in the same way.
 * Reading enters through the companion's parseFrom overloads, which start from the empty default
 * instance and end in the stream-based mergeFrom.
 */
package com.mitaria.das.protobuf;

final case class SegmentDescription (
 /** the name of the Segment */
   name: String = "",
 /** the calibration lists defined for this segment */
   calibrationLists: scala.collection.immutable.Seq[CalibrationListDescription] = Vector.empty) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[SegmentDescription] with net.sandrogrzicic.scalabuff.Parser[SegmentDescription] {

  /**
   * Replaces the element at an existing index; an index outside 0 until size makes updated throw
   * rather than grow the list.
   */
  def setCalibrationLists(_i: Int, _v: CalibrationListDescription) = copy(calibrationLists = calibrationLists.updated(_i, _v))
  def addCalibrationLists(_f: CalibrationListDescription) = copy(calibrationLists = calibrationLists :+ _f)
  def addAllCalibrationLists(_f: CalibrationListDescription*) = copy(calibrationLists = calibrationLists ++ _f)
  def addAllCalibrationLists(_f: TraversableOnce[CalibrationListDescription]) = copy(calibrationLists = calibrationLists ++ _f)
  def clearCalibrationLists = copy(calibrationLists = Vector.empty)

  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    // The name is written even when it is empty, so every encoding carries field 1.
    output.writeString(1, name)
    for (_v <- calibrationLists) output.writeMessage(2, _v)
  }

  def getSerializedSize = {
    import com.google.protobuf.CodedOutputStream._
    var __size = 0
    __size += computeStringSize(1, name)
    for (_v <- calibrationLists) __size += computeMessageSize(2, _v)
    __size
  }

  /**
   * Field 2 entries from the stream are appended after this instance's lists, while the name comes
   * only from the stream and is left empty when field 1 is absent.
   */
  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): SegmentDescription = {
    var __name: String = ""
    val __calibrationLists = calibrationLists.toBuffer
    var done = false
    while (!done) {
      val tag = in.readTag
      tag match {
        case 0 => done = true
        // Tags combine field number and wire type: 1 shifted left by 3, plus length-delimited type
        // 2, gives 10; field 2 gives 18.
        case 10 =>
          __name = in.readString()
        case 18 =>
          // Nested messages are parsed with the empty registry, whatever registry the caller
          // passed.
          __calibrationLists += readMessage[CalibrationListDescription](in, CalibrationListDescription.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
        case default =>
          // skipField returns false at an end-group tag, which also stops the loop.
          if (!in.skipField(tag)) done = true
      }
    }
    SegmentDescription(
        name = __name, 
        calibrationLists = Vector(__calibrationLists: _*))
  }

  /**
   * The argument's name replaces this one's, and its lists are appended after this instance's.
   */
  def mergeFrom(m: SegmentDescription): SegmentDescription =
      SegmentDescription(
          name = m.name, 
          calibrationLists = calibrationLists ++ m.calibrationLists)

  def getDefaultInstanceForType = SegmentDescription.defaultInstance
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

object SegmentDescription {
  @inline def newBuilder = defaultInstance.newBuilderForType
  @inline def newBuilder(prototype: SegmentDescription) = defaultInstance.mergeFrom(prototype)
  def parseFrom(data: Array[Byte]) = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int) = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString) = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream) = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)

  val NAME_FIELD_NUMBER = 1
  val CALIBRATIONLISTS_FIELD_NUMBER = 2

  val defaultInstance = new SegmentDescription()
  def getDefaultInstance = defaultInstance
}
