/*
 * Defines an immutable protobuf message holding a timestamp, a severity, a localizable message and
 * optional technical details. The companion object holds the severity enum, an all-default
 * instance and the parse entry points, and each parse entry point delegates to mergeFrom on that
 * default instance. writeTo and getSerializedSize must walk the same fields in the same way so
 * that the computed size matches the bytes written. mergeFrom reads tags in a loop and returns a
 * new instance. The builder-style methods return existing instances rather than mutable builders.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff.{Message, Enum, Parser}
import com.google.protobuf.CodedInputStream
import com.google.protobuf.ByteString
import com.google.protobuf.Internal
import java.io.InputStream

object MessageFromCore {
  object Severity extends Enum {
    sealed trait EnumVal extends Enum.Value
    /**
     * Holds id -1 and is the default severity, but valueOf never yields it, so it cannot come from
     * parsed input.
     */
    val _UNINITIALIZED = new EnumVal {
      val name = "UNINITIALIZED ENUM VALUE"
      val id = -1
    }

    val info      = new EnumVal { val name = "info"     ; val id = 0 }
    val warning   = new EnumVal { val name = "warning"  ; val id = 1 }
    val error     = new EnumVal { val name = "error"    ; val id = 2 }
    val transient_ = new EnumVal { val name = "transient"; val id = 3 }

    final val info_VALUE      = 0
    final val warning_VALUE   = 1
    final val error_VALUE     = 2
    final val transient_VALUE = 3


    val internalGetValueMap = new Internal.EnumLiteMap[EnumVal] {
      def findValueByNumber(id: Int): EnumVal = Severity.valueOf(id)
    }

    /**
     * Maps wire numbers 0 to 3 to their values. Any other number, such as 4, throws
     * UnknownEnumException, so parsing fails on an unknown severity instead of skipping it.
     */
    def valueOf(id: Int): EnumVal = id match {
      case 0 => info
      case 1 => warning
      case 2 => error
      case 3 => transient_
      case default => throw new net.sandrogrzicic.scalabuff.UnknownEnumException(default)
    }
  }

  /**
   * Every parseFrom variant merges input into this instance, so fields missing from the input keep
   * their defaults.
   */
  val defaultInstance = new MessageFromCore()

  def parseFrom(data: Array[Byte]): MessageFromCore = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): MessageFromCore = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: ByteString): MessageFromCore = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: InputStream): MessageFromCore = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: InputStream): Option[MessageFromCore] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder = defaultInstance.newBuilderForType
  /**
   * Copies the prototype's fields onto the default instance. Its details stay None unless the
   * prototype has some.
   */
  def newBuilder(prototype: MessageFromCore) = defaultInstance.mergeFrom(prototype)

  def getDefaultInstance = defaultInstance

  final val TIMESTAMP_FIELD_NUMBER = 1
  final val SEVERITY_FIELD_NUMBER = 2
  final val LOCALIZABLEMESSAGE_FIELD_NUMBER = 3
  final val MAYBETECHNICALDETAILS_FIELD_NUMBER = 4
}

final case class MessageFromCore(
  timestamp: Long = 0L,
  severity: MessageFromCore.Severity.EnumVal = MessageFromCore.Severity._UNINITIALIZED,
  localizableMessage: LocalizableMessage = LocalizableMessage.defaultInstance,
  maybeTechnicalDetails: Option[LocalizableMessage] = None
) extends com.google.protobuf.GeneratedMessageLite
  with Message[MessageFromCore]
  with Parser[MessageFromCore] {

  def setMaybeTechnicalDetails(_f: LocalizableMessage) = copy(maybeTechnicalDetails = Some(_f))
  def clearMaybeTechnicalDetails = copy(maybeTechnicalDetails = None)

  /**
   * Fields 1 to 3 are written even when they hold default values. Field 4 is written only when the
   * details are present.
   */
  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    output.writeInt64(1, timestamp)
    output.writeEnum(2, MessageFromCore.Severity._enumToInt(severity))
    output.writeMessage(3, localizableMessage)
    if (maybeTechnicalDetails.isDefined) output.writeMessage(4, maybeTechnicalDetails.get)
  }
  /**
   * Adds up the same four fields under the same condition as writeTo.
   */
  override def getSerializedSize = {
    import com.google.protobuf.CodedOutputStream._
    var __size = 0
    __size += computeInt64Size(1, timestamp)
    __size += computeEnumSize(2, MessageFromCore.Severity._enumToInt(severity))
    __size += computeMessageSize(3, localizableMessage)
    if (maybeTechnicalDetails.isDefined) __size += computeMessageSize(4, maybeTechnicalDetails.get)
    __size
  }

  def mergeFrom(in: CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): MessageFromCore = {
    // The locals for fields 1 to 3 start at defaults rather than at this instance's values. The
    // details local starts from the current details, so existing details are kept.
    var __timestamp: Long = 0L
    var __severity: MessageFromCore.Severity.EnumVal = MessageFromCore.Severity._UNINITIALIZED
    var __localizableMessage: LocalizableMessage = LocalizableMessage.defaultInstance
    var __maybeTechnicalDetails: Option[LocalizableMessage] = maybeTechnicalDetails

    def __newMerged = MessageFromCore(
      __timestamp,
      __severity,
      __localizableMessage,
      __maybeTechnicalDetails
    )
    // Each tag is the field number shifted left three bits, combined with the wire type. For
    // example, 8 is field 1 as a varint and 26 is field 3 as a length-delimited value. A tag of 0
    // means the input has ended.
    while (true) in.readTag match {
      case 0 => return __newMerged
      case 8 => __timestamp = in.readInt64
      case 16 => __severity = MessageFromCore.Severity.valueOf(in.readEnum)
      // When field 3 repeats, each occurrence is merged into the message read so far.
      case 26 => __localizableMessage = readMessage[LocalizableMessage](in, __localizableMessage, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
      // merges into the present details, or into a fresh default instance if there are none yet
      case 34 => __maybeTechnicalDetails = Some(readMessage[LocalizableMessage](in, __maybeTechnicalDetails.orElse({
        __maybeTechnicalDetails = _anyToOption(LocalizableMessage.defaultInstance)
        __maybeTechnicalDetails
      }).get, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry))
      // Unknown fields are skipped. Parsing stops early when skipField returns false.
      case default => if (!in.skipField(default)) return __newMerged
    }
    // This line is never reached, because the loop exits only through return or an exception.
    null
  }

  /**
   * The first three fields are taken from m. The details come from m when m has them, and
   * otherwise from this instance.
   */
  def mergeFrom(m: MessageFromCore): MessageFromCore = {
    MessageFromCore(
      m.timestamp,
      m.severity,
      m.localizableMessage,
      m.maybeTechnicalDetails.orElse(maybeTechnicalDetails)
    )
  }

  def getDefaultInstanceForType = MessageFromCore.defaultInstance
  /**
   * Because the message is immutable, clear returns the shared default instance and the build
   * methods return this.
   */
  def clear = getDefaultInstanceForType
  def isInitialized = true
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  /**
   * Always returns this fixed notice rather than JSON, whatever the indent.
   */
  def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}
