package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff._

// Enum with constants defining the protobuf version of the calibration app.
// calibrationApp_dummy = 0 is a placeholder; real versions start from calibrationAppVersion = 1.
object CalibrationAppProtobufVersion extends Enum {
  sealed trait EnumVal extends Value
  val _UNINITIALIZED = new EnumVal { val name = "UNINITIALIZED ENUM VALUE"; val id = -1 }
  val calibrationApp_dummy = new EnumVal { val name = "calibrationApp_dummy"; val id = 0 }
  val calibrationAppVersion = new EnumVal { val name = "calibrationAppVersion"; val id = 1 }

  final val calibrationApp_dummy_VALUE = 0
  final val calibrationAppVersion_VALUE = 1

  def valueOf(id: Int): EnumVal = id match {
    case 0 => calibrationApp_dummy
    case 1 => calibrationAppVersion
    // Any other id, including -1 of _UNINITIALIZED, throws UnknownEnumException, so a new version
    // needs a case added here.
    case _ => throw new UnknownEnumException(id)
  }

  val internalGetValueMap = new com.google.protobuf.Internal.EnumLiteMap[EnumVal] {
    // Delegates to valueOf, so unknown numbers throw here as well.
    def findValueByNumber(id: Int): EnumVal = valueOf(id)
  }

}
