/*
 * An immutable protobuf message describing a channel through five strings, an int and a boolean,
 * written to and read from the protobuf Coded streams. writeTo and getSerializedSize walk the same
 * seven fields in field-number order, so a field added to one must be added to the other. Parsing
 * builds a new instance from local variables rather than changing the receiver. The builder-style
 * methods hand back the instance itself or the shared default instance, and the companion's parse
 * methods start from that default instance.
 */
package com.mitaria.das.protobuf

import java.io.InputStream
import net.sandrogrzicic.scalabuff._
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.ExtensionRegistryLite
import com.google.protobuf.GeneratedMessageLite


case class DMNChannelDescription(
	 	symbol: String = "",
	 	shortcut: String = "",
	 	name: String = "",
	 	device: String = "",
	 	source: String = "",
	 	channelNumber: Int = 0,
	 	zero: Boolean = false)
 extends 
GeneratedMessageLite with Message[DMNChannelDescription] with Parser[DMNChannelDescription] {

	/**
	 * java.lang.String symbol = 1;
	 */
	

	/**
	 * java.lang.String shortcut = 2;
	 */
	

	/**
	 * java.lang.String name = 3;
	 */
	

	/**
	 * java.lang.String device = 4;
	 */
	

	/**
	 * java.lang.String source = 5;
	 */
	

	/**
	 * int32 channelNumber = 6;
	 */
	

	/**
	 * bool zero = 7;
	 */
	
	

	
	def writeTo(output: CodedOutputStream) {
		// Every field is written even when it holds its default, so an empty string still costs
		// its tag and length bytes.
		output.writeString(1, symbol)
		output.writeString(2, shortcut)
		output.writeString(3, name)
		output.writeString(4, device)
		output.writeString(5, source)
		output.writeInt32(6, channelNumber)
		output.writeBool(7, zero)
	}

	/**
	 * Must count exactly the fields writeTo emits, or the reported length will not match the bytes
	 * written.
	 */
	def getSerializedSize = {
		var __size = 0

		__size += CodedOutputStream.computeStringSize(1, symbol)
		__size += CodedOutputStream.computeStringSize(2, shortcut)
		__size += CodedOutputStream.computeStringSize(3, name)
		__size += CodedOutputStream.computeStringSize(4, device)
		__size += CodedOutputStream.computeStringSize(5, source)
		__size += CodedOutputStream.computeInt32Size(6, channelNumber)
		__size += CodedOutputStream.computeBoolSize(7, zero)

		__size
	}

	def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite) = {
		var __symbol = ""
		var __shortcut = ""
		var __name = ""
		var __device = ""
		var __source = ""
		var __channelNumber = 0
		var __zero = false
		var done = false
		while (!done) {
			val tag = in.readTag
			// A tag is the field number shifted left three bits, ORed with the wire type: 10 =
			// (1<<3)|2 for length-delimited field 1, 48 = (6<<3)|0 for varint field 6. Tag 0 marks
			// the end of input.
			tag match {
				case 0 => done = true
				// If a field appears more than once, the last value read wins.
				case 10 => __symbol = in.readString()
				case 18 => __shortcut = in.readString()
				case 26 => __name = in.readString()
				case 34 => __device = in.readString()
				case 42 => __source = in.readString()
				case 48 => __channelNumber = in.readInt32()
				case 56 => __zero = in.readBool()
				// Unknown fields are skipped. skipField returns false on an end-group tag, which
				// stops the loop.
				case default => if (!in.skipField(tag)) done = true
			}
		}
		// Fields absent from the input take their defaults, not the receiver's values.
		DMNChannelDescription(
			__symbol,
			__shortcut,
			__name,
			__device,
			__source,
			__channelNumber,
			__zero
		)
	}

	/**
	 * Copies every field of m and discards this instance's values.
	 */
	def mergeFrom(m: DMNChannelDescription) =
		new DMNChannelDescription(m.symbol, m.shortcut, m.name, m.device, m.source, m.channelNumber, m.zero)
 
	override def getDefaultInstanceForType = DMNChannelDescription.defaultInstance

	def clear = getDefaultInstanceForType

	def isInitialized: Boolean = {
		true
	}

	/**
	 * The message is immutable, so builder and message are the same object.
	 */
	def build = this

	def buildPartial = this

	def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite) = mergeFrom(cis, er)

	def getParserForType = this

	def newBuilderForType = getDefaultInstanceForType

	def toBuilder = this

	def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. " +
	"Use --generate_json_method to enable."

}

object DMNChannelDescription {
	/**
	 * A shared instance with all fields at their defaults, used as the starting point for parsing.
	 */
	val defaultInstance = new DMNChannelDescription()
	 

	final val SYMBOL_FIELD_NUMBER = 1
	final val SHORTCUT_FIELD_NUMBER = 2
	final val NAME_FIELD_NUMBER = 3
	final val DEVICE_FIELD_NUMBER = 4
	final val SOURCE_FIELD_NUMBER = 5
	final val CHANNELNUMBER_FIELD_NUMBER = 6
	final val ZERO_FIELD_NUMBER = 7
	def parseFrom(data: Array[Byte]): DMNChannelDescription = defaultInstance.mergeFrom(data)
	def parseFrom(data: Array[Byte], offset: Int, length: Int): DMNChannelDescription = defaultInstance.mergeFrom(data, offset, length)
	def parseFrom(byteString: ByteString): DMNChannelDescription = defaultInstance.mergeFrom(byteString)
	def parseFrom(stream: InputStream): DMNChannelDescription = defaultInstance.mergeFrom(stream)
	def parseDelimitedFrom(stream: InputStream) = defaultInstance.mergeDelimitedFromStream(stream)
	def newBuilder = defaultInstance.newBuilderForType
	def newBuilder(prototype: DMNChannelDescription) = defaultInstance.mergeFrom(prototype)

	def getDefaultInstance = defaultInstance

}
