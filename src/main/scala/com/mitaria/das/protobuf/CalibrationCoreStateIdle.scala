/*
 * Defines an immutable protobuf message with an int64 timestamp (field 1) and a repeated
 * SegmentDescription list (field 2), plus its binary encoding and decoding. The companion's parse
 * methods start from an empty default instance and call the instance's mergeFrom, which reads tags
 * into local values and builds a new message. Each instance is its own builder and parser, so
 * every "set", "add" and merge returns a new copy and never changes the receiver. writeTo and
 * getSerializedSize have to encode exactly the same fields for the length prefixes to be correct.
 */
package com.mitaria.das.protobuf

import java.io.{IOException, InputStream}
import net.sandrogrzicic.scalabuff.{MessageBuilder, Parser, Message}
import com.google.protobuf.{CodedInputStream, CodedOutputStream, InvalidProtocolBufferException, ByteString, ExtensionRegistryLite, GeneratedMessageLite}

object CalibrationCoreStateIdle {
  /**
   * Empty message with timestamp 0 and no segments. All companion parsing and building starts
   * here, so parsed segment lists start out empty.
   */
  final val defaultInstance = new CalibrationCoreStateIdle
  final val TIMESTAMP_FIELD_NUMBER = 1
  final val SEGMENTDESCRIPTIONS_FIELD_NUMBER = 2

  def parseFrom(data: Array[Byte]): CalibrationCoreStateIdle = {
    return defaultInstance.mergeFrom(data).asInstanceOf[CalibrationCoreStateIdle];
  }

  def parseFrom(data: Array[Byte], offset: Int, length: Int): CalibrationCoreStateIdle = {
    return defaultInstance.mergeFrom(data, offset, length).asInstanceOf[CalibrationCoreStateIdle];
  }

  @throws(classOf[InvalidProtocolBufferException])
  def parseFrom(byteString: ByteString): CalibrationCoreStateIdle = {
    return defaultInstance.mergeFrom(byteString).asInstanceOf[CalibrationCoreStateIdle];
  }

  @throws(classOf[InvalidProtocolBufferException])
  def parseFrom(stream: InputStream): CalibrationCoreStateIdle = {
    return defaultInstance.mergeFrom(stream).asInstanceOf[CalibrationCoreStateIdle];
  }

  @throws(classOf[IOException])
  def parseDelimitedFrom(stream: InputStream): Option[CalibrationCoreStateIdle] = {
    defaultInstance.mergeDelimitedFromStream(stream)
  }

  def newBuilder(): CalibrationCoreStateIdle = {
    return defaultInstance.newBuilderForType();
  }

  def newBuilder(prototype: CalibrationCoreStateIdle): CalibrationCoreStateIdle = {
    // The default has no segments, so the result holds the prototype's timestamp and a copy of its
    // segment list.
    return defaultInstance.mergeFrom(prototype);
  }

  def getDefaultInstance(): CalibrationCoreStateIdle = {
    return defaultInstance;
  }
}

/**
 * <code>
 * message CalibrationCoreStateIdle
 * </code>
 */
