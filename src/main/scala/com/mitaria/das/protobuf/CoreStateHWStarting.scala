/*
 * Immutable protobuf message holding one int64 timestamp as field 1, read from and written to
 * protobuf-lite coded streams. The companion's parse methods delegate to a shared default
 * instance, whose mergeFrom returns a new value instead of changing itself. Builder-style methods
 * return the message itself, because it has no required fields to check. writeTo and
 * getSerializedSize must stay in step, since both always encode the timestamp.
 */
package com.mitaria.das.protobuf

import java.lang.Override
import net.sandrogrzicic.scalabuff.{Message, Parser}
import net.sandrogrzicic.scalabuff.Preamble._
import collection.JavaConversions._

object CoreStateHWStarting {
	val defaultInstance = new CoreStateHWStarting
	def parseFrom(data:Array[Byte]):CoreStateHWStarting = defaultInstance.mergeFrom(data)
	def parseFrom(data:Array[Byte], offset:Int, length:Int):CoreStateHWStarting = defaultInstance.mergeFrom(data, offset, length)
	def parseFrom(byteString:com.google.protobuf.ByteString):CoreStateHWStarting = defaultInstance.mergeFrom(byteString)
	def parseFrom(stream:java.io.InputStream):CoreStateHWStarting = defaultInstance.mergeFrom(stream)
	def parseDelimitedFrom(stream:java.io.InputStream):Option[CoreStateHWStarting] = defaultInstance.mergeDelimitedFromStream(stream)
	def newBuilder:CoreStateHWStarting = defaultInstance.newBuilderForType
	def newBuilder(prototype:CoreStateHWStarting):CoreStateHWStarting = defaultInstance.mergeFrom(prototype)
	def getDefaultInstance:CoreStateHWStarting = defaultInstance

	final val TIMESTAMP_FIELD_NUMBER = 1
}

final case class CoreStateHWStarting(timestamp:Long = 0L) extends com.google.protobuf.GeneratedMessageLite with Message[CoreStateHWStarting] with Parser[CoreStateHWStarting] {
	import CoreStateHWStarting.defaultInstance
	
	@Override
	def mergeFrom(in:com.google.protobuf.CodedInputStream, extensionRegistry:com.google.protobuf.ExtensionRegistryLite):CoreStateHWStarting = {
		// Starts at 0, so input without field 1 yields timestamp 0.
		var __timestamp = 0L
		var done = false
		while (!done) {
			// Tag 8 is field 1 with varint wire type ((1 << 3) | 0). A repeated field 1 keeps the
			// last value read. Tag 0 marks the end of input.
			in.readTag match {
				case 0 => done = true
				case 8 => __timestamp = in.readInt64
				// Unknown fields are skipped. The loop stops when skipField returns false, as it
				// does at an end-group tag.
				case default => if (!in.skipField(default)) done = true
			}
		}
		CoreStateHWStarting(__timestamp)
	}

	/**
	 * Takes only m's timestamp, so newBuilder(prototype) yields a copy of prototype.
	 */
	def mergeFrom(m:CoreStateHWStarting):CoreStateHWStarting = CoreStateHWStarting(m.timestamp)

	@Override
	def getDefaultInstanceForType = defaultInstance

	@Override
	def clear = getDefaultInstanceForType

	@Override
	def isInitialized = true

	@Override
	def build = this

	@Override
	def buildPartial = this

	@Override
	def parsePartialFrom(cis:com.google.protobuf.CodedInputStream, er:com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)

	@Override
	def getParserForType = this

	@Override
	def newBuilderForType = getDefaultInstanceForType

	@Override
	def toBuilder = this

	def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."

	@Override
	def writeTo(output:com.google.protobuf.CodedOutputStream) = {
		// Written even when it is 0. For 0 this is one tag byte plus one varint byte, which is the
		// 2 that getSerializedSize reports.
		output.writeInt64(1, timestamp)
	}

	@Override
	def getSerializedSize:Int = {
		var __size = 0
		__size += com.google.protobuf.CodedOutputStream.computeInt64Size(1, timestamp) 
		__size
	}

}
