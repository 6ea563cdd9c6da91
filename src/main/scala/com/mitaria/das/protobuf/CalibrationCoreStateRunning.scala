/*
 * Holds an immutable protobuf message made of a timestamp, a segment name, a nested calibration
 * list description and a repeated list of channel values, and converts it to and from the protobuf
 * wire format. Each change returns a copy, so an instance serves as its own builder and parser.
 * writeTo and getSerializedSize walk the fields in the same order and must stay in step. mergeFrom
 * reads tags into local variables and then builds a fresh instance, and the companion object
 * routes the inherited byte, ByteString and stream parsing through a shared default instance.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.{ByteString, CodedInputStream, CodedOutputStream}

final case class CalibrationCoreStateRunning(
	timestamp: Long = 0L,
	segmentName: String = "",
	calibrationListDescription: com.mitaria.das.protobuf.CalibrationListDescription = com.mitaria.das.protobuf.CalibrationListDescription.defaultInstance,
	channels: Seq[com.mitaria.das.protobuf.DMNChannelValue] = Vector.empty
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[CalibrationCoreStateRunning] with net.sandrogrzicic.scalabuff.Parser[CalibrationCoreStateRunning] {
	
	/**
	 * Seq.updated throws IndexOutOfBoundsException when _i is outside 0 until channels.size.
	 */
	def setChannels(_i: Int, _v: com.mitaria.das.protobuf.DMNChannelValue) = copy(channels = channels.updated(_i, _v))
	def addChannels(_f: com.mitaria.das.protobuf.DMNChannelValue) = copy(channels = channels :+ _f)
	def addAllChannels(_f: com.mitaria.das.protobuf.DMNChannelValue*) = copy(channels = channels ++ _f)
	def addAllChannels(_f: TraversableOnce[com.mitaria.das.protobuf.DMNChannelValue]) = copy(channels = channels ++ _f)
	def clearChannels = copy(channels = Vector.empty)
	
	/**
	 * Every field is written even when it holds its default, so an empty message still emits tags
	 * for fields 1 to 3; channels repeat field 4 once per element, in list order.
	 */
	override def writeTo(output: CodedOutputStream) {
		output.writeInt64(1, timestamp)
		output.writeString(2, segmentName)
		output.writeMessage(3, calibrationListDescription)
		for (v <- channels) {
			output.writeMessage(4, v)
		}
	}
	
	/**
	 * Must add up exactly what writeTo emits, field by field, so a new field needs handling in
	 * both methods.
	 */
	override def getSerializedSize: Int = {
		var __size = 0
		__size += CodedOutputStream.computeInt64Size(1, timestamp)
		__size += CodedOutputStream.computeStringSize(2, segmentName)
		__size += CodedOutputStream.computeMessageSize(3, calibrationListDescription)
		for (v <- channels) {
			__size += CodedOutputStream.computeMessageSize(4, v)
		}
		__size
	}
	
	override def mergeFrom(in: CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CalibrationCoreStateRunning = {
		var __timestamp: Long = 0L
		var __segmentName: String = ""
		var __calibrationListDescription: com.mitaria.das.protobuf.CalibrationListDescription = com.mitaria.das.protobuf.CalibrationListDescription.defaultInstance
		// Channels start from this instance's list, so parsing into a non-empty instance appends
		// to it, while the singular fields above start from defaults instead.
		val __channels = channels.toBuffer
		var done = false
		while (!done) {
			// A tag is the field number shifted left three bits plus the wire type: field 1 as a
			// varint gives 8, and field 2 as length-delimited gives 2*8+2 = 18, likewise 26 and
			// 34.
			val tag = in.readTag()
			tag match {
				// Tag 0 marks the end of input; unknown tags are skipped, and a false result from
				// skipField also stops the loop.
				case 0 => done = true
				case 8 => __timestamp = in.readInt64()
				case 18 => __segmentName = in.readString()
				// A repeated field 3 in the stream merges into the value read so far rather than
				// replacing it; nested messages use the empty extension registry, not the one
				// passed in.
				case 26 => __calibrationListDescription = readMessage[com.mitaria.das.protobuf.CalibrationListDescription](in, __calibrationListDescription, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
				case 34 => __channels += readMessage[com.mitaria.das.protobuf.DMNChannelValue](in, com.mitaria.das.protobuf.DMNChannelValue.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
				case default => if (!in.skipField(tag)) done = true
			}
		}
		CalibrationCoreStateRunning(
			__timestamp,
			__segmentName,
			__calibrationListDescription,
			Vector(__channels: _*)
		)
	}

	def mergeFrom(m: CalibrationCoreStateRunning): CalibrationCoreStateRunning =
		// Singular fields come wholly from m, the description included, while channels are this
		// list followed by m's list.
		CalibrationCoreStateRunning(m.timestamp, m.segmentName, m.calibrationListDescription, channels ++ m.channels)

	override def getDefaultInstanceForType = CalibrationCoreStateRunning.defaultInstance
	def clear = getDefaultInstanceForType
	override def isInitialized = true
	/**
	 * Because the class is immutable, build, toBuilder and getParserForType hand back the instance
	 * itself.
	 */
	override def build = this
	override def buildPartial = this
	override def parsePartialFrom(cis: CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
	override def getParserForType = this
	override def newBuilderForType = getDefaultInstanceForType
	override def toBuilder = this
	
	/**
	 * Returns a fixed notice string whatever the indent.
	 */
	def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object CalibrationCoreStateRunning {
	
	val defaultInstance = CalibrationCoreStateRunning()
	
	
	def parseFrom(data: Array[Byte]): CalibrationCoreStateRunning = defaultInstance.mergeFrom(data)
	
	def parseFrom(data: Array[Byte], offset: Int, length: Int): CalibrationCoreStateRunning = defaultInstance.mergeFrom(data, offset, length)
	
	def parseFrom(byteString: ByteString): CalibrationCoreStateRunning = defaultInstance.mergeFrom(byteString)
	
	def parseFrom(stream: java.io.InputStream): CalibrationCoreStateRunning = defaultInstance.mergeFrom(stream)
	
	def parseDelimitedFrom(stream: java.io.InputStream): Option[CalibrationCoreStateRunning] = defaultInstance.mergeDelimitedFromStream(stream)
	
	final val TIMESTAMP_FIELD_NUMBER = 1
	final val SEGMENTNAME_FIELD_NUMBER = 2
	final val CALIBRATIONLISTDESCRIPTION_FIELD_NUMBER = 3
	final val CHANNELS_FIELD_NUMBER = 4
	
	def newBuilder() = defaultInstance.newBuilderForType
	/**
	 * Merging into the empty default yields a message equal to prototype.
	 */
	def newBuilder(prototype: CalibrationCoreStateRunning) = defaultInstance.mergeFrom(prototype)
	
	def getDefaultInstance = defaultInstance
}
