/*
 * Defines an immutable protobuf message holding a string command ID (field 1) and a repeated list
 * of KeyValue parameters (field 2); each instance also acts as its own builder and parser, so
 * "building" returns a new copy. writeTo and getSerializedSize must walk the fields in the same
 * order with the same field numbers to stay consistent. Parsing reads tags until end of input or
 * an unskippable field, then builds a fresh instance, and the companion's parseFrom overloads all
 * start from the empty default instance.
 */
package com.mitaria.das.protobuf;

import net.sandrogrzicic.scalabuff._

import java.io.InputStream
import com.google.protobuf.{ByteString, CodedInputStream, CodedOutputStream, ExtensionRegistryLite, GeneratedMessageLite}

case class CustomCommand(
      commandID: String = "",
      parameters: scala.collection.immutable.Seq[KeyValue] = Vector.empty
    ) extends GeneratedMessageLite
      with Message[CustomCommand]
      with Parser[CustomCommand] {

  /**
   * Index must already exist, since Scala's updated throws IndexOutOfBoundsException otherwise.
   */
  def setParameters(_i: Int, _v: KeyValue): CustomCommand = copy(parameters = parameters.updated(_i, _v))
  def addParameters(_f: KeyValue): CustomCommand = copy(parameters = parameters :+ _f)
  def addAllParameters(_f: KeyValue*): CustomCommand = copy(parameters = parameters ++ _f)
  def addAllParameters(_f: TraversableOnce[KeyValue]): CustomCommand = copy(parameters = parameters ++ _f)
  def clearParameters = copy(parameters = Vector.empty)

  /**
   * The command ID is written even when empty, so the serialized form always carries field 1.
   */
  override def writeTo(output: CodedOutputStream) {
    output.writeString(1, commandID)
    for (_v <- parameters) output.writeMessage(2, _v)
  }

  override def getSerializedSize: Int = {
    var __size = 0
    __size += CodedOutputStream.computeStringSize(1, commandID)
    for (_v <- parameters) __size += CodedOutputStream.computeMessageSize(2, _v)
    __size
  }

  /**
   * Parsed parameters are appended to this instance's existing ones, but the command ID starts
   * from "" rather than this.commandID, so an absent field 1 yields "".
   */
  def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): CustomCommand = {
    var __commandID: String = ""
    val __parameters: scala.collection.mutable.Buffer[KeyValue] = parameters.toBuffer

    def __newMerged = new CustomCommand(
      __commandID,
      Vector(__parameters: _*)
    )

    while (true) in.readTag match {
      case 0 => return __newMerged
      // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); 18 is field 2 the same way.
      case 10 => { // commandID
        __commandID = in.readString()
      }
      case 18 => { // parameters
        __parameters += readMessage[KeyValue](in, KeyValue.defaultInstance, ExtensionRegistryLite.getEmptyRegistry)
      }
      case default => {
        if (!in.skipField(default)) return __newMerged
      }
    }
    // Only reached to satisfy the return type, since the loop exits solely through return.
    throw new RuntimeException("Reached unreachable point.")
  }

  /**
   * Takes m's command ID and concatenates the parameter lists, keeping this instance's entries
   * first.
   */
  def mergeFrom(m: CustomCommand): CustomCommand = {
    new CustomCommand(m.commandID, parameters ++ m.parameters)
  }

  def getDefaultInstanceForType = CustomCommand.defaultInstance
  def clear = getDefaultInstanceForType
  def isInitialized = true
  def build = this
  def buildPartial = this

  def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite) = mergeFrom(cis, er)

  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object CustomCommand {
  val defaultInstance: CustomCommand = new CustomCommand()
  final val COMMANDID_FIELD_NUMBER = 1
  final val PARAMETERS_FIELD_NUMBER = 2

  def parseFrom(data: Array[Byte]): CustomCommand = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): CustomCommand = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: ByteString): CustomCommand = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: InputStream): CustomCommand = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: InputStream): Option[CustomCommand] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder: CustomCommand = defaultInstance.newBuilderForType
  /**
   * Merging into the empty default instance yields a copy of the prototype's fields.
   */
  def newBuilder(prototype: CustomCommand): CustomCommand = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance: CustomCommand = defaultInstance
}
