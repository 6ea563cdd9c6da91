/*
 * Holds a two-field protobuf message, a domain string and a step number, as an immutable case
 * class that serves as its own builder and parser. Reading loops over wire tags in mergeFrom,
 * filling locals and building a new instance at the end. The companion's parseFrom overloads all
 * go through the shared default instance. Writing always emits both fields, and getSerializedSize
 * must count exactly the bytes writeTo produces.
 */
package com.mitaria.das.protobuf

object DomainDistanceStep {
  /**
   * Starting point for every parse and newBuilder call; it cannot change because the case class
   * fields are immutable.
   */
  val defaultInstance = new DomainDistanceStep()

  
  def parseFrom(data: Array[Byte]): DomainDistanceStep = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): DomainDistanceStep = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): DomainDistanceStep = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): DomainDistanceStep = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)
  
  def newBuilder = defaultInstance.newBuilderForType
  def newBuilder(prototype: DomainDistanceStep) = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance

  val DOMAIN_FIELD_NUMBER = 1
  val STEP_FIELD_NUMBER = 2
}

case class DomainDistanceStep(
    
      
        domain: String = "",
      
        step: Double = 0D
      
    ) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[DomainDistanceStep] with net.sandrogrzicic.scalabuff.Parser[DomainDistanceStep] {
  
    /**
     * The result depends only on the stream: locals start at the defaults, not at this instance's
     * fields, and a repeated field keeps its last value.
     */
    def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): DomainDistanceStep = {
      var __domain = ""
      var __step = 0D
      
      var done = false
      while (!done) {
        val tag = in.readTag
        tag match {
          case 0 =>
            done = true
          
          
          // Tag 10 is field 1 as length-delimited (1 << 3 | 2); tag 17 is field 2 as 64-bit (2 <<
          // 3 | 1).
          case 10 =>
            __domain = in.readString()
          case 17 =>
            __step = in.readDouble()
          case default => {
            // Unknown fields are skipped; if skipField returns false, the loop ends.
            if (!in.skipField(tag)) {
              done = true
            }
          }
        }
      }
      DomainDistanceStep(
          __domain, __step
      )
    }
  
  /**
   * Returns a copy of m and ignores the receiver.
   */
  def mergeFrom(m: DomainDistanceStep) = DomainDistanceStep(m.domain, m.step)
  
  
  def getDefaultInstanceForType = DomainDistanceStep.defaultInstance
  
  def clear = getDefaultInstanceForType
  
  
  def isInitialized = true
  
  def build = this
  
  def buildPartial = this
  
  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = this.mergeFrom(cis, er)
  
  def getParserForType = this
  
  def newBuilderForType = getDefaultInstanceForType
  
  def toBuilder = this
  
  
  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    
          // Default values are written too, so an empty message still encodes both tags.
          output.writeString(1, domain)
        
          output.writeDouble(2, step)
        
  }
  
  /**
   * For domain "ab", the string costs 1 tag + 1 length + 2 bytes = 4 and the double costs 1 + 8,
   * giving 13.
   */
  def getSerializedSize: Int = {
    
          var __size = 0
        
              __size += com.google.protobuf.CodedOutputStream.computeStringSize(1, domain)
            
              __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(2, step)
            
          __size
        
  }
  
  def toJson(indent: Int = 0): String =
    "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

  
}
