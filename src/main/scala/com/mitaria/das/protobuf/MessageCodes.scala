/*
 * Maps the numeric message codes of a protobuf protocol to typed singleton values and back. Each
 * code exists as an EnumVal instance carrying its name and id, plus a plain Int constant with the
 * same number and a _VALUE suffix. valueOf turns a number into its EnumVal. internalGetValueMap
 * wraps that same lookup in the protobuf-java EnumLiteMap interface, so generic protobuf code can
 * resolve numbers too. Adding a code takes three edits that must agree: the EnumVal, its _VALUE
 * constant and a case in valueOf.
 */
package com.mitaria.das.protobuf
import net.sandrogrzicic.scalabuff._

/**
 * Builds on the ScalaBuff Enum base, with EnumVal narrowing its Value type so every code here
 * shares one type.
 */
object MessageCodes extends Enum {
  /**
   * Sealed, so no EnumVal can be declared outside this file, and every instance is one of the
   * anonymous vals below.
   */
  sealed trait EnumVal extends Value
  /**
   * Placeholder with id -1 that valueOf does not map: valueOf(-1) falls through to the default
   * case and throws, so this value is reachable only by naming it directly.
   */
  val _UNINITIALIZED = new EnumVal { val name = "UNINITIALIZED ENUM VALUE"; val id = -1 }
  /**
   * Resolves a number by exact match only, so gaps in the numbering fail as well: valueOf(1012)
   * gives mc_CommandStartMeasurement, while valueOf(1019), which lies between two used codes,
   * throws. The vals named here are declared further down. Because valueOf is a def, they are read
   * when it is called, not while the object is being built.
   */
  def valueOf(id: Int) = id match {
    case 0 => mc_CommandQuit
    case 1 => mc_Ident
    case 10 => mc_MessageProcessingFailed
    case 11 => mc_SuccessResponse
    case 20 => mc_RequestCustomData
    case 21 => mc_ResponseCustomData
    case 23 => mc_CustomCommand
    case 30 => mc_RequestSignalData
    case 31 => mc_ResponseSignalData
    case 41 => mc_RequestMeasurementInfo
    case 42 => mc_ResponseMeasurementInfo
    case 1000 => mc_RequestStatus
    case 1001 => mc_ResponseStatus
    case 1010 => mc_CommandHWUp
    case 1011 => mc_CommandHWStandby
    case 1012 => mc_CommandStartMeasurement
    case 1013 => mc_CommandReEvaluate
    case 1014 => mc_CommandPauseMeasurement
    case 1015 => mc_CommandRewrite
    case 1016 => mc_CommandStopMeasurement
    case 1017 => mc_CommandGetReadyToQuit
    case 1018 => mc_CommandRespond
    case 1020 => mc_CommandSetRequestedSignals
    case 1021 => mc_ResponseSetRequestedSignals
    case 1022 => mc_RequestNewSignalData
    case 1023 => mc_ResponseNewSignalData
    case 1024 => mc_RequestBufferedSignalRanges
    case 1025 => mc_ResponseBufferedSignalDataRanges
    case 1026 => mc_CommandInsertTrackEvents
    case 2001 => mc_CommandOpenMeasurement
    case 2002 => mc_RequestOfflineState
    case 2003 => mc_ResponseOfflineState
    case 2004 => mc_CommandSetUserInfo
    case 2005 => mc_CommandReplaceSignalData
    case 3001 => mc_CommandStartCalibration
    case 3002 => mc_CommandStopCalibration
    case 3003 => mc_RequestCalibrationStatus
    case 3004 => mc_ResponseCalibrationStatus
    case 3005 => mc_SetKQCommand
    case 3006 => mc_ComputeKCommand
    case 3007 => mc_ComputeQCommand
    case 3008 => mc_CommandSaveCfgDas
    // Any number without a case, including -1 and every gap, raises UnknownEnumException carrying
    // that number instead of returning a default value.
    case _ => throw new UnknownEnumException(id)
  }
  /**
   * Each code comes as a pair: the EnumVal for typed use and a bare Int with the same number.
   * These two ids and the matching case in valueOf must stay equal, since nothing here checks them
   * against each other.
   */
  val mc_CommandQuit = new EnumVal { val name = "mc_CommandQuit" ; val id = 0 }
  val mc_CommandQuit_VALUE = 0
  val mc_Ident = new EnumVal { val name = "mc_Ident" ; val id = 1 }
  val mc_Ident_VALUE = 1
  val mc_MessageProcessingFailed = new EnumVal { val name = "mc_MessageProcessingFailed" ; val id = 10 }
  val mc_MessageProcessingFailed_VALUE = 10
  val mc_SuccessResponse = new EnumVal { val name = "mc_SuccessResponse" ; val id = 11 }
  val mc_SuccessResponse_VALUE = 11
  val mc_RequestCustomData = new EnumVal { val name = "mc_RequestCustomData" ; val id = 20 }
  val mc_RequestCustomData_VALUE = 20
  val mc_ResponseCustomData = new EnumVal { val name = "mc_ResponseCustomData" ; val id = 21 }
  val mc_ResponseCustomData_VALUE = 21
  val mc_CustomCommand = new EnumVal { val name = "mc_CustomCommand" ; val id = 23 }
  val mc_CustomCommand_VALUE = 23
  val mc_RequestSignalData = new EnumVal { val name = "mc_RequestSignalData" ; val id = 30 }
  val mc_RequestSignalData_VALUE = 30
  val mc_ResponseSignalData = new EnumVal { val name = "mc_ResponseSignalData" ; val id = 31 }
  val mc_ResponseSignalData_VALUE = 31
  val mc_RequestMeasurementInfo = new EnumVal { val name = "mc_RequestMeasurementInfo" ; val id = 41 }
  val mc_RequestMeasurementInfo_VALUE = 41
  val mc_ResponseMeasurementInfo = new EnumVal { val name = "mc_ResponseMeasurementInfo" ; val id = 42 }
  val mc_ResponseMeasurementInfo_VALUE = 42
  /**
   * Numbering jumps from 42 to 1000 here, and later to 2001 and 3001, so ids are sparse and cannot
   * serve as positions in a sequence.
   */
  val mc_RequestStatus = new EnumVal { val name = "mc_RequestStatus" ; val id = 1000 }
  val mc_RequestStatus_VALUE = 1000
  val mc_ResponseStatus = new EnumVal { val name = "mc_ResponseStatus" ; val id = 1001 }
  val mc_ResponseStatus_VALUE = 1001
  val mc_CommandHWUp = new EnumVal { val name = "mc_CommandHWUp" ; val id = 1010 }
  val mc_CommandHWUp_VALUE = 1010
  val mc_CommandHWStandby = new EnumVal { val name = "mc_CommandHWStandby" ; val id = 1011 }
  val mc_CommandHWStandby_VALUE = 1011
  val mc_CommandStartMeasurement = new EnumVal { val name = "mc_CommandStartMeasurement" ; val id = 1012 }
  val mc_CommandStartMeasurement_VALUE = 1012
  val mc_CommandReEvaluate = new EnumVal { val name = "mc_CommandReEvaluate" ; val id = 1013 }
  val mc_CommandReEvaluate_VALUE = 1013
  val mc_CommandPauseMeasurement = new EnumVal { val name = "mc_CommandPauseMeasurement" ; val id = 1014 }
  val mc_CommandPauseMeasurement_VALUE = 1014
  val mc_CommandRewrite = new EnumVal { val name = "mc_CommandRewrite" ; val id = 1015 }
  val mc_CommandRewrite_VALUE = 1015
  val mc_CommandStopMeasurement = new EnumVal { val name = "mc_CommandStopMeasurement" ; val id = 1016 }
  val mc_CommandStopMeasurement_VALUE = 1016
  val mc_CommandGetReadyToQuit = new EnumVal { val name = "mc_CommandGetReadyToQuit" ; val id = 1017 }
  val mc_CommandGetReadyToQuit_VALUE = 1017
  val mc_CommandRespond = new EnumVal { val name = "mc_CommandRespond" ; val id = 1018 }
  val mc_CommandRespond_VALUE = 1018
  val mc_CommandSetRequestedSignals = new EnumVal { val name = "mc_CommandSetRequestedSignals" ; val id = 1020 }
  val mc_CommandSetRequestedSignals_VALUE = 1020
  val mc_ResponseSetRequestedSignals = new EnumVal { val name = "mc_ResponseSetRequestedSignals" ; val id = 1021 }
  val mc_ResponseSetRequestedSignals_VALUE = 1021
  val mc_RequestNewSignalData = new EnumVal { val name = "mc_RequestNewSignalData" ; val id = 1022 }
  val mc_RequestNewSignalData_VALUE = 1022
  val mc_ResponseNewSignalData = new EnumVal { val name = "mc_ResponseNewSignalData" ; val id = 1023 }
  val mc_ResponseNewSignalData_VALUE = 1023
  val mc_RequestBufferedSignalRanges = new EnumVal { val name = "mc_RequestBufferedSignalRanges" ; val id = 1024 }
  val mc_RequestBufferedSignalRanges_VALUE = 1024
  val mc_ResponseBufferedSignalDataRanges = new EnumVal { val name = "mc_ResponseBufferedSignalDataRanges" ; val id = 1025 }
  val mc_ResponseBufferedSignalDataRanges_VALUE = 1025
  val mc_CommandInsertTrackEvents = new EnumVal { val name = "mc_CommandInsertTrackEvents" ; val id = 1026 }
  val mc_CommandInsertTrackEvents_VALUE = 1026
  val mc_CommandOpenMeasurement = new EnumVal { val name = "mc_CommandOpenMeasurement" ; val id = 2001 }
  val mc_CommandOpenMeasurement_VALUE = 2001
  val mc_RequestOfflineState = new EnumVal { val name = "mc_RequestOfflineState" ; val id = 2002 }
  val mc_RequestOfflineState_VALUE = 2002
  val mc_ResponseOfflineState = new EnumVal { val name = "mc_ResponseOfflineState" ; val id = 2003 }
  val mc_ResponseOfflineState_VALUE = 2003
  val mc_CommandSetUserInfo = new EnumVal { val name = "mc_CommandSetUserInfo" ; val id = 2004 }
  val mc_CommandSetUserInfo_VALUE = 2004
  val mc_CommandReplaceSignalData = new EnumVal { val name = "mc_CommandReplaceSignalData" ; val id = 2005 }
  val mc_CommandReplaceSignalData_VALUE = 2005
  val mc_CommandStartCalibration = new EnumVal { val name = "mc_CommandStartCalibration" ; val id = 3001 }
  val mc_CommandStartCalibration_VALUE = 3001
  val mc_CommandStopCalibration = new EnumVal { val name = "mc_CommandStopCalibration" ; val id = 3002 }
  val mc_CommandStopCalibration_VALUE = 3002
  val mc_RequestCalibrationStatus = new EnumVal { val name = "mc_RequestCalibrationStatus" ; val id = 3003 }
  val mc_RequestCalibrationStatus_VALUE = 3003
  val mc_ResponseCalibrationStatus = new EnumVal { val name = "mc_ResponseCalibrationStatus" ; val id = 3004 }
  val mc_ResponseCalibrationStatus_VALUE = 3004
  val mc_SetKQCommand = new EnumVal { val name = "mc_SetKQCommand" ; val id = 3005 }
  val mc_SetKQCommand_VALUE = 3005
  val mc_ComputeKCommand = new EnumVal { val name = "mc_ComputeKCommand" ; val id = 3006 }
  val mc_ComputeKCommand_VALUE = 3006
  val mc_ComputeQCommand = new EnumVal { val name = "mc_ComputeQCommand" ; val id = 3007 }
  val mc_ComputeQCommand_VALUE = 3007
  /**
   * Highest code, 3008, which is also the last explicit case in valueOf.
   */
  val mc_CommandSaveCfgDas = new EnumVal { val name = "mc_CommandSaveCfgDas" ; val id = 3008 }
  val mc_CommandSaveCfgDas_VALUE = 3008

  import com.google.protobuf.Internal.EnumLiteMap
  /**
   * Adapter for protobuf-java lookups by number that delegates to valueOf. An unknown number
   * therefore throws UnknownEnumException here as well, rather than yielding null. Because it is
   * declared after every code, it is built last when the object initializes.
   */
  val internalGetValueMap: EnumLiteMap[EnumVal] = new EnumLiteMap[EnumVal] { def findValueByNumber(id: Int): EnumVal = MessageCodes.valueOf(id) }

}
