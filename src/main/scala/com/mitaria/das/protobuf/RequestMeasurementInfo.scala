/*
 * Models a protobuf message without fields that serves as its own builder and parser. Parsing
 * skips every field in the input and yields a fresh empty instance, while writing emits no bytes
 * and reports a size of zero. The companion's parse helpers all start from one shared default
 * instance.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.ExtensionRegistryLite
import com.google.protobuf.GeneratedMessageLite

import java.io.InputStream

import net.sandrogrzicic.scalabuff.Message
import net.sandrogrzicic.scalabuff.Parser

final case class RequestMeasurementInfo () extends GeneratedMessageLite
	with Message[RequestMeasurementInfo]
	with Parser[RequestMeasurementInfo] {

	override def mergeFrom(in :CodedInputStream, extensionRegistry : ExtensionRegistryLite) : RequestMeasurementInfo = {
		// the message has no fields, so every tag is skipped until the input ends
		var __done = false
		while(!__done) {
			val __tag = in.readTag
			__tag match {
				// readTag returns 0 once the input is exhausted.
				case 0 => __done = true
				// skipField returns false on an end-group tag, so the loop also stops there and
				// leaves that tag for the enclosing reader.
				case default => if(!in.skipField(__tag)) __done = true
			}
		}
		return newMerged
	}

	/**
	 * The other message has no fields to copy, so merging just yields a new empty instance.
	 */
	def mergeFrom(m : RequestMeasurementInfo) : RequestMeasurementInfo = new RequestMeasurementInfo()

	def getDefaultInstanceForType = RequestMeasurementInfo.defaultInstance

	def clear = getDefaultInstanceForType

	def isInitialized() : Boolean = {
		
		return true
	}

	/**
	 * With no fields to set, the message is complete as soon as it exists.
	 */
	def build = {
		this
	}

	def buildPartial = this

	def parsePartialFrom(cis : CodedInputStream, er : ExtensionRegistryLite) = mergeFrom(cis, er)

	def getParserForType = this

	def newBuilderForType = getDefaultInstanceForType

	def toBuilder = this

	def toJson(indent : Int = 0) : String = {
		return "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
	}

	def writeTo(output : CodedOutputStream) {
		
	}

	/**
	 * Stays 0 to match writeTo, which writes nothing.
	 */
	def getSerializedSize : Int = {
		var size = 0
		
		return size
	}

	private def newMerged = new RequestMeasurementInfo()

}

object RequestMeasurementInfo {
	val defaultInstance = new RequestMeasurementInfo()
	def parseFrom(data : Array[Byte]) : RequestMeasurementInfo = defaultInstance.mergeFrom(data)
	def parseFrom(data : Array[Byte], offset : Int, length : Int) : RequestMeasurementInfo = defaultInstance.mergeFrom(data, offset, length)
	def parseFrom(byteString : ByteString) : RequestMeasurementInfo = defaultInstance.mergeFrom(byteString)
	def parseFrom(stream : InputStream) : RequestMeasurementInfo = defaultInstance.mergeFrom(stream)
	def parseDelimitedFrom(stream : InputStream) : Option[RequestMeasurementInfo] = defaultInstance.mergeDelimitedFromStream(stream)
	def newBuilder = defaultInstance.newBuilderForType
	def newBuilder(prototype : RequestMeasurementInfo) = defaultInstance.mergeFrom(prototype)
	def getDefaultInstance = defaultInstance
}
