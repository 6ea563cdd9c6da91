package com.mitaria.das.protobuf

final case class CommandQuit(
) extends com.google.protobuf.GeneratedMessageLite
  with net.sandrogrzicic.scalabuff.Message[CommandQuit]
  with net.sandrogrzicic.scalabuff.Parser[CommandQuit]
{

  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    
  }
  
  /**
   * With no fields, writeTo writes nothing, so the encoding is zero bytes.
   */
  def getSerializedSize: Int = {
    0
  }
  
  /**
   * No fields are declared, so every tag read is skipped and the returned instance keeps nothing
   * from the input, not even unknown fields.
   */
  override def mergeFrom(_input__ : com.google.protobuf.CodedInputStream,
                _extensionRegistry__ : com.google.protobuf.ExtensionRegistryLite): CommandQuit = {
    // reads and skips tags until end of input or a field that cannot be skipped
    @scala.annotation.tailrec
    def __store_unknown_fields(continue: Boolean) {
      if(continue) {
        val __tag__ = _input__.readTag()
        __tag__ match {
          // readTag returns 0 at end of input, which ends the loop.
          case 0 =>
            __store_unknown_fields(false)
          
          case default =>
            // skipField returns false on an end-group tag, which ends reading of a message
            // embedded in a group.
            if (_input__.skipField(__tag__)) __store_unknown_fields(true)
            else __store_unknown_fields(false)
        }
      }
    }
    
    __store_unknown_fields(true)
    
    new CommandQuit(
      
    )
  }

  /**
   * There are no fields to combine, so the result is always a new empty instance.
   */
  def mergeFrom(m: CommandQuit): CommandQuit = new CommandQuit()
  
  def getDefaultInstanceForType: CommandQuit = CommandQuit.defaultInstance
  
  def clear: CommandQuit = getDefaultInstanceForType
  
  def isInitialized = true
  
  /**
   * The message is its own builder and holds no state, so returning this is enough.
   */
  def build: CommandQuit = this
  
  def buildPartial: CommandQuit = this
  
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite): CommandQuit =
    mergeFrom(cis, er)
  
  def getParserForType: CommandQuit = this
  
  def newBuilderForType: CommandQuit = getDefaultInstanceForType
  
  def toBuilder: CommandQuit = this
  
  def toJson(indent: Int = 0): String =
    "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object CommandQuit {
  val defaultInstance = new CommandQuit()
    
  
  /** Used for streams */
  def parseDelimitedFrom(stream: java.io.InputStream): Option[CommandQuit] = defaultInstance.mergeDelimitedFromStream(stream)
  
  def parseFrom(data: Array[Byte]): CommandQuit = defaultInstance.mergeFrom(data).asInstanceOf[CommandQuit]
  def parseFrom(data: Array[Byte], offset: Int, length: Int): CommandQuit = defaultInstance.mergeFrom(data, offset, length).asInstanceOf[CommandQuit]
  def parseFrom(byteString: com.google.protobuf.ByteString): CommandQuit = defaultInstance.mergeFrom(byteString).asInstanceOf[CommandQuit]
  def parseFrom(stream: java.io.InputStream): CommandQuit = defaultInstance.mergeFrom(stream).asInstanceOf[CommandQuit]
  
  def newBuilder: CommandQuit = defaultInstance.newBuilderForType
  def newBuilder(prototype: CommandQuit): CommandQuit = defaultInstance.mergeFrom(prototype)
  
  def getDefaultInstance: CommandQuit = defaultInstance
}
