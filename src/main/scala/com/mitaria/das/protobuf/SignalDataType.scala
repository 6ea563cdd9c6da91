/*
 * Defines ten signal data kinds with ids 0 to 9, plus a sentinel with id -1, and maps wire numbers
 * back to them through valueOf, which the protobuf lookup map also uses.
 */
package com.mitaria.das.protobuf

object SignalDataType extends net.sandrogrzicic.scalabuff.Enum {
	sealed trait EnumVal extends Value
	/**
	 * Sentinel for an unset value; valueOf never returns it, and valueOf(-1) throws.
	 */
	val _UNINITIALIZED: EnumVal = new EnumVal { val name = "UNINITIALIZED ENUM VALUE"; val id = -1 }

	val yValues: EnumVal = new EnumVal { val name = "yValues"; val id = 0 }
	val yPlots: EnumVal = new EnumVal { val name = "yPlots"; val id = 1 }
	val xyValues: EnumVal = new EnumVal { val name = "xyValues"; val id = 2 }
	val xyPlots: EnumVal = new EnumVal { val name = "xyPlots"; val id = 3 }
	val xyzValues: EnumVal = new EnumVal { val name = "xyzValues"; val id = 4 }
	val xyzPlots: EnumVal = new EnumVal { val name = "xyzPlots"; val id = 5 }
	val lineSegments: EnumVal = new EnumVal { val name = "lineSegments"; val id = 6 }
	val lineSegmentPlots: EnumVal = new EnumVal { val name = "lineSegmentPlots"; val id = 7 }
	val stringData: EnumVal = new EnumVal { val name = "stringData"; val id = 8 }
	val binaryData: EnumVal = new EnumVal { val name = "binaryData"; val id = 9 }

	/**
	 * Constant Int copies of each value's id, which must stay equal to the ids above.
	 */
	final val yValues_VALUE = 0
	final val yPlots_VALUE = 1
	final val xyValues_VALUE = 2
	final val xyPlots_VALUE = 3
	final val xyzValues_VALUE = 4
	final val xyzPlots_VALUE = 5
	final val lineSegments_VALUE = 6
	final val lineSegmentPlots_VALUE = 7
	final val stringData_VALUE = 8
	final val binaryData_VALUE = 9

	/**
	 * Lookup used in protobuf decoding; it delegates to valueOf, so an unknown number throws
	 * instead of yielding a value.
	 */
	val internalGetValueMap = new com.google.protobuf.Internal.EnumLiteMap[EnumVal] { def findValueByNumber(id: Int) = valueOf(id) }

	def valueOf(id: Int): EnumVal = id match {
		case 0 => yValues
	case 1 => yPlots
	case 2 => xyValues
	case 3 => xyPlots
	case 4 => xyzValues
	case 5 => xyzPlots
	case 6 => lineSegments
	case 7 => lineSegmentPlots
	case 8 => stringData
	case 9 => binaryData
		// Any id outside 0 to 9, such as 10 or -1, ends here.
		case _ => throw new net.sandrogrzicic.scalabuff.UnknownEnumException(id)
	}
}
