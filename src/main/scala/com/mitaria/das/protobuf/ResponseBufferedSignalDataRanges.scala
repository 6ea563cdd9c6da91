/*
 * An immutable protobuf message that carries a measurement-running flag and an ordered list of
 * signal data ranges, with its own wire encoding and decoding. The copy-returning helpers edit the
 * list without changing the original. writeTo and getSerializedSize walk field 1 and then each
 * element of field 2 in the same order, so the size they compute matches the bytes written. The
 * companion object starts every parse from an empty default instance.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.ExtensionRegistryLite
import net.sandrogrzicic.scalabuff.Message
import net.sandrogrzicic.scalabuff.Parser

final case class ResponseBufferedSignalDataRanges (
	isMeasurementRunning: Boolean = false,
	signalDataRanges: Seq[SignalDataRange] =Vector.empty
) extends com.google.protobuf.GeneratedMessageLite with Message[ResponseBufferedSignalDataRanges] with Parser[ResponseBufferedSignalDataRanges] {

	


	/**
	 * Uses Seq.updated, so an index outside the list throws instead of growing it.
	 */
	def setSignalDataRanges(_i: Int, _v: SignalDataRange) = copy(signalDataRanges=signalDataRanges.updated(_i, _v))
	def addSignalDataRanges(_f: SignalDataRange) = copy(signalDataRanges=signalDataRanges:+_f)
	def addAllSignalDataRanges(_f: SignalDataRange*) = copy(signalDataRanges=signalDataRanges ++ _f)
	def addAllSignalDataRanges(_f: TraversableOnce[SignalDataRange]) = copy(signalDataRanges=signalDataRanges ++ _f)
	def clearSignalDataRanges = copy(signalDataRanges=Vector.empty)



	def writeTo(`_output__`: CodedOutputStream) {
		`_output__`.writeBool(1, isMeasurementRunning)
		// Each range is written as a separate field-2 entry, keeping the list order on the wire.
		for (_v <- signalDataRanges) `_output__`.writeMessage(2, _v)
	}

	def getSerializedSize = {
		var __size = 0
		// The flag is counted even when false, matching writeTo, which always writes it: two
		// bytes, one for the tag and one for the value.
		__size += CodedOutputStream.computeBoolSize(1, isMeasurementRunning)
		for (_v <- signalDataRanges) __size += CodedOutputStream.computeMessageSize(2, _v)
		__size
	}
	
	def mergeFrom(`_input__`: CodedInputStream, `_extensionRegistry__`: ExtensionRegistryLite): ResponseBufferedSignalDataRanges = {
		import `_input__`._
		var __isMeasurementRunning = false
		// Ranges decoded from the stream are appended after the ones this instance already holds.
		val __signalDataRanges: scala.collection.mutable.Buffer[SignalDataRange] = signalDataRanges.toBuffer
		var _done__ = false
		while (!_done__) {
			val _tag__ = readTag()
			_tag__ match {
				// A tag of 0 means the input has ended.
				case 0 => _done__ = true
				// Tag 8 is field 1 with varint wire type (1<<3|0); tag 18 is field 2,
				// length-delimited (2<<3|2).
				case 8 =>
					__isMeasurementRunning = readBool()
				case 18 =>
					// nested messages are read with the empty registry
					__signalDataRanges += this.readMessage[SignalDataRange](_input__, SignalDataRange.defaultInstance, ExtensionRegistryLite.getEmptyRegistry())
				case default =>
					// skipField returns false on an end-group tag, which also ends the loop.
					if (!skipField(default))
						_done__ = true
			}
		}
		ResponseBufferedSignalDataRanges(
			__isMeasurementRunning,
			Vector(__signalDataRanges: _*)
		)
	}

	def mergeFrom(m: ResponseBufferedSignalDataRanges): ResponseBufferedSignalDataRanges = {
		// The flag comes from m, and the ranges are this instance's followed by m's.
		ResponseBufferedSignalDataRanges(m.isMeasurementRunning, signalDataRanges ++ m.signalDataRanges)
	}
	
	def getDefaultInstanceForType = ResponseBufferedSignalDataRanges.defaultInstance
	def clear = getDefaultInstanceForType
	def isInitialized: Boolean = true
	def build = this
	def buildPartial = this
	def parsePartialFrom(`_input__`: CodedInputStream, `_extensionRegistry__`: ExtensionRegistryLite) = mergeFrom(`_input__`, `_extensionRegistry__`)
	def getParserForType = this
	def newBuilderForType = getDefaultInstanceForType
	def toBuilder = this

	/**
	 * Returns a fixed notice rather than JSON.
	 */
	def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object ResponseBufferedSignalDataRanges {
	
	final val ISMEASUREMENTRUNNING_FIELD_NUMBER = 1
	final val SIGNALDATARANGES_FIELD_NUMBER = 2

	val defaultInstance = new ResponseBufferedSignalDataRanges()

	def parseFrom(data: Array[Byte]): ResponseBufferedSignalDataRanges = defaultInstance.mergeFrom(data)
	def parseFrom(data: Array[Byte], offset: Int, length: Int): ResponseBufferedSignalDataRanges = defaultInstance.mergeFrom(data, offset, length)
	def parseFrom(byteString: com.google.protobuf.ByteString): ResponseBufferedSignalDataRanges = defaultInstance.mergeFrom(byteString)
	def parseFrom(stream: java.io.InputStream): ResponseBufferedSignalDataRanges = defaultInstance.mergeFrom(stream)
	def parseDelimitedFrom(stream: java.io.InputStream): Option[ResponseBufferedSignalDataRanges] = defaultInstance.mergeDelimitedFromStream(stream)

	def newBuilder = defaultInstance.newBuilderForType
	/**
	 * Merging into the empty default instance yields the prototype's flag and ranges.
	 */
	def newBuilder(prototype: ResponseBufferedSignalDataRanges) = defaultInstance.mergeFrom(prototype)


	def getDefaultInstance = defaultInstance
}
