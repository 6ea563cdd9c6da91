/*
 * Encodes and decodes an immutable protobuf record holding a symbol, an integer channel value, a
 * calibrated double and two doubles k and q. The companion object holds the field numbers and the
 * parse entry points, each of which goes through the shared default instance. Writing emits all
 * five fields in field-number order, and getSerializedSize must add up the same fields so the
 * reported length matches what is written. The builder methods return plain instances, since a
 * case class cannot be changed in place.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff._

object DMNChannelValue {
  /**
   * Shared empty record with an empty symbol and all numbers zero; parsing and newBuilder both
   * start from it.
   */
  val defaultInstance = new DMNChannelValue

  val SYMBOL_FIELD_NUMBER = 1
  val CHANNELVALUE_FIELD_NUMBER = 2
  val CALIBRATEDVALUE_FIELD_NUMBER = 3
  val K_FIELD_NUMBER = 4
  val Q_FIELD_NUMBER = 5

  def parseFrom(data: Array[Byte]): DMNChannelValue = defaultInstance.mergeFrom(data)
  def parseFrom(data: Array[Byte], offset: Int, length: Int): DMNChannelValue = defaultInstance.mergeFrom(data, offset, length)
  def parseFrom(byteString: com.google.protobuf.ByteString): DMNChannelValue = defaultInstance.mergeFrom(byteString)
  def parseFrom(stream: java.io.InputStream): DMNChannelValue = defaultInstance.mergeFrom(stream)
  def parseDelimitedFrom(stream: java.io.InputStream): Option[DMNChannelValue] = defaultInstance.mergeDelimitedFromStream(stream)

  def newBuilder = defaultInstance.newBuilderForType
  def newBuilder(prototype: DMNChannelValue) = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance = defaultInstance

}

case class DMNChannelValue(
    symbol: String = "",
    channelValue: Int = 0,
    calibratedValue: Double = 0.0D,
    k: Double = 0.0D,
    q: Double = 0.0D
  ) extends  com.google.protobuf.GeneratedMessageLite with Message[DMNChannelValue] with Parser[DMNChannelValue] {

  /**
   * Writes every field, defaults included, so even an empty symbol or a zero reading still takes
   * bytes.
   */
  def writeTo(output: com.google.protobuf.CodedOutputStream) {
    output.writeString(1, symbol)
    output.writeInt32(2, channelValue)
    output.writeDouble(3, calibratedValue)
    output.writeDouble(4, k)
    output.writeDouble(5, q)

  }

  /**
   * Each double adds one tag byte plus eight value bytes, so the three doubles always contribute
   * 27 bytes.
   */
  override def getSerializedSize = {
    var __size = 0
    __size += com.google.protobuf.CodedOutputStream.computeStringSize(1, symbol)
    __size += com.google.protobuf.CodedOutputStream.computeInt32Size(2, channelValue)
    __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(3, calibratedValue)
    __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(4, k)
    __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(5, q)
    __size
  }

  def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): DMNChannelValue = {
    // Starts from defaults, not from this instance, so any field missing from the input comes back
    // empty or zero.
    var __symbol = ""
    var __channelValue = 0
    var __calibratedValue = 0.0D
   var __calibrationGain = 0.0D
    var __calibrationOffset = 0.0D

    var done = false
    while(!done) {
    	// A zero tag marks the end of input; if a field number repeats, the later value overwrites
    	// the earlier one.
    	val tag = in.readTag
    	if(tag == 0) {
    		done = true
        } else 
    	{
          // Full tags: field number << 3 | wire type
          tag match {
            case 10 => {
              __symbol = in.readString()
            }
        	case 16 => {
        	  __channelValue = in.readInt32()
        	}
        	// The tag is the field number shifted left three bits, ORed with the wire type, here 1
        	// for fixed 64-bit: 3<<3|1 = 25, and 33 and 41 follow the same rule for fields 4 and
        	// 5.
        	case 25 =>{
        	  __calibratedValue = in.readDouble()
        	}
        	case 33 =>{
        	  __calibrationGain = in.readDouble()
        	}
        	case 41 =>{
        	  __calibrationOffset = in.readDouble()
        	}            
            // Unknown fields are skipped; if skipField returns false, the loop stops early.
            case default => if (!in.skipField(tag)) {
              done = true
            }
          }
        }
      } //End of While !done
      // The two extra locals fill k and q by their position.
      DMNChannelValue(__symbol,__channelValue,__calibratedValue,__calibrationGain,__calibrationOffset)
  }

  /**
   * Returns a copy of m that ignores this instance's fields.
   */
  def mergeFrom(m: DMNChannelValue): DMNChannelValue = {
    new DMNChannelValue(m.symbol, m.channelValue, m.calibratedValue, m.k, m.q)
  }

  def getDefaultInstanceForType = DMNChannelValue.getDefaultInstance

  def clear = getDefaultInstanceForType    

  def isInitialized = true
  
  /**
   * The record is immutable, so build and toBuilder both return it unchanged.
   */
  def build = this
  
  def buildPartial = this 

  def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
  
  override def getParserForType = this
  
  def newBuilderForType = getDefaultInstanceForType

  def toBuilder = this

  def toJson(indent: Int = 0): String = {
    "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
  }
}
