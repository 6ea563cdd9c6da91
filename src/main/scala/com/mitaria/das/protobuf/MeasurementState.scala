/*
 * Defines the measurement states carried in protobuf messages, mapping wire numbers 1 to 3 to
 * state values and back.
 */
package com.mitaria.das.protobuf

final object MeasurementState extends net.sandrogrzicic.scalabuff.Enum {
  sealed trait EnumVal extends Value
  /**
   * Id -1 is never returned by valueOf.
   */
  val _UNINITIALIZED = new EnumVal {val name = "UNINITIALIZED ENUM VALUE"; val id = -1}
  val readyForStart = new EnumVal {val name = "readyForStart"; val id = 1}
  val measurementPaused = new EnumVal {val name = "measurementPaused"; val id = 2}
  val measurementRunning = new EnumVal {val name = "measurementRunning"; val id = 3}

  val readyForStart_VALUE = 1
  val measurementPaused_VALUE = 2
  val measurementRunning_VALUE = 3

  /**
   * Number lookups go through valueOf, so unknown numbers throw instead of returning null.
   */
  val internalGetValueMap = new com.google.protobuf.Internal.EnumLiteMap[EnumVal] {def findValueByNumber(id: Int) = MeasurementState.valueOf(id)}

  def valueOf(id: Int) = id match {
    case 1 => readyForStart
    case 2 => measurementPaused
    case 3 => measurementRunning
    // For example, 0 or -1 throws UnknownEnumException.
    case _ => throw new net.sandrogrzicic.scalabuff.UnknownEnumException(id)
  }
}
