/*
 * Maps numeric ids to named values for a protobuf enum whose only mapped ids are 0 and 4.
 */
package com.mitaria.das.protobuf

import net.sandrogrzicic.scalabuff.Enum

object OfflineAppProtobufVersion extends Enum {

    sealed trait EnumVal extends Value

    /**
     * Id -1 marks an unset value. valueOf does not map it and throws for it.
     */
    val _UNINITIALIZED = new EnumVal { val name = "UNINITIALIZED ENUM VALUE"; val id = -1 }

    /**
     * <code>offlineApp_dummy = 0;</code>
     */
    val offlineApp_dummy = new EnumVal { val name = "offlineApp_dummy"; val id = 0 }

    /**
     * <code>offlineAppVersion = 4;</code>
     */
    val offlineAppVersion = new EnumVal { val name = "offlineAppVersion"; val id = 4 }

    final val offlineApp_dummy_VALUE = 0
    final val offlineAppVersion_VALUE = 4

    def valueOf(id: Int): EnumVal = id match {
        case 0 => offlineApp_dummy
        case 4 => offlineAppVersion
        case default => throw new net.sandrogrzicic.scalabuff.UnknownEnumException(id)
    }

    val internalGetValueMap = new com.google.protobuf.Internal.EnumLiteMap[EnumVal] {
        // Delegates to valueOf, so an unknown number throws UnknownEnumException instead of
        // returning null.
        def findValueByNumber(id: Int) = valueOf(id)
    }
}
