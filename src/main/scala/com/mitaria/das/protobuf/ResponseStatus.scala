/*
 * An immutable protobuf message that reports a core's status. It holds up to twelve optional
 * nested state submessages, a repeated list of MessageFromCore records and one boolean flag.
 * writeTo and getSerializedSize walk the same fields in the same order, so their byte counts must
 * agree. The stream form of mergeFrom decodes wire tags into local vars and builds a new instance
 * from them. The companion's parseFrom overloads all start from defaultInstance. The class is also
 * its own builder and parser: every setter, adder and clearer returns a modified copy and leaves
 * the receiver unchanged.
 */
package com.mitaria.das.protobuf

/**
 * Each core-state field is an independent Option, and nothing here stops several of them from
 * being set at once. messages keeps insertion order, and isLocalControlEnabled defaults to false.
 */
final case class ResponseStatus (
  coreStateBooting: Option[CoreStateBooting] = None,
  coreStateHWStandby: Option[CoreStateHWStandby] = None,
  coreStateHWStarting: Option[CoreStateHWStarting] = None,
  coreStateHWUp: Option[CoreStateHWUp] = None,
  coreStateHWStopping: Option[CoreStateHWStopping] = None,
  coreStateMeasurementStarting: Option[CoreStateMeasurementStarting] = None,
  coreStateMeasuring: Option[CoreStateMeasuring] = None,
  coreStateReEvaluating: Option[CoreStateReEvaluating] = None,
  coreStateMeasurementStopping: Option[CoreStateMeasurementStopping] = None,
  coreStateGettingReadyToQuit: Option[CoreStateGettingReadyToQuit] = None,
  coreStateReadyToQuit: Option[CoreStateReadyToQuit] = None,
  coreStateRequestUserResponse: Option[CoreStateRequestUserResponse] = None,
  messages: Seq[MessageFromCore] = Vector.empty,
  isLocalControlEnabled: Boolean = false
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[ResponseStatus] with net.sandrogrzicic.scalabuff.Parser[ResponseStatus] with Serializable {
  
  /**
   * Present state submessages are written as length-delimited fields 1 to 12, then each entry of
   * messages as its own field 20 in sequence order, then field 21. Option.map is used only for its
   * side effect and its result is discarded. Any field added here needs a matching line in
   * getSerializedSize, or the size callers reserve will not match the bytes written.
   */
  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    coreStateBooting.map(output.writeMessage(1, _))
    coreStateHWStandby.map(output.writeMessage(2, _))
    coreStateHWStarting.map(output.writeMessage(3, _))
    coreStateHWUp.map(output.writeMessage(4, _))
    coreStateHWStopping.map(output.writeMessage(5, _))
    coreStateMeasurementStarting.map(output.writeMessage(6, _))
    coreStateMeasuring.map(output.writeMessage(7, _))
    coreStateReEvaluating.map(output.writeMessage(8, _))
    coreStateMeasurementStopping.map(output.writeMessage(9, _))
    coreStateGettingReadyToQuit.map(output.writeMessage(10, _))
    coreStateReadyToQuit.map(output.writeMessage(11, _))
    coreStateRequestUserResponse.map(output.writeMessage(12, _))
    messages.foreach(output.writeMessage(20, _))
    // Field 21 is written even when false, so the default instance still serializes to 3 bytes: a
    // 2-byte tag (168 is at least 128) plus 1 byte for the bool.
    output.writeBool(21, isLocalControlEnabled)
  }
  
  /**
   * Adds up exactly what writeTo emits. computeMessageSize counts the tag, the length prefix and
   * the nested message's own size. Fields 1 to 12 have one-byte tags because their tag values (10
   * up to 98) are below 128, while field 20's tag 162 takes two bytes.
   */
  def getSerializedSize = {
    var __size = 0
    if(coreStateBooting.isDefined) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, coreStateBooting.get)
    if(coreStateHWStandby.isDefined) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, coreStateHWStandby.get)
    if(coreStateHWStarting.isDefined) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, coreStateHWStarting.get)
    if(coreStateHWUp.isDefined) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, coreStateHWUp.get)
    if(coreStateHWStopping.isDefined) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, coreStateHWStopping.get)
    if(coreStateMeasurementStarting.isDefined) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, coreStateMeasurementStarting.get)
    if(coreStateMeasuring.isDefined) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(7, coreStateMeasuring.get)
    if(coreStateReEvaluating.isDefined) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(8, coreStateReEvaluating.get)
    if(coreStateMeasurementStopping.isDefined) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(9, coreStateMeasurementStopping.get)
    if(coreStateGettingReadyToQuit.isDefined) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(10, coreStateGettingReadyToQuit.get)
    if(coreStateReadyToQuit.isDefined) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(11, coreStateReadyToQuit.get)
    if(coreStateRequestUserResponse.isDefined) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(12, coreStateRequestUserResponse.get)
    // Each repeated entry is counted with its own tag, matching writeTo's per-item writeMessage
    // rather than a single packed block.
    messages.foreach(__item => __size += com.google.protobuf.CodedOutputStream.computeMessageSize(20, __item))
    __size += com.google.protobuf.CodedOutputStream.computeBoolSize(21, isLocalControlEnabled)
    __size
  }
  
  /**
   * Decodes fields on top of this instance's current values. The loop ends on tag 0 or when
   * skipField reports false. A tag is the field number times 8 plus the wire type: field 1 as a
   * message gives 1*8+2=10, field 12 gives 98, field 20 gives 162, and field 21 as a varint gives
   * 21*8+0=168. A known field number sent with another wire type produces a different tag, so it
   * falls to the default branch and is skipped.
   */
  def mergeFrom(in: com.google.protobuf.CodedInputStream, `extension`: com.google.protobuf.ExtensionRegistryLite): ResponseStatus = {
    var __coreStateBooting = this.coreStateBooting
    var __coreStateHWStandby = this.coreStateHWStandby
    var __coreStateHWStarting = this.coreStateHWStarting
    var __coreStateHWUp = this.coreStateHWUp
    var __coreStateHWStopping = this.coreStateHWStopping
    var __coreStateMeasurementStarting = this.coreStateMeasurementStarting
    var __coreStateMeasuring = this.coreStateMeasuring
    var __coreStateReEvaluating = this.coreStateReEvaluating
    var __coreStateMeasurementStopping = this.coreStateMeasurementStopping
    var __coreStateGettingReadyToQuit = this.coreStateGettingReadyToQuit
    var __coreStateReadyToQuit = this.coreStateReadyToQuit
    var __coreStateRequestUserResponse = this.coreStateRequestUserResponse
    // A mutable copy of the existing entries, so decoded records are appended after them. It is
    // turned back into a Vector when the result is built.
    val __messages = this.messages.toBuffer
    var __isLocalControlEnabled: Boolean = false
    var done = false
    while (!done) {
      val tag = in.readTag
      tag match {
        case 0 =>
          done = true
        case 10 =>
          // If field 1 occurs more than once, the value decoded so far is passed to readMessage as
          // the base, so later occurrences build on it rather than starting afresh. When nothing
          // is held yet, the orElse block first stores the default instance in the var and then
          // supplies it. The other state branches follow the same pattern.
          __coreStateBooting = Some(readMessage[CoreStateBooting](in, __coreStateBooting.orElse({ __coreStateBooting = _anyToOption(CoreStateBooting.defaultInstance); __coreStateBooting }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
        case 18 =>
          __coreStateHWStandby = Some(readMessage[CoreStateHWStandby](in, __coreStateHWStandby.orElse({ __coreStateHWStandby = _anyToOption(CoreStateHWStandby.defaultInstance); __coreStateHWStandby }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
        case 26 =>
          __coreStateHWStarting = Some(readMessage[CoreStateHWStarting](in, __coreStateHWStarting.orElse({ __coreStateHWStarting = _anyToOption(CoreStateHWStarting.defaultInstance); __coreStateHWStarting }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
        case 34 =>
          __coreStateHWUp = Some(readMessage[CoreStateHWUp](in, __coreStateHWUp.orElse({ __coreStateHWUp = _anyToOption(CoreStateHWUp.defaultInstance); __coreStateHWUp }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
        case 42 =>
          __coreStateHWStopping = Some(readMessage[CoreStateHWStopping](in, __coreStateHWStopping.orElse({ __coreStateHWStopping = _anyToOption(CoreStateHWStopping.defaultInstance); __coreStateHWStopping }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
        case 50 =>
          __coreStateMeasurementStarting = Some(readMessage[CoreStateMeasurementStarting](in, __coreStateMeasurementStarting.orElse({ __coreStateMeasurementStarting = _anyToOption(CoreStateMeasurementStarting.defaultInstance); __coreStateMeasurementStarting }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
        case 58 =>
          __coreStateMeasuring = Some(readMessage[CoreStateMeasuring](in, __coreStateMeasuring.orElse({ __coreStateMeasuring = _anyToOption(CoreStateMeasuring.defaultInstance); __coreStateMeasuring }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
        case 66 =>
          __coreStateReEvaluating = Some(readMessage[CoreStateReEvaluating](in, __coreStateReEvaluating.orElse({ __coreStateReEvaluating = _anyToOption(CoreStateReEvaluating.defaultInstance); __coreStateReEvaluating }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
        case 74 =>
          __coreStateMeasurementStopping = Some(readMessage[CoreStateMeasurementStopping](in, __coreStateMeasurementStopping.orElse({ __coreStateMeasurementStopping = _anyToOption(CoreStateMeasurementStopping.defaultInstance); __coreStateMeasurementStopping }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
        case 82 =>
          __coreStateGettingReadyToQuit = Some(readMessage[CoreStateGettingReadyToQuit](in, __coreStateGettingReadyToQuit.orElse({ __coreStateGettingReadyToQuit = _anyToOption(CoreStateGettingReadyToQuit.defaultInstance); __coreStateGettingReadyToQuit }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
        case 90 =>
          __coreStateReadyToQuit = Some(readMessage[CoreStateReadyToQuit](in, __coreStateReadyToQuit.orElse({ __coreStateReadyToQuit = _anyToOption(CoreStateReadyToQuit.defaultInstance); __coreStateReadyToQuit }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
        case 98 =>
          __coreStateRequestUserResponse = Some(readMessage[CoreStateRequestUserResponse](in, __coreStateRequestUserResponse.orElse({ __coreStateRequestUserResponse = _anyToOption(CoreStateRequestUserResponse.defaultInstance); __coreStateRequestUserResponse }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
        case 162 =>
          // Each field-20 record is decoded from a fresh default instance and appended, so
          // duplicate records are all kept in stream order.
          __messages += readMessage[MessageFromCore](in, MessageFromCore.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
        case 168 =>
          // If field 21 appears several times, the last value read wins.
          __isLocalControlEnabled = in.readBool()
        // Unknown or mistyped tags are consumed by skipField. Their data is dropped, because the
        // result is built only from the local vars.
        case default =>
          done = !in.skipField(tag)
      }
    }
    // The fields are passed positionally, so this order must match the constructor's parameter
    // order. Vector(__messages: _*) freezes the buffer into an immutable sequence.
    ResponseStatus(__coreStateBooting, __coreStateHWStandby, __coreStateHWStarting, __coreStateHWUp, __coreStateHWStopping, __coreStateMeasurementStarting, __coreStateMeasuring, __coreStateReEvaluating, __coreStateMeasurementStopping, __coreStateGettingReadyToQuit, __coreStateReadyToQuit, __coreStateRequestUserResponse, Vector(__messages: _*), __isLocalControlEnabled)
  }
  
  /**
   * Whole-value merge: each state comes from the argument when it is defined and from this
   * instance otherwise, with no nested merge as the stream form does. messages are concatenated,
   * receiver first, and the flag is always taken from the argument.
   */
  def mergeFrom(`_message__`: ResponseStatus): ResponseStatus = {
    ResponseStatus(`_message__`.coreStateBooting.orElse(coreStateBooting), `_message__`.coreStateHWStandby.orElse(coreStateHWStandby), `_message__`.coreStateHWStarting.orElse(coreStateHWStarting), `_message__`.coreStateHWUp.orElse(coreStateHWUp), `_message__`.coreStateHWStopping.orElse(coreStateHWStopping), `_message__`.coreStateMeasurementStarting.orElse(coreStateMeasurementStarting), `_message__`.coreStateMeasuring.orElse(coreStateMeasuring), `_message__`.coreStateReEvaluating.orElse(coreStateReEvaluating), `_message__`.coreStateMeasurementStopping.orElse(coreStateMeasurementStopping), `_message__`.coreStateGettingReadyToQuit.orElse(coreStateGettingReadyToQuit), `_message__`.coreStateReadyToQuit.orElse(coreStateReadyToQuit), `_message__`.coreStateRequestUserResponse.orElse(coreStateRequestUserResponse), messages ++ `_message__`.messages, `_message__`.isLocalControlEnabled)
  }
  
  /**
   * Setters return a copy with the field wrapped in Some, and the receiver keeps its old value.
   */
  def setCoreStateBooting(__v: CoreStateBooting) = copy(coreStateBooting = Some(__v))
  def setCoreStateHWStandby(__v: CoreStateHWStandby) = copy(coreStateHWStandby = Some(__v))
  def setCoreStateHWStarting(__v: CoreStateHWStarting) = copy(coreStateHWStarting = Some(__v))
  def setCoreStateHWUp(__v: CoreStateHWUp) = copy(coreStateHWUp = Some(__v))
  def setCoreStateHWStopping(__v: CoreStateHWStopping) = copy(coreStateHWStopping = Some(__v))
  def setCoreStateMeasurementStarting(__v: CoreStateMeasurementStarting) = copy(coreStateMeasurementStarting = Some(__v))
  def setCoreStateMeasuring(__v: CoreStateMeasuring) = copy(coreStateMeasuring = Some(__v))
  def setCoreStateReEvaluating(__v: CoreStateReEvaluating) = copy(coreStateReEvaluating = Some(__v))
  def setCoreStateMeasurementStopping(__v: CoreStateMeasurementStopping) = copy(coreStateMeasurementStopping = Some(__v))
  def setCoreStateGettingReadyToQuit(__v: CoreStateGettingReadyToQuit) = copy(coreStateGettingReadyToQuit = Some(__v))
  def setCoreStateReadyToQuit(__v: CoreStateReadyToQuit) = copy(coreStateReadyToQuit = Some(__v))
  def setCoreStateRequestUserResponse(__v: CoreStateRequestUserResponse) = copy(coreStateRequestUserResponse = Some(__v))
  /**
   * Seq.updated throws IndexOutOfBoundsException unless __i is in 0 until messages.size. For
   * example, with two entries only index 0 or 1 is accepted.
   */
  def setMessages(__i: Int, __v: MessageFromCore) = copy(messages = messages.updated(__i, __v))
  def addMessages(__v: MessageFromCore) = copy(messages = messages :+ __v)
  /**
   * The varargs overload and the TraversableOnce overload both append at the end, keeping the
   * given order. An empty argument leaves messages unchanged.
   */
  def addAllMessages(__v: MessageFromCore*) = copy(messages = messages ++ __v)
  def addAllMessages(__v: TraversableOnce[MessageFromCore]) = copy(messages = messages ++ __v)
  def clearCoreStateBooting = copy(coreStateBooting = None)
  def clearCoreStateHWStandby = copy(coreStateHWStandby = None)
  def clearCoreStateHWStarting = copy(coreStateHWStarting = None)
  def clearCoreStateHWUp = copy(coreStateHWUp = None)
  def clearCoreStateHWStopping = copy(coreStateHWStopping = None)
  def clearCoreStateMeasurementStarting = copy(coreStateMeasurementStarting = None)
  def clearCoreStateMeasuring = copy(coreStateMeasuring = None)
  def clearCoreStateReEvaluating = copy(coreStateReEvaluating = None)
  def clearCoreStateMeasurementStopping = copy(coreStateMeasurementStopping = None)
  def clearCoreStateGettingReadyToQuit = copy(coreStateGettingReadyToQuit = None)
  def clearCoreStateReadyToQuit = copy(coreStateReadyToQuit = None)
  def clearCoreStateRequestUserResponse = copy(coreStateRequestUserResponse = None)
  def clearMessages = copy(messages = Vector.empty)
  
  /**
   * Builder-style members hand back either this instance or the shared default, since the class
   * serves as its own immutable builder.
   */
  def getDefaultInstanceForType = ResponseStatus.defaultInstance
  /**
   * clear drops every field at once by returning the default instance, with all states None, no
   * messages and the flag false.
   */
  def clear = getDefaultInstanceForType
  /**
   * Always true because no field here is required, so build never needs to reject a partially
   * filled instance.
   */
  def isInitialized = true
  def build = this
  def buildPartial = this
  /**
   * Parsing starts from this instance, so its values are the base that decoded fields merge onto.
   */
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this
  /**
   * Returns the same fixed notice string whatever indent is given.
   */
  def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object ResponseStatus {
  /**
   * Shared empty starting point for parsing and building: all states None, messages empty, flag
   * false.
   */
  val defaultInstance = new ResponseStatus()
  
  /**
   * Wire field numbers as used in writeTo and mergeFrom. Multiplying by 8 and adding the wire type
   * gives the tags matched while decoding.
   */
  val CORESTATEBOOTING_FIELD_NUMBER = 1
  val CORESTATEHWSTANDBY_FIELD_NUMBER = 2
  val CORESTATEHWSTARTING_FIELD_NUMBER = 3
  val CORESTATEHWUP_FIELD_NUMBER = 4
  val CORESTATEHWSTOPPING_FIELD_NUMBER = 5
  val CORESTATEMEASUREMENTSTARTING_FIELD_NUMBER = 6
  val CORESTATEMEASURING_FIELD_NUMBER = 7
  val CORESTATEREEVALUATING_FIELD_NUMBER = 8
  val CORESTATEMEASUREMENTSTOPPING_FIELD_NUMBER = 9
  val CORESTATEGETTINGREADYTOQUIT_FIELD_NUMBER = 10
  val CORESTATEREADYTOQUIT_FIELD_NUMBER = 11
  val CORESTATEREQUESTUSERRESPONSE_FIELD_NUMBER = 12
  val MESSAGES_FIELD_NUMBER = 20
  val ISLOCALCONTROLENABLED_FIELD_NUMBER = 21
  
  /**
   * Starting from defaultInstance means the result holds only what the input contains, with
   * nothing carried over from another instance.
   */
  def parseFrom(data: Array[Byte]): ResponseStatus = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): ResponseStatus = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): ResponseStatus = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): ResponseStatus = defaultInstance.mergeFrom(stream)
  /**
   * Reads one length-prefixed record through a method inherited by the instance, so several
   * records can follow each other in a single stream.
   */
  def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder = defaultInstance.newBuilderForType
  /**
   * Merging the prototype into the default yields an equal copy of it. Every None falls back to
   * the prototype's Option, the empty messages are followed by the prototype's, and the flag is
   * the prototype's.
   */
  def newBuilder(prototype: ResponseStatus) = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance
}
