/*
 * A protobuf message with no fields that serves as its own builder and parser. Parsing reads and
 * discards every tag, serialization writes nothing and reports size zero, and building returns the
 * same instance. The companion's parse methods all start from one shared default instance.
 */
package com.mitaria.das.protobuf

final case class CommandRecalcKm (
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CommandRecalcKm]
  with net.sandrogrzicic.scalabuff.Parser[CommandRecalcKm]  {

  override def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite) : CommandRecalcKm = {
    def __newMerged = new CommandRecalcKm(
    )
    // no fields: every tag is skipped until the end of input or an end-group tag
    while (true) {
      // readTag yields 0 at end of input, so an empty byte array parses to a fresh empty message.
      in.readTag() match {
        case 0 => {          return __newMerged        }
        // skipField returns false on an end-group tag, which ends this message inside an enclosing
        // group.
        case tag => {          if (!in.skipField(tag)) 
            return __newMerged
        }
      }
    }
          this
  }
  
  /**
   * With no fields to combine, merging any two instances gives an empty message.
   */
  def mergeFrom(m: CommandRecalcKm) : CommandRecalcKm = new CommandRecalcKm(
  )
  
  
  override def getDefaultInstanceForType = CommandRecalcKm.defaultInstance
  
  
  def clear = getDefaultInstanceForType
  override def isInitialized: Boolean = true
  /**
   * The instance is immutable and acts as its own builder, so building needs no copy.
   */
  override def build = this
  def buildPartial = this
  override def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  override def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this
  
  def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
  
  def copy() = new CommandRecalcKm(
  )
  override def writeTo(output: com.google.protobuf.CodedOutputStream) {
  }
  /**
   * Zero because writeTo emits no bytes.
   */
  override def getSerializedSize = {
    var __size = 0
          __size
  }
  
}

object CommandRecalcKm {
  val defaultInstance = new CommandRecalcKm();
  def parseFrom(data: Array[Byte]) = defaultInstance.mergeFrom(data).asInstanceOf[CommandRecalcKm]
  def parseFrom(data: Array[Byte], offset: Int, length: Int) = defaultInstance.mergeFrom(data, offset, length).asInstanceOf[CommandRecalcKm]
  def parseFrom(byteString: com.google.protobuf.ByteString) = defaultInstance.mergeFrom(byteString).asInstanceOf[CommandRecalcKm]
  def parseFrom(stream: java.io.InputStream) = defaultInstance.mergeFrom(stream).asInstanceOf[CommandRecalcKm]
  def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder: CommandRecalcKm = defaultInstance.newBuilderForType
def newBuilder(prototype: CommandRecalcKm): CommandRecalcKm = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance: CommandRecalcKm = defaultInstance
  
}
