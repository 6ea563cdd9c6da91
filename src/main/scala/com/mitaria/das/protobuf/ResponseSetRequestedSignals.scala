/*
 * Holds a reply as an immutable protobuf message with an optional error text (field 1) and a
 * repeated list of signals reported as nonexistent (field 2). Setters return modified copies, and
 * the builder-style methods hand back the same instance rather than mutating it. writeTo and
 * getSerializedSize walk the fields in the same order, so the computed size matches the written
 * bytes. mergeFrom reads the fields back by tag. The companion object parses by merging input into
 * an empty default instance.
 */
package com.mitaria.das.protobuf

final case class ResponseSetRequestedSignals(
    errorMessage: Option[String]          = None,
    nonExistentSignals: Seq[SignalSpec]   = Vector.empty) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[ResponseSetRequestedSignals] with net.sandrogrzicic.scalabuff.Parser[ResponseSetRequestedSignals] {

  def setErrorMessage(_f: String) = copy(errorMessage = Some(_f))
  /**
   * Vector.updated throws IndexOutOfBoundsException when _i is not an existing index; it never
   * appends.
   */
  def setNonExistentSignals(_i: Int, _v: SignalSpec) = copy(nonExistentSignals = nonExistentSignals.updated(_i, _v))
  def addNonExistentSignals(_f: SignalSpec) = copy(nonExistentSignals = nonExistentSignals :+ _f)
  def addAllNonExistentSignals(_f: SignalSpec*) = copy(nonExistentSignals = nonExistentSignals ++ _f)
  def addAllNonExistentSignals(_f: TraversableOnce[SignalSpec]) = copy(nonExistentSignals = nonExistentSignals ++ _f)
  def clearErrorMessage = copy(errorMessage = None)
  def clearNonExistentSignals = copy(nonExistentSignals = Vector.empty)

  override def writeTo(_output_ : com.google.protobuf.CodedOutputStream) {
    if (errorMessage.isDefined) _output_.writeString(1, errorMessage.get)
    nonExistentSignals.foreach(_output_.writeMessage(2, _))
  }

  /**
   * Must count exactly what writeTo emits; for example, one error plus two signals sums one string
   * size and two message sizes, each including its tag and length prefix.
   */
  override def getSerializedSize = {
    var __size = 0
    if (errorMessage.isDefined) __size += com.google.protobuf.CodedOutputStream.computeStringSize(1, errorMessage.get)
    nonExistentSignals.foreach(__item =>
      __size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, __item))
    __size
  }

  /**
   * Starts from this instance's values, so an errorMessage read from the wire replaces the current
   * one (the last one read wins), while signals are appended after the existing ones.
   */
  override def mergeFrom(_input_ : com.google.protobuf.CodedInputStream, _extensionRegistry_ : com.google.protobuf.ExtensionRegistryLite): ResponseSetRequestedSignals = {
    var __errorMessage = this.errorMessage
    val __nonExistentSignals = this.nonExistentSignals.toBuffer
    var done = false

    while (!done) {
      val tag = _input_.readTag()
      tag match {
        case 0 => done = true
        // 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string; 18 is field 2 in
        // the same way (2 << 3 | 2).
        case 10 =>
          __errorMessage = Some(_input_.readString())
        case 18 =>
          // Nested signals are read with the empty registry, not with _extensionRegistry_.
          __nonExistentSignals += readMessage[SignalSpec](_input_, SignalSpec.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
        case default =>
          // Unknown fields are skipped; a false result from skipField, as for an end-group tag,
          // stops the loop.
          if (!_input_.skipField(tag)) {
            done = true
          }
      }
    }
    ResponseSetRequestedSignals(
        errorMessage = __errorMessage,
        nonExistentSignals = Vector(__nonExistentSignals:_*)
    )
  }

  /**
   * m's errorMessage wins when it is defined; the signals keep this instance's entries first, then
   * m's.
   */
  def mergeFrom(m: ResponseSetRequestedSignals): ResponseSetRequestedSignals =
    ResponseSetRequestedSignals(
      errorMessage = m.errorMessage orElse errorMessage,
      nonExistentSignals = nonExistentSignals ++ m.nonExistentSignals
    )

  def getDefaultInstanceForType = ResponseSetRequestedSignals.defaultInstance
  def clear = getDefaultInstanceForType
  def isInitialized = true
  /**
   * Message and builder are the same immutable object, so building returns this unchanged.
   */
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  
  /**
   * Ignores indent and always returns this fixed notice.
   */
  def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
  
}

object ResponseSetRequestedSignals {
  import java.io.InputStream
  import com.google.protobuf.ByteString
  import scala.collection.JavaConversions._

  val defaultInstance = new ResponseSetRequestedSignals()

  
  val ERRORMESSAGE_FIELD_NUMBER = 1
  val NONEXISTENTSIGNALS_FIELD_NUMBER = 2
  /**
   * Each parseFrom overload merges into the empty default instance, so only the parsed fields are
   * set.
   */
  def parseFrom(data: Array[Byte]): ResponseSetRequestedSignals = (defaultInstance mergeFrom data).asInstanceOf[ResponseSetRequestedSignals]
  def parseFrom(data: Array[Byte], offset: Int, length: Int): ResponseSetRequestedSignals = (defaultInstance.mergeFrom(data, offset, length)).asInstanceOf[ResponseSetRequestedSignals]
  def parseFrom(byteString: ByteString): ResponseSetRequestedSignals = (defaultInstance mergeFrom byteString).asInstanceOf[ResponseSetRequestedSignals]
  def parseFrom(stream: InputStream): ResponseSetRequestedSignals = (defaultInstance mergeFrom stream).asInstanceOf[ResponseSetRequestedSignals]
  def parseDelimitedFrom(stream: InputStream): Option[ResponseSetRequestedSignals] = defaultInstance mergeDelimitedFromStream stream
  def newBuilder: ResponseSetRequestedSignals = defaultInstance.newBuilderForType.asInstanceOf[ResponseSetRequestedSignals]
  /**
   * Merging into the empty default yields a message with the prototype's field values.
   */
  def newBuilder(prototype: ResponseSetRequestedSignals): ResponseSetRequestedSignals = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance
}
