/*
 * Defines an immutable protobuf-lite message that carries one 64-bit timestamp in field 1, plus
 * companion helpers to parse and build it. Each companion parseFrom delegates to mergeFrom on the
 * shared default instance and casts the result back to this type. Parsing never mutates the
 * receiver: mergeFrom returns a new instance. The case class acts as its own builder and parser,
 * so build, toBuilder and getParserForType all return the object itself.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.{ ByteString, CodedInputStream, CodedOutputStream, ExtensionRegistryLite, GeneratedMessageLite }
import java.io.InputStream
import net.sandrogrzicic.scalabuff.{ Message, Parser }

object CoreStateHWStandby {
  /**
   * The timestamp is 0 here; every companion parse and builder call starts from this one instance.
   */
  val defaultInstance = new CoreStateHWStandby()
  
	val TIMESTAMP_FIELD_NUMBER = 1

  def parseFrom(data: Array[Byte]): CoreStateHWStandby = defaultInstance.mergeFrom(data).asInstanceOf[CoreStateHWStandby]
  def parseFrom(data: Array[Byte], offset: Int, length: Int): CoreStateHWStandby = defaultInstance.mergeFrom(data, offset, length).asInstanceOf[CoreStateHWStandby]
  def parseFrom(byteString: ByteString): CoreStateHWStandby = defaultInstance.mergeFrom(byteString).asInstanceOf[CoreStateHWStandby]
  def parseFrom(stream: InputStream): CoreStateHWStandby = defaultInstance.mergeFrom(stream).asInstanceOf[CoreStateHWStandby]
  def parseDelimitedFrom(stream: InputStream): Option[CoreStateHWStandby] = defaultInstance.mergeDelimitedFromStream(stream)
  def newBuilder: CoreStateHWStandby = defaultInstance.newBuilderForType
  def newBuilder(prototype: CoreStateHWStandby): CoreStateHWStandby = defaultInstance.mergeFrom(prototype)
  def getDefaultInstance: CoreStateHWStandby = defaultInstance

}

case class CoreStateHWStandby(timestamp: Long = 0L)
extends GeneratedMessageLite
with Message[CoreStateHWStandby]
with Parser[CoreStateHWStandby] {

	def writeTo(output: CodedOutputStream) {
		// The field is written even when it is 0, which matches getSerializedSize always counting
		// it.
		output.writeInt64(1, timestamp)
	}

	def getSerializedSize = {
		var __size = 0
		__size += CodedOutputStream.computeInt64Size(1, timestamp)
		__size
	}

	def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): CoreStateHWStandby = {
		var __timestamp = 0L
		var done = false
		// reads until end of input (tag 0) or a field that cannot be skipped
		while (!done) {
			// Tag 8 is (field 1 << 3) | wire type 0 (varint).
			in.readTag match {
				case 0 =>
					done = true
					
				case 8 =>
					__timestamp = in.readInt64()
					
				case default =>
					// Unknown fields are skipped; skipField returns false on an end-group tag,
					// which stops the loop.
					if (!in.skipField(default)) done = true
			}
		}
		// If the input has no timestamp, the result has 0, not this instance's value.
		new CoreStateHWStandby(
			__timestamp
		)
	}

	/**
	 * Takes m's timestamp and ignores the receiver's value entirely.
	 */
	def mergeFrom(m: CoreStateHWStandby): CoreStateHWStandby = {
		new CoreStateHWStandby(
			m.timestamp
		)
	}

	def getDefaultInstanceForType = CoreStateHWStandby.defaultInstance
	def clear = getDefaultInstanceForType
	def isInitialized = true
	def build = this
	def buildPartial = this
	def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite) = mergeFrom(cis, er)
	def getParserForType = this
	def newBuilderForType = getDefaultInstanceForType
	def toBuilder = this

	def toJson(indent: Int = 0): String = {
		"ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
	}

}
