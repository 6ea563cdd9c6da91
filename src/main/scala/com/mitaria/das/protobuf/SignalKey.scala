/*
 * An immutable protobuf message with three fields: a domain string, a signal ID string and a
 * raw-data flag. writeTo and getSerializedSize encode it as fields 1 to 3, and mergeFrom decodes a
 * coded stream into a new instance. Because each instance is immutable, it also serves as its own
 * builder and parser. The companion's parse methods all start from the shared empty
 * defaultInstance.
 */
package com.mitaria.das.protobuf

final case class SignalKey (
    domain: String = "",
    signalID: String = "",
    isRawData: Boolean = false
) extends com.google.protobuf.GeneratedMessageLite
  with net.sandrogrzicic.scalabuff.Message[SignalKey] 
  with net.sandrogrzicic.scalabuff.Parser[SignalKey]
  with Serializable 
{
	/**
	 * Every field is written even when it holds its default, so this must stay in step with
	 * getSerializedSize.
	 */
	@inline final def writeTo(output: com.google.protobuf.CodedOutputStream) {
		output.writeString(1, domain)
		output.writeString(2, signalID)
		output.writeBool(3, isRawData)
	}
	
	@inline
	final override def getSerializedSize: Int = {
		// For all-default fields, each empty string takes 1 tag byte plus 1 length byte and the
		// bool takes 1 tag byte plus 1 value byte, so the total is 6.
		var __size = 0
		__size += com.google.protobuf.CodedOutputStream.computeStringSize(1, domain)
		__size += com.google.protobuf.CodedOutputStream.computeStringSize(2, signalID)
		__size += com.google.protobuf.CodedOutputStream.computeBoolSize(3, isRawData)
		__size
	}
	
	@inline
	override def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite) : SignalKey = {
		
		// Locals start from defaults, not from this instance, so fields missing from the input
		// come back empty or false.
		var domain_ : String = ""
		var signalID_ : String = ""
		var isRawData_ : Boolean = false
		
		var done = false
		while (!done) {
			val tag = in.readTag
			// tag = (field number << 3) | wire type
			tag match {
				// A tag of 0 marks the end of the input.
				case 0 => done = true
				case 10 => domain_ = in.readString()
				case 18 => signalID_ = in.readString()
				// 24 is field 3 shifted left by 3 with wire type 0 (varint), while 10 and 18 use
				// wire type 2 (length-delimited).
				case 24 => isRawData_ = in.readBool()
				// Unknown fields are skipped, and a false result from skipField ends the loop.
				case default => if (!in.skipField(tag)) done = true
			}
		}
		new SignalKey(
			domain_,
			signalID_,
			isRawData_
		)

	}
	
	@inline
	def mergeFrom(m: SignalKey): SignalKey = {
		new SignalKey(
			m.domain,
			m.signalID,
			m.isRawData
		)
	}
	
	@inline
	def getDefaultInstanceForType = SignalKey.defaultInstance
	
	@inline
	def clear = getDefaultInstanceForType
	
	@inline
	override def isInitialized: Boolean = {
		true
	}
	
	@inline
	def build = this
	
	@inline
	def buildPartial = this
	
	@inline
	def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
	
	@inline
	def getParserForType = this
	
	@inline
	def newBuilderForType = getDefaultInstanceForType
	
	@inline
	def toBuilder = this
	
	def toJson(indent: Int = 0): String = {	  
	  "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
	}
}

object SignalKey {
			@inline def parseFrom(data: Array[Byte]): SignalKey = defaultInstance.mergeFrom(data)
			@inline def parseFrom(data: Array[Byte], offset: Int, length: Int): SignalKey = defaultInstance.mergeFrom(data, offset, length)
			@inline def parseFrom(byteString: com.google.protobuf.ByteString): SignalKey = defaultInstance.mergeFrom(byteString)
			@inline def parseFrom(stream: java.io.InputStream): SignalKey = defaultInstance.mergeFrom(stream)
			def parseDelimitedFrom(stream: java.io.InputStream): Option[SignalKey] = {
				defaultInstance.mergeDelimitedFromStream(stream)
			}
	final val DOMAIN_FIELD_NUMBER = 1
	final val SIGNALID_FIELD_NUMBER = 2
	final val ISRAWDATA_FIELD_NUMBER = 3
	@inline def newBuilder = defaultInstance.newBuilderForType
	@inline def newBuilder(prototype: SignalKey) = defaultInstance.mergeFrom(prototype)
	/**
	 * A shared, all-empty instance that newBuilder and every parseFrom overload start from.
	 */
	val defaultInstance = new SignalKey()
	@inline def getDefaultInstance = defaultInstance
}
