/*
 * Immutable protocol-buffer-lite messages for a localizable message: a format-syntax enum, a
 * message id, an optional second id and number, and a repeated list of typed parameters. Each case
 * class writes itself field by field in writeTo; getSerializedSize follows the same conditions,
 * and mergeFrom reads tags in a loop and returns a new instance rather than mutating. Setters and
 * clears return copies, so every instance serves as its own builder and parser. Companion objects
 * hold a default instance that parseFrom and newBuilder delegate to.
 */
package com.mitaria.das.protobuf

/**
 * formatSyntax and msgID are written on every call; msgID2 and n are written only when defined;
 * parameters are written once per element.
 */
final case class LocalizableMessage(
    formatSyntax: LocalizableMessage.FormatSyntax.EnumVal = LocalizableMessage.FormatSyntax._UNINITIALIZED, // default LocalizableMessage.FormatSyntax._UNINITIALIZED
    msgID: String = "", // default ""
    msgID2: Option[String] = None,
    n: Option[Long] = None,
    parameters: scala.collection.immutable.Seq[LocalizableMessage.MessageParameter] = Vector.empty)
    extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[LocalizableMessage] with net.sandrogrzicic.scalabuff.Parser[LocalizableMessage] {

  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    // The enum goes out unconditionally, including when it still holds _UNINITIALIZED.
    output.writeEnum(1, LocalizableMessage.FormatSyntax._enumToInt(formatSyntax))
    output.writeString(2, msgID)
    if (msgID2.isDefined) output.writeString(3, msgID2.get)
    if (n.isDefined) output.writeUInt64(4, n.get)
    // Each parameter becomes its own field-5 entry in sequence order, so mergeFrom appends them
    // back in the same order.
    parameters foreach {__item =>
      output.writeMessage(5, __item)
    }
  }

  /**
   * Must stay in step with writeTo's conditions, or the reported size will not match the bytes
   * actually written.
   */
  def getSerializedSize = {
    var __size = 0
    __size += com.google.protobuf.CodedOutputStream.computeEnumSize(1, LocalizableMessage.FormatSyntax._enumToInt(formatSyntax))
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(2, msgID)
    if (msgID2.isDefined) __size += com.google.protobuf.CodedOutputStream.computeStringSize(3, msgID2.get)
    if (n.isDefined) __size += com.google.protobuf.CodedOutputStream.computeUInt64Size(4, n.get)
    parameters foreach {__item =>
      __size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, __item)
    }
    __size
  }

  /**
   * Each tag is field number shifted left by three, ORed with the wire type: 8 is field 1 varint,
   * 18 field 2 length-delimited, 26 field 3, 32 field 4 varint, 42 field 5. Optional fields start
   * from this instance's values and the last occurrence read wins; parameters are appended to the
   * existing ones.
   */
  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): LocalizableMessage = {
    // required fields start from their defaults rather than the current values
    var __formatSyntax: LocalizableMessage.FormatSyntax.EnumVal = LocalizableMessage.FormatSyntax._UNINITIALIZED
    var __msgID: String = ""
    var __msgID2 = msgID2
    var __n = n
    val __parameters = parameters.toBuffer
    var done = false
    // Reading stops on tag 0, which readTag returns at end of input, or when skipField returns
    // false on an end-group tag.
    while (!done) {
      val tag = in.readTag()
      tag match {
        case 0 => done = true
        // valueOf throws UnknownEnumException for any id other than 0 or 1, so an unknown enum
        // number aborts the whole parse.
        case 8 => __formatSyntax = LocalizableMessage.FormatSyntax.valueOf(in.readEnum())
        case 18 => __msgID = in.readString()
        case 26 => __msgID2 = Some(in.readString())
        case 32 => __n = Some(in.readUInt64())
        // The nested message is read with the empty extension registry, not the one passed in.
        case 42 => __parameters += readMessage[LocalizableMessage.MessageParameter](in, LocalizableMessage.MessageParameter.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
        // Unrecognized fields are skipped and not kept, so they are lost on re-serialization.
        case default => if (!in.skipField(tag)) done = true
      }
    }
    LocalizableMessage(__formatSyntax, __msgID, __msgID2, __n, Vector(__parameters: _*))
  }

  /**
   * m's formatSyntax and msgID always win, even when they are defaults; options take m's value
   * when defined, else this one's. Example: this.n = Some(3), m.n = None gives Some(3); parameters
   * become this list followed by m's.
   */
  def mergeFrom(m: LocalizableMessage): LocalizableMessage =
    LocalizableMessage(m.formatSyntax, m.msgID, m.msgID2 orElse msgID2, m.n orElse n, parameters ++ m.parameters)

  def getDefaultInstanceForType = LocalizableMessage.defaultInstance
  def clear = getDefaultInstanceForType

  /**
   * Always true, so building never fails for unset fields.
   */
  def isInitialized = true
  /**
   * The case class is immutable, so the instance itself is the built result.
   */
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

  /**
   * Setting wraps the value in Some; clearing to None removes the field from the written output.
   */
  def setMsgID2(_f: String) = copy(msgID2 = Some(_f))
  def setN(_f: Long) = copy(n = Some(_f))
  /**
   * Vector.updated throws IndexOutOfBoundsException when _i is outside 0 until parameters.size.
   */
  def setParameters(_i: Int, _v: LocalizableMessage.MessageParameter) = copy(parameters = parameters.updated(_i, _v))

  def addParameters(_f: LocalizableMessage.MessageParameter) = copy(parameters = parameters :+ _f)
  def addAllParameters(_f: LocalizableMessage.MessageParameter*) = copy(parameters = parameters ++ _f)
  def addAllParameters(_f: TraversableOnce[LocalizableMessage.MessageParameter]) = copy(parameters = parameters ++ _f)

  def clearMsgID2 = copy(msgID2 = None)
  def clearN = copy(n = None)
  def clearParameters = copy(parameters = Vector.empty)
}

