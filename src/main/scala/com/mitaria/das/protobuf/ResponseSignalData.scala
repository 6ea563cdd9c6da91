/*
 * Defines an immutable protobuf message holding an optional failure reason as field 1 and a
 * repeated list of signal data as field 2. Each setter, adder and clearer returns a modified copy
 * rather than changing the instance, so the same object also serves as its own builder and parser.
 * Encoding writes the present fields in field-number order, and the size calculation must count
 * exactly what it writes. Decoding reads tags into local copies of the current fields and builds
 * one new instance when input ends. Companion parse methods start from the empty default instance.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff.{Message, Parser}
import com.google.protobuf.{CodedInputStream, CodedOutputStream, ExtensionRegistryLite}
import java.io.InputStream
import collection.immutable.Seq
import collection.mutable

/** Response carrying the requested signal data, or the reason why it could not be delivered.
  *
  * @param failureReason
  *   Reason for the failure, if the request failed
  * @param signalData
  *   The signal data returned
  */
case class ResponseSignalData (
    failureReason: Option[LocalizableMessage] = None,
    signalData: Seq[SignalData] = Vector.empty
) extends com.google.protobuf.GeneratedMessageLite with Message[ResponseSignalData] with Parser[ResponseSignalData] {

  def setFailureReason(_f: LocalizableMessage) = this.copy(failureReason = Some(_f))
  /**
   * Seq.updated throws IndexOutOfBoundsException when _i is outside 0 until signalData.size.
   */
  def setSignalData(_i: Int, _v: SignalData) = this.copy(signalData = signalData.updated(_i, _v))
  def addSignalData(_f: SignalData) = this.copy(signalData = signalData :+ _f)
  def addAllSignalData(_f: SignalData*) = this.copy(signalData = signalData ++ _f)
  def addAllSignalData(_f: TraversableOnce[SignalData]) = this.copy(signalData = signalData ++ _f)

  def clearFailureReason = this.copy(failureReason = None)
  def clearSignalData = this.copy(signalData = Vector.empty)

  def writeTo(output: CodedOutputStream) {
    failureReason.foreach(_v => output.writeMessage(1, _v))
    signalData.foreach(_v => output.writeMessage(2, _v))
  }

  def getSerializedSize = {
    import CodedOutputStream._
    var __size = 0
    failureReason.foreach(_v => __size += computeMessageSize(1, _v))
    // Each list element adds its own tagged, length-prefixed size, so an empty list contributes 0.
    signalData.foreach(_v => __size += computeMessageSize(2, _v))
    __size
  }

  def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): ResponseSignalData = {
    var __failureReason = this.failureReason
    val __signalData = this.signalData.toBuffer
    while (true) {
      in.readTag match {
        // Tag 0 means the input is exhausted, so the fields collected so far become the result.
        case 0 => return __newMerged(__failureReason, __signalData)
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A repeated occurrence merges into the
        // reason already held, and the default instance seeds the first one.
        case 10 => __failureReason = Some(readMessage(in, __failureReason.orElse({ __failureReason = _anyToOption(LocalizableMessage.defaultInstance); __failureReason }).get, ExtensionRegistryLite.getEmptyRegistry))
        // Tag 18 is field 2 with wire type 2 (2 << 3 | 2); every occurrence appends one element
        // after any elements already present.
        case 18 => __signalData += readMessage(in, SignalData.defaultInstance, ExtensionRegistryLite.getEmptyRegistry)
        // Unknown fields are skipped; skipField returns false on an end-group tag, which also ends
        // parsing.
        case default => if (!in.skipField(default)) return __newMerged(__failureReason, __signalData)
      }
    }
    // The loop only exits by return, and this throw gives the method its declared result type.
    throw new Exception("Can't reach here.")
  }

  def mergeFrom(m: ResponseSignalData) =
    // The argument's failure reason wins when present; lists are concatenated with this instance's
    // elements first.
    new ResponseSignalData(m.failureReason.orElse(failureReason), signalData ++ m.signalData)

  def getDefaultInstanceForType = ResponseSignalData.defaultInstance
  def clear = getDefaultInstanceForType
  def isInitialized = true
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  def toJson(indent: Int = 0): String =
    "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

  private def __newMerged(
        __failureReason: Option[LocalizableMessage],
        __signalData: mutable.Buffer[SignalData]
  ) = new ResponseSignalData(
      __failureReason,
      Vector(__signalData:_*)
  )

}

object ResponseSignalData {
  val defaultInstance = new ResponseSignalData()

  def parseFrom(data: Array[Byte]): ResponseSignalData = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): ResponseSignalData = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): ResponseSignalData = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: InputStream): ResponseSignalData = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: InputStream): Option[ResponseSignalData] = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder = defaultInstance.newBuilderForType
  /**
   * Merging into the empty default yields a new instance with the prototype's field values.
   */
  def newBuilder(prototype: ResponseSignalData) = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance

  // Tags.
  val FAILUREREASON_FIELD_NUMBER = 1
  val SIGNALDATA_FIELD_NUMBER = 2
}
