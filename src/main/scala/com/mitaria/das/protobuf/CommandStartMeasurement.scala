/*
 * Defines an immutable protobuf-lite message holding a nested UserInfo, a MeasurementMode enum and
 * a repeated list of strings, along with companion entry points for parsing it. Every parse call
 * starts from the companion's defaultInstance and goes through mergeFrom, which reads tags into
 * local variables and builds a fresh instance at the end. writeTo and getSerializedSize both cover
 * fields 1, 2 and 3 in the same order, so a change to one must be matched in the other. The
 * builder-style methods return copies, which is why build and toBuilder simply return this.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff._
import collection.JavaConversions._

object CommandStartMeasurement {

  /**
   * Each of these overloads merges the input into the empty default instance, so any field absent
   * from the input keeps its default value.
   */
  def parseFrom(data: Array[Byte]): CommandStartMeasurement = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int) = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): CommandStartMeasurement = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): CommandStartMeasurement = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[CommandStartMeasurement] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder() = defaultInstance.newBuilderForType()
  def newBuilder(prototype: CommandStartMeasurement) = defaultInstance.mergeFrom(prototype)
  val USERINFO_FIELD_NUMBER = 1
  val MEASUREMENTMODE_FIELD_NUMBER = 2
  val TRACKEVENTS_FIELD_NUMBER = 3
  /**
   * This instance holds every default and is the starting point for all parsing and building.
   */
  val defaultInstance = new CommandStartMeasurement()

  def getDefaultInstance = defaultInstance

}

final case class CommandStartMeasurement(
  val userInfo: UserInfo = UserInfo.defaultInstance,
  val measurementMode: MeasurementMode.EnumVal = MeasurementMode._UNINITIALIZED,
  val trackEvents: scala.collection.immutable.Seq[java.lang.String] = Vector.empty
) extends com.google.protobuf.GeneratedMessageLite
  with net.sandrogrzicic.scalabuff.Message[CommandStartMeasurement]
  with net.sandrogrzicic.scalabuff.Parser[CommandStartMeasurement] {

  @Override 
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  
  @Override 
  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CommandStartMeasurement = {
    var __userInfo: UserInfo = UserInfo.defaultInstance
    var __measurementMode: MeasurementMode.EnumVal = MeasurementMode._UNINITIALIZED
    // The existing strings are copied into a mutable buffer, so parsed values are appended after
    // them, while userInfo and measurementMode start again from their defaults.
    val __trackEvents = this.trackEvents.toBuffer

    def __newMerged = CommandStartMeasurement(
      __userInfo
      , __measurementMode
      , Vector(__trackEvents: _*)
    )

    // A tag is the field number shifted left by three, combined with the wire type; field 3 with
    // wire type 2 gives 3<<3|2 = 26, field 2 as a varint gives 16, and field 1 gives 10.
    while (true) in.readTag() match {
      // A tag of 0 signals the end of the input.
      case 0 => return __newMerged
      case 10 => {
          __userInfo = readMessage[UserInfo](in, __userInfo, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry())
        }
      case 16 => {
          __measurementMode = MeasurementMode.valueOf(in.readEnum())
        }
      case 26 => {
          __trackEvents += in.readString()
        }
      case default => {
          // Unknown fields are skipped; skipField returns false on an end-group tag, which stops
          // the parse.
          if (!in.skipField(default)) return __newMerged
        }
    }
    // The loop exits only through return, so this throw only lets the method satisfy its declared
    // type.
    throw new RuntimeException
  }

  /**
   * Fields from m replace the current userInfo and measurementMode, while the track events are
   * concatenated; merging [a] with [b,c] gives [a,b,c].
   */
  def mergeFrom(m : CommandStartMeasurement) : CommandStartMeasurement = {
    new CommandStartMeasurement(
          m.userInfo
        , m.measurementMode
        , trackEvents ++ m.trackEvents)
  }

  override def writeTo(output: com.google.protobuf.CodedOutputStream) {

    // Fields 1 and 2 are written even when they hold default values.
    output.writeMessage(1, userInfo)

    output.writeEnum(2, MeasurementMode._enumToInt(measurementMode))

    for(_v <- trackEvents) output.writeString(3, _v)

  }

  /**
   * The sum must equal exactly the number of bytes writeTo emits.
   */
  override def getSerializedSize: Int = {
    var __size = 0

    __size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, userInfo)

    __size += com.google.protobuf.CodedOutputStream.computeEnumSize(2, MeasurementMode._enumToInt(measurementMode))

    for(_v <- trackEvents)
      __size += com.google.protobuf.CodedOutputStream.computeStringSize(3, _v)

    __size
  }

  /** update the specified index of `trackEvents` (chaining friendly) */
  def setTrackEvents(_i: Int, _v: java.lang.String) = this.copy(trackEvents = trackEvents.updated(_i, _v))

  /** appends a value to `trackEvents` (chaining friendly) */
  def addTrackEvents(_f: java.lang.String) = this.copy(trackEvents = trackEvents :+ _f)

  /** appends the elements of a collection to `trackEvents` (chaining friendly) */
  def addAllTrackEvents(_f: java.lang.String*) = this.copy(trackEvents = trackEvents ++ _f)

  /** appends the elements of a collection to `trackEvents` (chaining friendly) */
  def addAllTrackEvents(_f: TraversableOnce[java.lang.String]) = this.copy(trackEvents = trackEvents ++ _f)

  def clearTrackEvents = copy(trackEvents = Vector.empty)

  /** Gets the default instance of `CommandStartMeasurement` */
  def getDefaultInstanceForType = CommandStartMeasurement.defaultInstance

  def clear = getDefaultInstanceForType

  /**
   * No field is required, so every instance counts as complete.
   */
  def isInitialized = true

  def build = this

  def buildPartial = this

  def getParserForType = this

  def newBuilderForType = getDefaultInstanceForType

  def toBuilder = this

  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

}