object LocalizableMessage {
  /**
   * Holds _UNINITIALIZED, an empty msgID, no options and no parameters; parsing and newBuilder
   * start from here.
   */
  val defaultInstance = new LocalizableMessage()

  def parseFrom(data: Array[Byte]): LocalizableMessage = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): LocalizableMessage = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): LocalizableMessage = defaultInstance.mergeFrom(byteString)
  def parseFrom(s: java.io.InputStream): LocalizableMessage = defaultInstance.mergeFrom(s)
  def parseDelimitedFrom(s: java.io.InputStream): Option[LocalizableMessage] = defaultInstance.mergeDelimitedFromStream(s)

  val FORMATSYNTAX_FIELD_NUMBER = 1
  val MSGID_FIELD_NUMBER = 2
  val MSGID2_FIELD_NUMBER = 3
  val N_FIELD_NUMBER = 4
  val PARAMETERS_FIELD_NUMBER = 5

  def newBuilder: LocalizableMessage = defaultInstance.newBuilderForType
  /**
   * Merging into the empty default yields the prototype's values, with parameters rebuilt as empty
   * ++ prototype.parameters.
   */
  def newBuilder(prototype: LocalizableMessage): LocalizableMessage = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance

  object FormatSyntax extends net.sandrogrzicic.scalabuff.Enum {
    trait EnumVal extends Value

    /**
     * Id -1 is never returned by valueOf; this value only appears as the default before a field 1
     * is read.
     */
    val _UNINITIALIZED = new EnumVal { val name = "UNINITIALIZED ENUM VALUE"; val id = -1 }

    val printf = new EnumVal { val name = "printf"; val id = 0 }
    val messageFormat = new EnumVal { val name = "messageFormat"; val id = 1 }

    /**
     * Plain Int constants matching the ids of the enum values above.
     */
    val printf_VALUE = 0
    val messageFormat_VALUE = 1

    def valueOf(id: Int): EnumVal = id match {
      case 0 => printf
      case 1 => messageFormat
      case _ => throw new net.sandrogrzicic.scalabuff.UnknownEnumException(id)
    }

    /**
     * Lookups delegate to valueOf, so an unknown number throws rather than returning null.
     */
    val internalGetValueMap = new com.google.protobuf.Internal.EnumLiteMap[EnumVal] { def findValueByNumber(id: Int): EnumVal = valueOf(id) }
  }

  /**
   * Every field is optional and only defined ones are written; nothing keeps them mutually
   * exclusive, so several may be set at once.
   */
  final case class MessageParameter(
      stringParameter: Option[String] = None,
      intParameter: Option[Long] = None,
      doubleParameter: Option[Double] = None,
      timestampParameter: Option[Long] = None)
      extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[MessageParameter] with net.sandrogrzicic.scalabuff.Parser[MessageParameter] {

    def writeTo(output: com.google.protobuf.CodedOutputStream) {
      if (stringParameter.isDefined) output.writeString(1, stringParameter.get)
      // intParameter and timestampParameter are both plain int64 varints, so any negative value
      // takes ten bytes.
      if (intParameter.isDefined) output.writeInt64(2, intParameter.get)
      if (doubleParameter.isDefined) output.writeDouble(3, doubleParameter.get)
      if (timestampParameter.isDefined) output.writeInt64(4, timestampParameter.get)
    }

    def getSerializedSize = {
      var __size = 0
      if (stringParameter.isDefined) __size += com.google.protobuf.CodedOutputStream.computeStringSize(1, stringParameter.get)
      if (intParameter.isDefined) __size += com.google.protobuf.CodedOutputStream.computeInt64Size(2, intParameter.get)
      if (doubleParameter.isDefined) __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(3, doubleParameter.get)
      if (timestampParameter.isDefined) __size += com.google.protobuf.CodedOutputStream.computeInt64Size(4, timestampParameter.get)
      __size
    }

    /**
     * Tags: 10 is field 1 length-delimited, 16 field 2 varint, 25 field 3 fixed 64-bit, 32 field 4
     * varint. Fields absent from the input keep this instance's values.
     */
    def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): MessageParameter = {
      var __stringParameter = stringParameter
      var __intParameter = intParameter
      var __doubleParameter = doubleParameter
      var __timestampParameter = timestampParameter
      var done = false
      while (!done) {
        val tag = in.readTag()
        tag match {
          case 0 => done = true
          case 10 => __stringParameter = Some(in.readString())
          case 16 => __intParameter = Some(in.readInt64())
          // Wire type 1 matches writeDouble's eight-byte fixed encoding; a double sent as a varint
          // would land in the skip branch instead.
          case 25 => __doubleParameter = Some(in.readDouble())
          case 32 => __timestampParameter = Some(in.readInt64())
          case default => if (!in.skipField(tag)) done = true
        }
      }
      MessageParameter(__stringParameter, __intParameter, __doubleParameter, __timestampParameter)
    }

    /**
     * Each field takes m's value when defined, otherwise keeps this one's; there is no way for m
     * to clear a field.
     */
    def mergeFrom(m: MessageParameter): MessageParameter =
      MessageParameter(m.stringParameter orElse stringParameter, m.intParameter orElse intParameter, m.doubleParameter orElse doubleParameter, m.timestampParameter orElse timestampParameter)

    def getDefaultInstanceForType = MessageParameter.defaultInstance
    def clear = getDefaultInstanceForType

    def isInitialized = true
    def build = this
    def buildPartial = this
    def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
    def getParserForType = this
    def newBuilderForType = getDefaultInstanceForType
    def toBuilder = this

    def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

    def setStringParameter(_f: String) = copy(stringParameter = Some(_f))
    def setIntParameter(_f: Long) = copy(intParameter = Some(_f))
    def setDoubleParameter(_f: Double) = copy(doubleParameter = Some(_f))
    def setTimestampParameter(_f: Long) = copy(timestampParameter = Some(_f))
    def clearStringParameter = copy(stringParameter = None)
    def clearIntParameter = copy(intParameter = None)
    def clearDoubleParameter = copy(doubleParameter = None)
    def clearTimestampParameter = copy(timestampParameter = None)
  }

  object MessageParameter {
    val defaultInstance = new MessageParameter()

    def parseFrom(data: Array[Byte]): MessageParameter = defaultInstance.mergeFrom(data)
    def parseFrom(data: Array[Byte], offset: Int, length: Int): MessageParameter = defaultInstance.mergeFrom(data, offset, length)
    def parseFrom(byteString: com.google.protobuf.ByteString): MessageParameter = defaultInstance.mergeFrom(byteString)
    def parseFrom(s: java.io.InputStream): MessageParameter = defaultInstance.mergeFrom(s)
    def parseDelimitedFrom(s: java.io.InputStream): Option[MessageParameter] = defaultInstance.mergeDelimitedFromStream(s)

    val STRINGPARAMETER_FIELD_NUMBER = 1
    val INTPARAMETER_FIELD_NUMBER = 2
    val DOUBLEPARAMETER_FIELD_NUMBER = 3
    val TIMESTAMPPARAMETER_FIELD_NUMBER = 4

    def newBuilder: MessageParameter = defaultInstance.newBuilderForType
    /**
     * Merging into the empty default returns a message with the same values as the prototype.
     */
    def newBuilder(prototype: MessageParameter): MessageParameter = defaultInstance.mergeFrom(prototype)
    def getDefaultInstance = defaultInstance
  }
}
