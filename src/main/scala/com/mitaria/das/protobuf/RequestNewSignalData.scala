/*
 * Models a protobuf message with no fields that acts as its own builder and parser. Parsing reads
 * each tag and skips its field until the input ends, then returns a fresh empty instance, so every
 * field that arrives is dropped. Writing emits no bytes and the reported size is zero. The
 * companion's parse methods all go through the default instance's merge methods.
 */
package com.mitaria.das.protobuf

final case class RequestNewSignalData(
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[RequestNewSignalData] with net.sandrogrzicic.scalabuff.Parser[RequestNewSignalData] {

  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): RequestNewSignalData = {
    while (true) {
      // Tag 0 means the input has ended; any other tag belongs to a field this message does not
      // define.
      in.readTag match {
        case 0 =>
          return newMerged
        case tag => {
          // skipField returns false on an end-group tag, which ends parsing early with the same
          // empty result.
          if (!in.skipField(tag)) {
            return newMerged
          }
        }
      }
    }
    newMerged
  }
  
  /**
   * Merging keeps nothing from either side because neither instance holds data.
   */
  def mergeFrom(m: RequestNewSignalData): RequestNewSignalData = new RequestNewSignalData()

  def getDefaultInstanceForType = RequestNewSignalData.defaultInstance
  def clear = getDefaultInstanceForType
  def isInitialized = true
  def build = this
  def buildPartial = this
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  def getParserForType = this
  def newBuilderForType = getDefaultInstanceForType
  def toBuilder = this

  def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    
  }

  def getSerializedSize = {
    var __size = 0
    __size
  }

  private def newMerged = RequestNewSignalData()
}

object RequestNewSignalData {
  val defaultInstance = new RequestNewSignalData()
  def parseFrom(data: Array[Byte]): RequestNewSignalData = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): RequestNewSignalData = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): RequestNewSignalData = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): RequestNewSignalData = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[RequestNewSignalData] = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder = defaultInstance.newBuilderForType
  def newBuilder(prototype: RequestNewSignalData) = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance
}
