/*
 * Holds a protobuf message made of a 64-bit timestamp, a filename string and a nested
 * LocalizableMessage, and converts it to and from the wire format. The immutable case class is its
 * own builder and parser: build and toBuilder return the same instance, and parsing returns a new
 * one. The companion's parseFrom overloads reach mergeFrom through defaultInstance.
 * getSerializedSize must match writeTo field for field.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.{ByteString, CodedInputStream, CodedOutputStream, ExtensionRegistryLite, GeneratedMessageLite}
import java.io.InputStream
import net.sandrogrzicic.scalabuff.{Message, Parser}

final case class CoreStateReEvaluating (
		timestamp: Long = 0L,
		reEvaluateFilename: String = "",
		progressMessage: LocalizableMessage = LocalizableMessage.defaultInstance
) extends GeneratedMessageLite with Message[CoreStateReEvaluating] with Parser[CoreStateReEvaluating] {

	/**
	 * Reads fields until tag 0 or an end-group tag. It starts from defaults rather than this
	 * instance's values, so any field absent from the input comes out at its default. Each tag is
	 * the field number times eight plus the wire type: field 3 as a length-delimited message gives
	 * 3*8+2 = 26.
	 */
	override def mergeFrom (in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): CoreStateReEvaluating = {
		var __timestamp = 0L
		var __reEvaluateFilename = ""
		var __progressMessage = LocalizableMessage.defaultInstance
		var __done = false
		while (!__done) {
			val tag = in.readTag ()
			tag match {
				case 0 => __done = true
				case 8 => __timestamp = in.readInt64 ()
				case 18 => __reEvaluateFilename = in.readString ()
				// The nested message is read with the empty registry, not the one passed in.
				case 26 => __progressMessage = readMessage (in, __progressMessage, ExtensionRegistryLite.getEmptyRegistry)
				// Unknown fields are skipped; skipField returns false on an end-group tag, which
				// ends the loop.
				case default => if (!in.skipField (tag)) __done = true
			}
		}
		CoreStateReEvaluating (__timestamp, __reEvaluateFilename, __progressMessage)
	}

	/**
	 * Returns a copy of m in full and keeps none of this instance's values.
	 */
	def mergeFrom (m: CoreStateReEvaluating): CoreStateReEvaluating = {
		CoreStateReEvaluating (m.timestamp, m.reEvaluateFilename, m.progressMessage)
	}

	override def getDefaultInstanceForType: CoreStateReEvaluating = CoreStateReEvaluating.defaultInstance

	def clear: CoreStateReEvaluating = getDefaultInstanceForType

	override def isInitialized = true

	override def build: CoreStateReEvaluating = this

	def buildPartial: CoreStateReEvaluating = this

	override def parsePartialFrom (cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite): CoreStateReEvaluating = { mergeFrom(cis, er) }

	override def getParserForType = this

	override def newBuilderForType = getDefaultInstanceForType

	override def toBuilder = this

	def toJson (indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

	/**
	 * Writes all three fields every time, even at their default values, in field-number order.
	 */
	override def writeTo (output: CodedOutputStream): Unit = {
		output.writeInt64 (1, timestamp)
		output.writeString (2, reEvaluateFilename)
		output.writeMessage (3, progressMessage)
	}

	/**
	 * Sums the same three fields that writeTo writes, so the count matches the bytes it emits.
	 */
	override def getSerializedSize: Int = {
		var __size = 0
		__size += CodedOutputStream.computeInt64Size (1, timestamp)
		__size += CodedOutputStream.computeStringSize (2, reEvaluateFilename)
		__size += CodedOutputStream.computeMessageSize (3, progressMessage)
		return __size
	}
}

object CoreStateReEvaluating {
	val defaultInstance = new CoreStateReEvaluating ()
	val TIMESTAMP_FIELD_NUMBER: Int = 1
	val REEVALUATEFILENAME_FIELD_NUMBER: Int = 2
	val PROGRESSMESSAGE_FIELD_NUMBER: Int = 3

	def parseFrom(data: Array[Byte]): CoreStateReEvaluating = defaultInstance.mergeFrom(data)

	def parseFrom(data: Array[Byte], offset: Int, length: Int): CoreStateReEvaluating =
		defaultInstance.mergeFrom(data, offset, length)

	def parseFrom(byteString: ByteString): CoreStateReEvaluating = defaultInstance.mergeFrom(byteString)

	def parseFrom(stream: InputStream): CoreStateReEvaluating = defaultInstance.mergeFrom(stream)

	def parseDelimitedFrom(stream: InputStream): Option[CoreStateReEvaluating] = defaultInstance.mergeDelimitedFromStream(stream)

	def newBuilder = defaultInstance.newBuilderForType

	def newBuilder(prototype: CoreStateReEvaluating) = defaultInstance.mergeFrom(prototype)

	def getDefaultInstance: CoreStateReEvaluating = defaultInstance
}
