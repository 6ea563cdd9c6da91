/*
 * Maps the protobuf enum numbers 0 and 13 to ScalaBuff enum values, with number lookup going
 * through valueOf.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.Internal.EnumLiteMap
import net.sandrogrzicic.scalabuff.{Enum, UnknownEnumException}



object MeasurementAppProtobufVersion extends Enum {
  sealed trait EnumVal extends Enum.Value
  /**
   * Id -1 is never matched by valueOf, so this value is never returned by a number lookup.
   */
  val _UNINITIALIZED = new EnumVal{val name = "UNINITIALIZED ENUM VALUE"; val id = -1}

  

  val measurementApp_dummy: EnumVal = new EnumVal { val name = "measurementApp_dummy"; val id = 0 }
  val measurementAppVersion: EnumVal = new EnumVal { val name = "measurementAppVersion"; val id = 13 }

  final val measurementApp_dummy_VALUE = 0
  final val measurementAppVersion_VALUE = 13

  /**
   * Protobuf-style number lookup delegates straight to valueOf, so unknown numbers throw rather
   * than yielding null.
   */
  val internalGetValueMap: EnumLiteMap[EnumVal] = new EnumLiteMap[EnumVal] {
    def findValueByNumber(number: Int): EnumVal = MeasurementAppProtobufVersion.valueOf(number)
  }

  /**
   * For example, 13 gives measurementAppVersion, while 5 throws UnknownEnumException(5).
   */
  def valueOf(id: Int): EnumVal = id match {
    case 0 => measurementApp_dummy
    case 13 => measurementAppVersion
    case default => throw new UnknownEnumException(default)
  }
}
