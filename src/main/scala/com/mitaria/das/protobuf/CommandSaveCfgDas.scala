// automatically generated, do not modify

package com.mitaria.das.protobuf

import com.google.protobuf.ByteString
import java.io.InputStream
import com.google.protobuf.CodedOutputStream
import scala.annotation.tailrec;

// ====================================================================
// Messages

object CommandSaveCfgDas {
  /**
   * Field number 1 appears on the wire as tag 10 in mergeFrom, computed as (1 << 3) | wire type 2
   * (length-delimited).
   */
  val CFGDASFILENAME_FIELD_NUMBER = 1
  /**
   * Shared empty message that every parse and builder entry point starts from; since the case
   * class is immutable, merges return new instances and leave it unchanged.
   */
  val defaultInstance = new CommandSaveCfgDas()

  /**
   * Each parseFrom overload delegates to mergeFrom on the default instance and casts the result,
   * so an input without field 1 gives cfgDasFilename = None.
   */
  def parseFrom(data: Array[Byte]) = defaultInstance.mergeFrom(data).asInstanceOf[CommandSaveCfgDas]
  def parseFrom(data: Array[Byte], offset: Int, length: Int) = defaultInstance.mergeFrom(data, offset, length).asInstanceOf[CommandSaveCfgDas]
  def parseFrom(byteString: ByteString) = defaultInstance.mergeFrom(byteString).asInstanceOf[CommandSaveCfgDas]
  def parseFrom(stream: InputStream) = defaultInstance.mergeFrom(stream).asInstanceOf[CommandSaveCfgDas]

  def parseDelimitedFrom(stream: InputStream) = defaultInstance.mergeDelimitedFromStream(stream)

  /**
   * The "builder" is the empty message itself: callers chain setCfgDasFilename copies, and build
   * returns that same value.
   */
  def newBuilder = defaultInstance.newBuilderForType.asInstanceOf[CommandSaveCfgDas]
  def newBuilder(prototype: CommandSaveCfgDas) = defaultInstance.mergeFrom(prototype).asInstanceOf[CommandSaveCfgDas]
  def getDefaultInstance() = defaultInstance
}

// scalastyle:off
case class CommandSaveCfgDas (
  cfgDasFilename: Option[String] = None
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CommandSaveCfgDas]
  with net.sandrogrzicic.scalabuff.Parser[CommandSaveCfgDas] {

  def setCfgDasFilename(f: String) = copy(cfgDasFilename = Some(f))
  def clearCfgDasFilename = copy(cfgDasFilename = None)

  // optional string cfgDasFilename = 1
  override def writeTo(output: CodedOutputStream) {
    // An unset field writes nothing, so the default instance serializes to zero bytes.
    if (cfgDasFilename.isDefined) output.writeString(1, cfgDasFilename.get)
  }

  override def getSerializedSize = {
    var __size = 0
    // Must test the same condition as writeTo so the reported size equals the bytes actually
    // written.
    if (cfgDasFilename.isDefined) __size += CodedOutputStream.computeStringSize(1, cfgDasFilename.get)
    __size
  }

  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite) = {
    @tailrec
    def m(cfgDasFilename: Option[String]): CommandSaveCfgDas = {
      val tag = in.readTag
      tag match {
        // A tag of 0 marks the end of input, so the accumulated value becomes the result.
        case 0 =>
          new CommandSaveCfgDas(cfgDasFilename = cfgDasFilename)
        case 10 =>
          m(cfgDasFilename = Some(in.readString))
        case default => {
          // When skipField returns false, parsing stops with what was read so far; unknown fields
          // it skips are discarded, not kept.
          if (!in.skipField(tag)) return new CommandSaveCfgDas(cfgDasFilename = cfgDasFilename)
          else m(cfgDasFilename)
        }
      }
    }
    // Parsing starts from this instance's value, so input lacking field 1 keeps the current
    // filename.
    m(cfgDasFilename = this.cfgDasFilename)
  }

  def mergeFrom(m: CommandSaveCfgDas) = {
    // The argument's value wins when set; this = Some("a") merged with m = None keeps "a".
    CommandSaveCfgDas(
      cfgDasFilename = m.cfgDasFilename.orElse(this.cfgDasFilename)
    )
  }

  def getDefaultInstanceForType = CommandSaveCfgDas.defaultInstance
  def clear = getDefaultInstanceForType

  def isInitialized = true
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  def toJson(indent: Int = 0): String = {
    // ScalaBuff JSON generation not enabled. Use --generate_json_method to enable.
    "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
  }

}
// scalastyle:on
