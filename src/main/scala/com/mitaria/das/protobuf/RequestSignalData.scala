/*
 * An immutable protobuf message holding a repeated list of SignalDataRange entries in field 1,
 * which also acts as its own builder and parser. Parsing reads tags until input ends and appends
 * each embedded range to a buffer seeded from the current list, then wraps that buffer in a new
 * Vector-backed instance. Setters, adders and clear return copies instead of mutating. The
 * companion's parse methods start from the empty default instance.
 */
package com.mitaria.das.protobuf

final case class RequestSignalData(
  signalDataRanges: scala.collection.immutable.Seq[com.mitaria.das.protobuf.SignalDataRange] = scala.collection.immutable.Vector.empty
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[RequestSignalData] with net.sandrogrzicic.scalabuff.Parser[RequestSignalData] {

  def writeTo(output: com.google.protobuf.CodedOutputStream): Unit = {
    // Each range is written in list order as a length-delimited message under field number 1.
    signalDataRanges.foreach(output.writeMessage(1, _))
  }

  def getSerializedSize = {
    var __size = 0
    // Mirrors writeTo: each element adds its tag, length prefix and message bytes, and an empty
    // list gives 0.
    signalDataRanges.foreach(signalDataRanges => __size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, signalDataRanges))
    __size
  }

  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): RequestSignalData = {
    // Seeding from the current ranges means parsing into a non-empty instance appends to its list
    // rather than replacing it.
    val __signalDataRanges = this.signalDataRanges.toBuffer[com.mitaria.das.protobuf.SignalDataRange]
    var done = false
    while (!done) {
      val tag = in.readTag
      tag match {
        // readTag returns 0 at end of input, which ends the loop.
        case 0 => done = true
        // 10 is (1 << 3) | 2, meaning field 1 with the length-delimited wire type that embedded
        // messages use.
        case 10 => __signalDataRanges += readMessage[com.mitaria.das.protobuf.SignalDataRange](in, com.mitaria.das.protobuf.SignalDataRange.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
        // Unknown fields are skipped and not kept; a false result from skipField also stops
        // parsing.
        case default => if (!in.skipField(tag)) done = true
      }
    }
    newMerged(
      __signalDataRanges
    )
  }

  /**
   * The fields are repeated, so the lists are concatenated with this instance's ranges first, then
   * m's.
   */
  def mergeFrom(m: RequestSignalData): RequestSignalData = new RequestSignalData(
    signalDataRanges = signalDataRanges ++ m.signalDataRanges
  )

  def setSignalDataRanges(_i: Int, _v: com.mitaria.das.protobuf.SignalDataRange) = {
    // Seq.updated throws IndexOutOfBoundsException when _i is outside 0 until size.
    copy(signalDataRanges = signalDataRanges.updated(_i, _v))
  }

  def addSignalDataRanges(_f: com.mitaria.das.protobuf.SignalDataRange) = {
    copy(signalDataRanges = signalDataRanges :+ _f)
  }

  def addAllSignalDataRanges(_f: com.mitaria.das.protobuf.SignalDataRange*) = {
    copy(signalDataRanges = signalDataRanges ++ _f)
  }

  def addAllSignalDataRanges(_f: TraversableOnce[com.mitaria.das.protobuf.SignalDataRange]) = {
    copy(signalDataRanges = signalDataRanges ++ _f)
  }

  def clearSignalDataRanges = copy(signalDataRanges = scala.collection.immutable.Vector.empty)

  def getDefaultInstanceForType = RequestSignalData.defaultInstance

  def clear = getDefaultInstanceForType

  def isInitialized = true

  /**
   * The message is immutable, so it serves as its own builder and builds to itself.
   */
  override def build = this

  def buildPartial = this

  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)

  def getParserForType = this

  def newBuilderForType = getDefaultInstanceForType

  override def toBuilder = this

  /**
   * JSON generation is not enabled for this message.
   *
   * @return a hint on how to enable JSON generation.
   */
  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

  private def newMerged(__signalDataRanges: scala.collection.mutable.Buffer[com.mitaria.das.protobuf.SignalDataRange]) =
    // The mutable buffer's contents are copied into an immutable Vector for the new instance.
    RequestSignalData(scala.collection.immutable.Vector(__signalDataRanges: _*))
}

object RequestSignalData {
  final val defaultInstance = new RequestSignalData()

  final val SIGNALDATARANGES_FIELD_NUMBER = 1

  /**
   * Merging into the empty default instance means the result holds only the parsed ranges.
   */
  def parseFrom(data: Array[Byte]): RequestSignalData = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): RequestSignalData = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): RequestSignalData = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): RequestSignalData = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[RequestSignalData] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder = defaultInstance.newBuilderForType
  /**
   * Merging the prototype into the empty default instance yields a message with the same ranges as
   * the prototype.
   */
  def newBuilder(prototype: RequestSignalData) = defaultInstance.mergeFrom(prototype)

  def getDefaultInstance = defaultInstance
}