final case class CalibrationCoreStateIdle(
    /**
     * <code>
     * optional int64 timestamp = 1;
     * </code>
     */
    timestamp: scala.Long = 0L,
    /**
     * <code>
     * repeated SegmentDescription segmentDescriptions = 2;
     * </code>
     */
    segmentDescriptions: scala.collection.immutable.Seq[SegmentDescription] = scala.collection.immutable.Vector.empty[SegmentDescription]) extends GeneratedMessageLite with Message[CalibrationCoreStateIdle] with Parser[CalibrationCoreStateIdle] {

  /**
   * <code>
   * repeated SegmentDescription segmentDescriptions = 2;
   * </code>
   */
  def setSegmentDescriptions(_i: Int, _v: SegmentDescription) = copy(segmentDescriptions = segmentDescriptions.updated(_i, _v))

  /**
   * <code>
   * repeated SegmentDescription segmentDescriptions = 2;
   * </code>
   */
  def addSegmentDescriptions(_f: SegmentDescription) = copy(segmentDescriptions = segmentDescriptions :+ _f)

  /**
   * <code>
   * repeated SegmentDescription segmentDescriptions = 2;
   * </code>
   */
  def addAllSegmentDescriptions(_f: SegmentDescription*) = copy(segmentDescriptions = segmentDescriptions ++ _f)

  /**
   * Appends in the iteration order of the given collection.
   */
  def addAllSegmentDescriptions(_f: TraversableOnce[SegmentDescription]) =
    copy(segmentDescriptions = segmentDescriptions ++ _f)

  /**
   * <code>
   * repeated SegmentDescription segmentDescriptions = 2;
   * </code>
   */
  def clearSegmentDescriptions = copy(segmentDescriptions = scala.collection.immutable.Vector.empty)

  /**
   * Writes the timestamp even when it is 0, then each segment as its own field-2 entry in list
   * order.
   */
  override def writeTo(output: CodedOutputStream) {
    output.writeInt64(1, timestamp)
    for (_v <- segmentDescriptions) {
      output.writeMessage(2, _v);
    }
  }

  /**
   * Must add up the same fields as writeTo; a mismatch gives wrong sizes for messages nested or
   * delimited by length.
   */
  override def getSerializedSize: Int = {
    var __size = 0
    __size += CodedOutputStream.computeInt64Size(1, timestamp)
    for (_v <- segmentDescriptions) {
      __size += CodedOutputStream.computeMessageSize(2, _v);
    }
    __size
  }

  def mergeFrom(`_input__`: CodedInputStream, extensionRegistry: ExtensionRegistryLite): CalibrationCoreStateIdle = {
    // Starts at 0 rather than the current timestamp, so input with no field 1 gives 0. The
    // segments start from the receiver's list, and parsed entries are appended after it.
    var __timestamp: scala.Long = 0L;
    val __segmentDescriptions = segmentDescriptions.toBuffer;
    var _done__ = false
    while (!_done__) {
      // Each tag is (field number << 3) | wire type. For example, 8 = 1<<3|0 is a varint for field
      // 1, and 18 = 2<<3|2 is a length-delimited field 2.
      val _tag__ = _input__.readTag()
      _tag__ match {
        // A tag of 0 means the end of the input, which ends the loop.
        case 0 => _done__ = true
        case 8 => {
          __timestamp = _input__.readInt64()
        }
        case 18 => {
          __segmentDescriptions += readMessage[SegmentDescription](_input__, SegmentDescription.defaultInstance, ExtensionRegistryLite.getEmptyRegistry)
        }
        case default => {
          // Unknown fields are skipped and dropped. A false result, from an end-group tag, stops
          // the read.
          if (!_input__.skipField(_tag__)) {
            _done__ = true;
          }
        }
      }
    }
    newMerged(__timestamp, __segmentDescriptions)
  }

  def mergeFrom(m: CalibrationCoreStateIdle): CalibrationCoreStateIdle = {
    // The timestamp comes from m alone, and the segments are this list followed by m's. For
    // example, [a] merged with [b] gives [a, b].
    new CalibrationCoreStateIdle(m.timestamp, segmentDescriptions ++ m.segmentDescriptions)
  }

  private def newMerged(__timestamp: scala.Long, __segmentDescriptions: scala.collection.mutable.Buffer[SegmentDescription]) = {
    CalibrationCoreStateIdle(__timestamp, scala.collection.immutable.Vector(__segmentDescriptions: _*))
  }

  def getDefaultInstanceForType = CalibrationCoreStateIdle.defaultInstance
  def clear = getDefaultInstanceForType
  def isInitialized = true
  /**
   * The message is immutable, so building returns the instance itself.
   */
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this
  def toJson(indent: Int = 0): String = {
    "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
  }

}
