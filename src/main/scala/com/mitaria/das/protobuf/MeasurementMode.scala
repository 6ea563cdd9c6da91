/*
 * Declares a two-value protobuf enumeration and maps wire numbers back to its values for
 * protobuf's lookup interface.
 */
package com.mitaria.das
package protobuf

object MeasurementMode extends net.sandrogrzicic.scalabuff.Enum {
  sealed trait EnumVal extends Value
  /**
   * Placeholder with id -1, which valueOf never returns.
   */
  val _UNINITIALIZED: EnumVal = new EnumVal {
    val name = "UNINITIALIZED ENUM VALUE"
    val id = -1
  }

  val continuous: EnumVal = new EnumVal { val name = "continuous"; val id = 1 }
  val autoCalibration: EnumVal = new EnumVal { val name = "autoCalibration"; val id = 2 }

  final val continuous_VALUE = 1
  final val autoCalibration_VALUE = 2

  /**
   * For example, 2 yields autoCalibration, while 0 or 3 throws.
   */
  def valueOf(id: Int): EnumVal =
    id match {
      case 1 => continuous
      case 2 => autoCalibration
      case _ => throw new net.sandrogrzicic.scalabuff.UnknownEnumException(id)
    }

  val internalGetValueMap: com.google.protobuf.Internal.EnumLiteMap[EnumVal] =
      new com.google.protobuf.Internal.EnumLiteMap[EnumVal] {
        // Unknown numbers throw here rather than yield null.
        def findValueByNumber(id: Int): EnumVal = MeasurementMode.valueOf(id)
      }

}
