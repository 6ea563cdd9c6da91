/*
 * An immutable protobuf message holding an optional text description as field 1 and a byte payload
 * as field 2, which serves as its own builder and parser. Setters and merges return new copies
 * rather than changing the instance. writeTo and getSerializedSize must emit the same fields so
 * the computed size matches the bytes written. The companion's parse methods merge wire data into
 * a shared empty default instance.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff.{Message, Parser}
import com.google.protobuf.{CodedInputStream, CodedOutputStream, ExtensionRegistryLite}
import java.io.InputStream
import collection.JavaConversions._

final case class BinaryData(
	description: Option[String] = None,
	contents: com.google.protobuf.ByteString = com.google.protobuf.ByteString.EMPTY
) extends com.google.protobuf.GeneratedMessageLite with Message[BinaryData] with Parser[BinaryData] with Serializable {

	// setters
	def setDescription(_description: String) = copy(description = Some(_description))
	def clearDescription = copy(description = None)

	/**
	 * The description is written only when defined, but contents is always written, even when
	 * empty.
	 */
	def writeTo(output: CodedOutputStream) {
		// description
		if (description.isDefined) {
			output.writeString(1, description.get)
		}
		
		// contents
		output.writeBytes(2, contents)
		
	}

	def getSerializedSize: Int = {
		var __size = 0
		
		// description
		if (description.isDefined) {
			__size += CodedOutputStream.computeStringSize(1, description.get)
		}
		
		// contents
		__size += CodedOutputStream.computeBytesSize(2, contents)
		
		__size
	}

	def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): BinaryData = {
		var __description = this.description
		// Description starts from the current value and is kept when field 1 is absent, while
		// contents starts empty rather than from this instance.
		var __contents = com.google.protobuf.ByteString.EMPTY
		
		var done = false
		while (!done) {
			val tag = in.readTag()
			tag match {
				// A tag of 0 means the input has ended.
				case 0 =>
					done = true
				
				// A tag is the field number times 8 plus the wire type, so 1*8+2 gives 10 and
				// 2*8+2 gives 18 for the length-delimited fields.
				case 10 =>
					__description = Some(in.readString())
					
				case 18 =>
					__contents = in.readBytes()
					
				case default =>
					// Unknown fields are read past and not kept; skipField returning false ends
					// the loop.
					if (!in.skipField(tag)) {
						done = true
					}
			}
		}
		BinaryData(description = __description, contents = __contents)
	}

	/**
	 * The other message's description wins when it is set, and its contents always replace these.
	 */
	def mergeFrom(other: BinaryData): BinaryData = {
		new BinaryData(
			description = if (other.description.isDefined) other.description else this.description,
			contents = other.contents
		)
	}

	def getDefaultInstanceForType = BinaryData.defaultInstance
	def clear = getDefaultInstanceForType
	def isInitialized = true
	def build = this
	def buildPartial = this
	def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite) = mergeFrom(cis, er)
	def getParserForType = this
	def newBuilderForType = getDefaultInstanceForType
	def toBuilder = this
	
	
	/* Json generation */
	def toJson(indent: Int = 0) = {
	"ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}
	
}

object BinaryData {
	val defaultInstance = new BinaryData()
	
	val DESCRIPTION_FIELD_NUMBER = 1
	val CONTENTS_FIELD_NUMBER = 2
	
	def parseFrom(data: Array[Byte]): BinaryData = defaultInstance.mergeFrom(data).asInstanceOf[BinaryData]
	def parseFrom(data: Array[Byte], offset: Int, length: Int): BinaryData = defaultInstance.mergeFrom(data, offset, length).asInstanceOf[BinaryData]
	def parseFrom(byteString: com.google.protobuf.ByteString) = defaultInstance.mergeFrom(byteString).asInstanceOf[BinaryData]
	def parseFrom(stream: InputStream) = defaultInstance.mergeFrom(stream).asInstanceOf[BinaryData]
	def parseDelimitedFrom(stream: InputStream) = defaultInstance.mergeDelimitedFromStream(stream)
	
	def newBuilder: BinaryData = defaultInstance.newBuilderForType
	/**
	 * Merging the prototype into the empty default copies its set fields.
	 */
	def newBuilder(prototype: BinaryData): BinaryData = defaultInstance.mergeFrom(prototype)
	
	def getDefaultInstance: BinaryData = defaultInstance
}
