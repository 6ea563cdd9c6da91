/*
 * Defines an immutable protobuf message holding a repeated list of XYPair values under field 1,
 * and the message also acts as its own builder and parser. The setters return modified copies.
 * writeTo and getSerializedSize encode each pair as a length-delimited field 1. mergeFrom reads
 * tags until the input ends and appends the decoded pairs after any already held. The companion's
 * parse methods start from the empty default instance.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.ByteString
import net.sandrogrzicic.scalabuff.{Parser, Message, MessageBuilder}
import scala.collection.immutable.Seq
import scala.collection.mutable.Buffer

final case class XYValues (
	val xyValues: Seq[XYPair] = Vector.empty
) extends com.google.protobuf.GeneratedMessageLite with Message[XYValues] with Parser[XYValues] {

	/**
	 * Vector.updated throws IndexOutOfBoundsException when _i is outside 0 until xyValues.size.
	 */
	def setXyValues(_i: Int, _v: XYPair) = copy(xyValues = xyValues.updated(_i, _v))
	def addXyValues(_f: XYPair) = copy(xyValues = xyValues :+ _f)
	def addAllXyValues(_f: XYPair*) = copy(xyValues = xyValues ++ _f)
	def addAllXyValues(_f: TraversableOnce[XYPair]) = copy(xyValues = xyValues ++ _f)
	def clearXyValues = copy(xyValues = Vector.empty)

	def writeTo(output: com.google.protobuf.CodedOutputStream) {
		for (__field <- xyValues)
			output.writeMessage(1, __field)
	}

	def getSerializedSize = {
		var __size = 0
		for (__field <- xyValues)
			__size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, __field)
		__size
	}

	def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): XYValues = {
		val __xyValues:Buffer[XYPair] = xyValues.toBuffer
		var done = false
		while (!done) {
			val tag = in.readTag
			tag match {
				case 0 =>
					done = true
				// The tag is 10 because field 1 shifted left by 3, OR wire type 2
				// (length-delimited), is 8 | 2 = 10.
				case 10 =>
					// nested messages are always read with the empty registry
					__xyValues += readMessage[XYPair](in, XYPair.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
				// Unknown fields are skipped and dropped. skipField returns false on an end-group
				// tag, which ends the loop.
				case default =>
					if (!in.skipField(tag)) done = true
			}
		}
		// The pairs are copied into a new Vector, so this instance is left unchanged.
		newMerged(__xyValues)
	}

	/**
	 * This message's pairs come first, then m's pairs.
	 */
	def mergeFrom(m: XYValues): XYValues =
		new XYValues(xyValues ++ m.xyValues)

    @inline private def newMerged(__xyValues: Buffer[XYPair]) = XYValues( Vector[XYPair](__xyValues :_*) )

  def getDefaultInstanceForType = XYValues.defaultInstance
	def clear = getDefaultInstanceForType
	def isInitialized = true
	def build = this
	def buildPartial = this
	def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
	def getParserForType = this
	/**
	 * Building starts from the empty default instance, not from this one.
	 */
	def newBuilderForType = getDefaultInstanceForType
	def toBuilder = this

	def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object XYValues {
	val defaultInstance = new XYValues()

	// tags
	val XYVALUES_FIELD_NUMBER = 1

	def parseFrom(data: Array[Byte]): XYValues = defaultInstance.mergeFrom(data)
	def parseFrom(data: Array[Byte], offset: Int, length: Int): XYValues = defaultInstance.mergeFrom(data, offset, length)
	def parseFrom(byteString: ByteString): XYValues = defaultInstance.mergeFrom(byteString)
	def parseFrom(stream: java.io.InputStream): XYValues = defaultInstance.mergeFrom(stream)
	def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)
	def newBuilder = defaultInstance.newBuilderForType
	def newBuilder(prototype: XYValues) = defaultInstance.mergeFrom(prototype)

	def getDefaultInstance = defaultInstance
}
