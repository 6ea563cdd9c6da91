package com.mitaria.das.protobuf

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream

case class RequestStatus()
extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[RequestStatus] with net.sandrogrzicic.scalabuff.Parser[RequestStatus] {

  override def writeTo(output: CodedOutputStream) = {

  }

  /**
   * The message has no fields, so it always encodes as zero bytes.
   */
  override def getSerializedSize = {
    var __size = 0
    __size
  }

  
  override def mergeFrom(in: CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): RequestStatus = {
    import net.sandrogrzicic.scalabuff.Operators._

    while (true) in.readTag match {
      // Tag 0 marks the end of the input.
      case 0 =>
        return new RequestStatus()

      case default => {
        // Otherwise, keep trying to parse.
        if (!in.skipField(default))
          return new RequestStatus()
      }
    }

    // while (true) has type Unit, so this throw gives the method a value of its declared return
    // type. It is never reached, because the loop only exits through the returns above.
    throw new RuntimeException("This compiler is not smart enough to detect unreachable code, but you are actually here.")
  }
  

  override def mergeFrom(m: RequestStatus): RequestStatus = {
    new RequestStatus()
  }

  override def getDefaultInstanceForType = RequestStatus.defaultInstance
  override def newBuilderForType = getDefaultInstanceForType
  def clear = getDefaultInstanceForType
  override def isInitialized = true
  /**
   * With no fields, every instance equals every other, so the message serves as its own builder.
   */
  override def build = this
  override def buildPartial = this
  override def parsePartialFrom(cis: CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  override def getParserForType = this
  override def toBuilder = this

  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object RequestStatus {
  val defaultInstance = new RequestStatus()

  def parseFrom(data: Array[Byte]): RequestStatus = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): RequestStatus = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): RequestStatus = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): RequestStatus = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)

  /**
   * Creates a new, empty builder (Message.Builder) for this Message type.
   */
  def newBuilder: RequestStatus = defaultInstance.newBuilderForType
  /**
   * Creates a new builder and initializes it by merging with <code>prototype</code>.
   */
  def newBuilder(prototype: RequestStatus): RequestStatus = defaultInstance.mergeFrom(prototype)

  def getDefaultInstance = defaultInstance
}
