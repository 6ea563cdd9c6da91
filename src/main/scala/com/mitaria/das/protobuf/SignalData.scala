/*
 * Holds one batch of values for a signal as an immutable protocol buffer message, and converts it
 * to and from the protobuf wire format. writeTo writes the fields in field-number order, and
 * getSerializedSize predicts that byte count field by field, so the two must change together.
 * mergeFrom on a CodedInputStream reads tags until end of input and rebuilds the message from
 * buffers. Every change method returns a new instance through copy, so one instance also serves as
 * its own builder and parser. The companion supplies a shared all-default instance as the starting
 * point for parsing and building.
 */
package com.mitaria.das.protobuf

/**
 * The key and the data type are single values. Each of the other value kinds is an immutable
 * sequence that is empty by default and may hold any number of entries, including none.
 */
final case class SignalData (

	/*
	 * A unique identifier for the signal for which values are being provided.
	 */
	signalKey : SignalKey = SignalKey.defaultInstance,

	/*
	 * Indicates what data type for this signal.
	 */
	signalDataType : com.mitaria.das.protobuf.SignalDataType.EnumVal = SignalDataType._UNINITIALIZED,

	/*
	 * The index of the streamed values.
	 */
	index : _root_.scala.Long = 0L,

	/*
	 * Single Y values.
	 */
	yValues : _root_.scala.collection.immutable.Seq[_root_.scala.Double] = _root_.scala.collection.immutable.Vector.empty,

	/*
	 * Y value plots.
	 */
	yPlots : _root_.scala.collection.immutable.Seq[com.mitaria.das.protobuf.YValues] = _root_.scala.collection.immutable.Vector.empty,

	/*
	 * XY data.
	 */
	xyValues : _root_.scala.collection.immutable.Seq[com.mitaria.das.protobuf.XYPair] = _root_.scala.collection.immutable.Vector.empty,

	/*
	 * XY plots.
	 */
	xyPlots : _root_.scala.collection.immutable.Seq[com.mitaria.das.protobuf.XYValues] = _root_.scala.collection.immutable.Vector.empty,

	/*
	 * XYZ data.
	 */
	xyzValues : _root_.scala.collection.immutable.Seq[com.mitaria.das.protobuf.XYZTriplet] = _root_.scala.collection.immutable.Vector.empty,

	/*
	 * XYZ plots.
	 */
	xyzPlots : _root_.scala.collection.immutable.Seq[com.mitaria.das.protobuf.XYZValues] = _root_.scala.collection.immutable.Vector.empty,

	/*
	 * Single line segments.
	 */
	lineSegments : _root_.scala.collection.immutable.Seq[com.mitaria.das.protobuf.LineSegment] = _root_.scala.collection.immutable.Vector.empty,

	/*
	 * Line segment plots.
	 */
	lineSegmentPlots : _root_.scala.collection.immutable.Seq[com.mitaria.das.protobuf.LineSegments] = _root_.scala.collection.immutable.Vector.empty,

	/*
	 * String data.
	 */
	stringData : _root_.scala.collection.immutable.Seq[_root_.scala.Predef.String] = _root_.scala.collection.immutable.Vector.empty,

	/*
	 * Binary data.
	 */
	binaryData : _root_.scala.collection.immutable.Seq[com.mitaria.das.protobuf.BinaryData] = _root_.scala.collection.immutable.Vector.empty
) extends com.google.protobuf.GeneratedMessageLite with net.sandrogrzicic.scalabuff.Message[SignalData] with net.sandrogrzicic.scalabuff.Parser[SignalData] {

	/**
	 * Writes fields 1 to 3 unconditionally, even when they hold their defaults, so they are always
	 * present on the wire. Each element of a sequence field is then written as its own tagged
	 * entry, in sequence order.
	 */
	def writeTo(output: com.google.protobuf.CodedOutputStream) {
		output.writeMessage(1, signalKey)
		output.writeEnum(2, signalDataType)
		output.writeUInt64(3, index)
		// Each double goes out with its own tag (tag 33) rather than as one packed block. The
		// reader accepts both forms: tag 33 for single doubles and tag 34 for a packed block.
		for (_v <- yValues) output.writeDouble(4, _v)
		for (_v <- yPlots) output.writeMessage(5, _v)
		for (_v <- xyValues) output.writeMessage(6, _v)
		for (_v <- xyPlots) output.writeMessage(7, _v)
		for (_v <- xyzValues) output.writeMessage(8, _v)
		for (_v <- xyzPlots) output.writeMessage(9, _v)
		for (_v <- lineSegments) output.writeMessage(10, _v)
		for (_v <- lineSegmentPlots) output.writeMessage(11, _v)
		for (_v <- stringData) output.writeString(12, _v)
		for (_v <- binaryData) output.writeMessage(13, _v)
	}

	/**
	 * Recomputed on every call with no caching. It must add exactly the same fields, with the same
	 * numbers and encodings, as writeTo. For example, a message whose yValues holds two doubles
	 * gets 9 bytes for each of them: 1 tag byte plus 8 value bytes.
	 */
	def getSerializedSize: Int = {
		var __size = 0
		__size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, signalKey)
		__size += com.google.protobuf.CodedOutputStream.computeEnumSize(2, signalDataType)
		__size += com.google.protobuf.CodedOutputStream.computeUInt64Size(3, index)
		for (_v <- yValues) __size += com.google.protobuf.CodedOutputStream.computeDoubleSize(4, _v)
		for (_v <- yPlots) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, _v)
		for (_v <- xyValues) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(6, _v)
		for (_v <- xyPlots) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(7, _v)
		for (_v <- xyzValues) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(8, _v)
		for (_v <- xyzPlots) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(9, _v)
		for (_v <- lineSegments) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(10, _v)
		for (_v <- lineSegmentPlots) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(11, _v)
		for (_v <- stringData) __size += com.google.protobuf.CodedOutputStream.computeStringSize(12, _v)
		for (_v <- binaryData) __size += com.google.protobuf.CodedOutputStream.computeMessageSize(13, _v)
		__size
	}

	/**
	 * Replaces element _i in a new copy and leaves the receiver unchanged. Seq.updated throws
	 * IndexOutOfBoundsException when _i is outside 0 until the sequence's size.
	 */
	def setYValues(_i: Int,  _v: _root_.scala.Double) = copy(yValues = yValues.updated(_i, _v))
	/**
	 * Appends to the end of the sequence. Element order is kept through writeTo and through
	 * parsing.
	 */
	def addYValues(_f: _root_.scala.Double) = copy(yValues = yValues :+ _f)
  // The varargs overload and the TraversableOnce overload both append in the order given. An empty
  // argument yields an equal copy.
  def addAllYValues(_f: _root_.scala.Double*) = copy(yValues = yValues ++ _f)
  def addAllYValues(_f: TraversableOnce[_root_.scala.Double]) = copy(yValues = yValues ++ _f)
	def setYPlots(_i: Int,  _v: com.mitaria.das.protobuf.YValues) = copy(yPlots = yPlots.updated(_i, _v))
	def addYPlots(_f: com.mitaria.das.protobuf.YValues) = copy(yPlots = yPlots :+ _f)
  def addAllYPlots(_f: com.mitaria.das.protobuf.YValues*) = copy(yPlots = yPlots ++ _f)
  def addAllYPlots(_f: TraversableOnce[com.mitaria.das.protobuf.YValues]) = copy(yPlots = yPlots ++ _f)
	def setXyValues(_i: Int,  _v: com.mitaria.das.protobuf.XYPair) = copy(xyValues = xyValues.updated(_i, _v))
	def addXyValues(_f: com.mitaria.das.protobuf.XYPair) = copy(xyValues = xyValues :+ _f)
  def addAllXyValues(_f: com.mitaria.das.protobuf.XYPair*) = copy(xyValues = xyValues ++ _f)
  def addAllXyValues(_f: TraversableOnce[com.mitaria.das.protobuf.XYPair]) = copy(xyValues = xyValues ++ _f)
	def setXyPlots(_i: Int,  _v: com.mitaria.das.protobuf.XYValues) = copy(xyPlots = xyPlots.updated(_i, _v))
	def addXyPlots(_f: com.mitaria.das.protobuf.XYValues) = copy(xyPlots = xyPlots :+ _f)
  def addAllXyPlots(_f: com.mitaria.das.protobuf.XYValues*) = copy(xyPlots = xyPlots ++ _f)
  def addAllXyPlots(_f: TraversableOnce[com.mitaria.das.protobuf.XYValues]) = copy(xyPlots = xyPlots ++ _f)
	def setXyzValues(_i: Int,  _v: com.mitaria.das.protobuf.XYZTriplet) = copy(xyzValues = xyzValues.updated(_i, _v))
	def addXyzValues(_f: com.mitaria.das.protobuf.XYZTriplet) = copy(xyzValues = xyzValues :+ _f)
  def addAllXyzValues(_f: com.mitaria.das.protobuf.XYZTriplet*) = copy(xyzValues = xyzValues ++ _f)
  def addAllXyzValues(_f: TraversableOnce[com.mitaria.das.protobuf.XYZTriplet]) = copy(xyzValues = xyzValues ++ _f)
	def setXyzPlots(_i: Int,  _v: com.mitaria.das.protobuf.XYZValues) = copy(xyzPlots = xyzPlots.updated(_i, _v))
	def addXyzPlots(_f: com.mitaria.das.protobuf.XYZValues) = copy(xyzPlots = xyzPlots :+ _f)
  def addAllXyzPlots(_f: com.mitaria.das.protobuf.XYZValues*) = copy(xyzPlots = xyzPlots ++ _f)
  def addAllXyzPlots(_f: TraversableOnce[com.mitaria.das.protobuf.XYZValues]) = copy(xyzPlots = xyzPlots ++ _f)
	def setLineSegments(_i: Int,  _v: com.mitaria.das.protobuf.LineSegment) = copy(lineSegments = lineSegments.updated(_i, _v))
	def addLineSegments(_f: com.mitaria.das.protobuf.LineSegment) = copy(lineSegments = lineSegments :+ _f)
  def addAllLineSegments(_f: com.mitaria.das.protobuf.LineSegment*) = copy(lineSegments = lineSegments ++ _f)
  def addAllLineSegments(_f: TraversableOnce[com.mitaria.das.protobuf.LineSegment]) = copy(lineSegments = lineSegments ++ _f)
	def setLineSegmentPlots(_i: Int,  _v: com.mitaria.das.protobuf.LineSegments) = copy(lineSegmentPlots = lineSegmentPlots.updated(_i, _v))
	def addLineSegmentPlots(_f: com.mitaria.das.protobuf.LineSegments) = copy(lineSegmentPlots = lineSegmentPlots :+ _f)
  def addAllLineSegmentPlots(_f: com.mitaria.das.protobuf.LineSegments*) = copy(lineSegmentPlots = lineSegmentPlots ++ _f)
  def addAllLineSegmentPlots(_f: TraversableOnce[com.mitaria.das.protobuf.LineSegments]) = copy(lineSegmentPlots = lineSegmentPlots ++ _f)
	def setStringData(_i: Int,  _v: _root_.scala.Predef.String) = copy(stringData = stringData.updated(_i, _v))
	def addStringData(_f: _root_.scala.Predef.String) = copy(stringData = stringData :+ _f)
  def addAllStringData(_f: _root_.scala.Predef.String*) = copy(stringData = stringData ++ _f)
  def addAllStringData(_f: TraversableOnce[_root_.scala.Predef.String]) = copy(stringData = stringData ++ _f)
	def setBinaryData(_i: Int,  _v: com.mitaria.das.protobuf.BinaryData) = copy(binaryData = binaryData.updated(_i, _v))
	def addBinaryData(_f: com.mitaria.das.protobuf.BinaryData) = copy(binaryData = binaryData :+ _f)
  def addAllBinaryData(_f: com.mitaria.das.protobuf.BinaryData*) = copy(binaryData = binaryData ++ _f)
  def addAllBinaryData(_f: TraversableOnce[com.mitaria.das.protobuf.BinaryData]) = copy(binaryData = binaryData ++ _f)
	/**
	 * Empties only the named sequence. The key, the data type and the index keep their values.
	 */
	def clearYValues = copy(yValues = _root_.scala.collection.immutable.Vector.empty)
	def clearYPlots = copy(yPlots = _root_.scala.collection.immutable.Vector.empty)
	def clearXyValues = copy(xyValues = _root_.scala.collection.immutable.Vector.empty)
	def clearXyPlots = copy(xyPlots = _root_.scala.collection.immutable.Vector.empty)
	def clearXyzValues = copy(xyzValues = _root_.scala.collection.immutable.Vector.empty)
	def clearXyzPlots = copy(xyzPlots = _root_.scala.collection.immutable.Vector.empty)
	def clearLineSegments = copy(lineSegments = _root_.scala.collection.immutable.Vector.empty)
	def clearLineSegmentPlots = copy(lineSegmentPlots = _root_.scala.collection.immutable.Vector.empty)
	def clearStringData = copy(stringData = _root_.scala.collection.immutable.Vector.empty)
	def clearBinaryData = copy(binaryData = _root_.scala.collection.immutable.Vector.empty)

	/**
	 * Reads fields until readTag returns 0 at the end of input, or until skipField reports an
	 * end-group tag. Fields with unknown tags are skipped and are not kept in the result.
	 */
	def mergeFrom(in: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite): SignalData = {
		// The single-valued fields start from their defaults, not from this instance. Any key,
		// type or index held by the receiver is therefore discarded unless the input carries it
		// again.
		var __signalKey: SignalKey = SignalKey.defaultInstance
		var __signalDataType: com.mitaria.das.protobuf.SignalDataType.EnumVal = com.mitaria.das.protobuf.SignalDataType._UNINITIALIZED
		var __index: _root_.scala.Long = 0L
		// The sequence fields start from the receiver's contents, so parsed elements are appended
		// after the existing ones.
		val __yValues = yValues.toBuffer
		val __yPlots = yPlots.toBuffer
		val __xyValues = xyValues.toBuffer
		val __xyPlots = xyPlots.toBuffer
		val __xyzValues = xyzValues.toBuffer
		val __xyzPlots = xyzPlots.toBuffer
		val __lineSegments = lineSegments.toBuffer
		val __lineSegmentPlots = lineSegmentPlots.toBuffer
		val __stringData = stringData.toBuffer
		val __binaryData = binaryData.toBuffer
		var done = false
		while (!done) {
			// A tag is the field number shifted left by 3, joined by OR with the wire type. For
			// example, 10 is field 1 with wire type 2 (length-delimited), 24 is field 3 with wire
			// type 0 (varint), and 33 is field 4 with wire type 1 (64-bit).
			val tag = in.readTag()
			tag match {
				case 0 => done = true
				// The key read so far is passed as the starting value, so a repeated field 1
				// builds on the previous one. Nested reads use the empty extension registry
				// instead of er.
				case 10 => __signalKey = readMessage[SignalKey](in, __signalKey, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
				case 16 => __signalDataType = com.mitaria.das.protobuf.SignalDataType.valueOf(in.readEnum())
				case 24 => __index = in.readUInt64()
				case 33 => __yValues += in.readDouble()
				// This is a packed block of doubles. pushLimit caps reading at the block's length,
				// the loop reads 8-byte doubles until the cap is reached, and popLimit restores
				// the outer limit. For example, a length of 24 adds three doubles.
				case 34 => { val length = in.readRawVarint32(); val limit = in.pushLimit(length); while (in.getBytesUntilLimit > 0) __yValues += in.readDouble(); in.popLimit(limit) }
				// Each occurrence starts from the type's default instance and is appended as a
				// separate element. Occurrences are never merged into earlier ones.
				case 42 => __yPlots += readMessage[com.mitaria.das.protobuf.YValues](in, com.mitaria.das.protobuf.YValues.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
				case 50 => __xyValues += readMessage[com.mitaria.das.protobuf.XYPair](in, com.mitaria.das.protobuf.XYPair.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
				case 58 => __xyPlots += readMessage[com.mitaria.das.protobuf.XYValues](in, com.mitaria.das.protobuf.XYValues.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
				case 66 => __xyzValues += readMessage[com.mitaria.das.protobuf.XYZTriplet](in, com.mitaria.das.protobuf.XYZTriplet.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
				case 74 => __xyzPlots += readMessage[com.mitaria.das.protobuf.XYZValues](in, com.mitaria.das.protobuf.XYZValues.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
				case 82 => __lineSegments += readMessage[com.mitaria.das.protobuf.LineSegment](in, com.mitaria.das.protobuf.LineSegment.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
				case 90 => __lineSegmentPlots += readMessage[com.mitaria.das.protobuf.LineSegments](in, com.mitaria.das.protobuf.LineSegments.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
				// Each tag-98 entry is read as a length-prefixed string and appended.
				case 98 => __stringData += in.readString()
				case 106 => __binaryData += readMessage[com.mitaria.das.protobuf.BinaryData](in, com.mitaria.das.protobuf.BinaryData.defaultInstance, com.google.protobuf.ExtensionRegistryLite.getEmptyRegistry)
				// A false result from skipField means an end-group tag, which stops the loop the
				// same way tag 0 does.
				case default => if (!in.skipField(tag)) done = true
			}
		}
		// The mutable buffers are copied into Vectors, so the returned message shares no mutable
		// state with the parse.
		SignalData(
			signalKey = __signalKey,
			signalDataType = __signalDataType,
			index = __index,
			yValues = _root_.scala.collection.immutable.Vector(__yValues: _*),
			yPlots = _root_.scala.collection.immutable.Vector(__yPlots: _*),
			xyValues = _root_.scala.collection.immutable.Vector(__xyValues: _*),
			xyPlots = _root_.scala.collection.immutable.Vector(__xyPlots: _*),
			xyzValues = _root_.scala.collection.immutable.Vector(__xyzValues: _*),
			xyzPlots = _root_.scala.collection.immutable.Vector(__xyzPlots: _*),
			lineSegments = _root_.scala.collection.immutable.Vector(__lineSegments: _*),
			lineSegmentPlots = _root_.scala.collection.immutable.Vector(__lineSegmentPlots: _*),
			stringData = _root_.scala.collection.immutable.Vector(__stringData: _*),
			binaryData = _root_.scala.collection.immutable.Vector(__binaryData: _*)
		)
	}

	/**
	 * The single-valued fields always take m's values, even when m holds only the defaults. The
	 * sequences are joined with the receiver's elements first. For example, this.yValues of [1, 2]
	 * and m.yValues of [3] give [1, 2, 3].
	 */
	def mergeFrom(m: SignalData): SignalData = new SignalData(
		signalKey = m.signalKey,
		signalDataType = m.signalDataType,
		index = m.index,
		yValues = yValues ++ m.yValues,
		yPlots = yPlots ++ m.yPlots,
		xyValues = xyValues ++ m.xyValues,
		xyPlots = xyPlots ++ m.xyPlots,
		xyzValues = xyzValues ++ m.xyzValues,
		xyzPlots = xyzPlots ++ m.xyzPlots,
		lineSegments = lineSegments ++ m.lineSegments,
		lineSegmentPlots = lineSegmentPlots ++ m.lineSegmentPlots,
		stringData = stringData ++ m.stringData,
		binaryData = binaryData ++ m.binaryData
	)

	def getDefaultInstanceForType = SignalData.defaultInstance
	def clear = getDefaultInstanceForType
	/**
	 * No field is required, so any instance counts as complete and no check is run before build.
	 */
	def isInitialized: Boolean = true
	/**
	 * The message is immutable, so building, partial building and toBuilder all return the same
	 * instance unchanged.
	 */
	def build = this
	def buildPartial = this
	/**
	 * Delegates to the stream-reading mergeFrom, which ignores er for nested messages.
	 */
	def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)
	def getParserForType = this
	def newBuilderForType = getDefaultInstanceForType
	def toBuilder = this

	/**
	 * Ignores indent and always returns this fixed notice, not the message's data.
	 */
	def toJson(indent: Int = 0): String = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object SignalData {
	/**
	 * Every field holds its default here. The parseFrom methods and newBuilder use this instance
	 * as their starting point, so its scalar values never leak into parsed results.
	 */
	val defaultInstance = new SignalData

	/**
	 * These numbers match the field numbers used in writeTo, getSerializedSize and the tag cases
	 * of mergeFrom. For example, field 5 gives tag 42, which is 5 shifted left by 3 combined with
	 * wire type 2.
	 */
	final val SIGNALKEY_FIELD_NUMBER: Int = 1
	final val SIGNALDATATYPE_FIELD_NUMBER: Int = 2
	final val INDEX_FIELD_NUMBER: Int = 3
	final val YVALUES_FIELD_NUMBER: Int = 4
	final val YPLOTS_FIELD_NUMBER: Int = 5
	final val XYVALUES_FIELD_NUMBER: Int = 6
	final val XYPLOTS_FIELD_NUMBER: Int = 7
	final val XYZVALUES_FIELD_NUMBER: Int = 8
	final val XYZPLOTS_FIELD_NUMBER: Int = 9
	final val LINESEGMENTS_FIELD_NUMBER: Int = 10
	final val LINESEGMENTPLOTS_FIELD_NUMBER: Int = 11
	final val STRINGDATA_FIELD_NUMBER: Int = 12
	final val BINARYDATA_FIELD_NUMBER: Int = 13

	def getDefaultInstance: SignalData = defaultInstance

	/**
	 * Each parseFrom starts from the default instance and casts the inherited merge result back to
	 * SignalData.
	 */
	def parseFrom(data: Array[Byte]): SignalData = defaultInstance.mergeFrom(data).asInstanceOf[SignalData]
	def parseFrom(data: Array[Byte], offset: Int, length: Int): SignalData = defaultInstance.mergeFrom(data, offset, length).asInstanceOf[SignalData]
	def parseFrom(byteString: com.google.protobuf.ByteString): SignalData = defaultInstance.mergeFrom(byteString).asInstanceOf[SignalData]
	def parseFrom(stream: java.io.InputStream): SignalData = defaultInstance.mergeFrom(stream).asInstanceOf[SignalData]
	def parseDelimitedFrom(stream: java.io.InputStream): Option[SignalData] = defaultInstance.mergeDelimitedFromStream(stream)

	/**
	 * Returns the shared default instance itself. Changes are made by chaining add and set calls,
	 * each of which returns a new copy.
	 */
	def newBuilder: SignalData = defaultInstance.newBuilderForType
	/**
	 * Merging into the default instance takes prototype's single-valued fields and appends its
	 * sequences to empty ones, so the result equals prototype.
	 */
	def newBuilder(prototype: SignalData): SignalData = defaultInstance.mergeFrom(prototype)
}
