/*
 * Wires the protocol's message codes to their Protocol Buffers parsers, so that one shared
 * deserializer can decode this protocol's packets. Each entry pairs the integer id of a
 * MessageCodes value with the generated message companion whose parseFrom turns raw bytes into a
 * message. The pairs become a Map, which is handed with MessageCodes to
 * ProtobufMessagePacketDeserializer. Adding a message type means adding both its code and a pair
 * here.
 */
package com.mitaria.das.communication

import com.mitaria.das.protobuf._

/**
 * The Seq's element type is a Scala structural type, so any companion with a matching
 * parseFrom(Array[Byte]) fits without a common trait, and calls made through that type go through
 * reflection. toMap keeps the last pair for a repeated key: if two codes shared id 5, only the
 * later parser would stay in the map and the earlier one would be silently dropped. Ids must
 * therefore be unique.
 */
object DASProtobufDeserializer extends ProtobufMessagePacketDeserializer(MessageCodes, Seq[(Int, { def parseFrom(data: Array[Byte]): com.google.protobuf.GeneratedMessageLite })](
  MessageCodes.mc_CommandQuit.id -> CommandQuit,
  MessageCodes.mc_Ident.id -> Ident,
  MessageCodes.mc_MessageProcessingFailed.id -> MessageProcessingFailed,
  MessageCodes.mc_SuccessResponse.id -> SuccessResponse,
  MessageCodes.mc_RequestStatus.id -> RequestStatus,
  MessageCodes.mc_ResponseStatus.id -> ResponseStatus,
  MessageCodes.mc_CommandHWUp.id -> CommandHWUp,
  MessageCodes.mc_CommandHWStandby.id -> CommandHWStandby,
  MessageCodes.mc_CommandStartMeasurement.id -> CommandStartMeasurement,
  MessageCodes.mc_CommandReEvaluate.id -> CommandReEvaluate,
  MessageCodes.mc_CommandPauseMeasurement.id -> CommandPauseMeasurement,
  MessageCodes.mc_CommandRewrite.id -> CommandRewrite,
  MessageCodes.mc_CommandStopMeasurement.id -> CommandStopMeasurement,
  MessageCodes.mc_CommandGetReadyToQuit.id -> CommandGetReadyToQuit,
  MessageCodes.mc_CommandRespond.id -> CommandRespond,
  MessageCodes.mc_RequestCustomData.id -> RequestCustomData,
  MessageCodes.mc_ResponseCustomData.id -> ResponseCustomData,
  MessageCodes.mc_CustomCommand.id -> CustomCommand,
  MessageCodes.mc_CommandSetRequestedSignals.id -> CommandSetRequestedSignals,
  MessageCodes.mc_ResponseSetRequestedSignals.id -> ResponseSetRequestedSignals,
  MessageCodes.mc_RequestSignalData.id -> RequestSignalData,
  MessageCodes.mc_ResponseSignalData.id -> ResponseSignalData,
  MessageCodes.mc_RequestNewSignalData.id -> RequestNewSignalData,
  MessageCodes.mc_ResponseNewSignalData.id -> ResponseNewSignalData,
  MessageCodes.mc_RequestBufferedSignalRanges.id -> RequestBufferedSignalRanges,
  MessageCodes.mc_ResponseBufferedSignalDataRanges.id -> ResponseBufferedSignalDataRanges,
  MessageCodes.mc_CommandInsertTrackEvents.id -> CommandInsertTrackEvents,
  MessageCodes.mc_CommandOpenMeasurement.id -> CommandOpenMeasurement,
  MessageCodes.mc_RequestOfflineState.id -> RequestOfflineState,
  MessageCodes.mc_ResponseOfflineState.id -> ResponseOfflineState,
  MessageCodes.mc_RequestMeasurementInfo.id -> RequestMeasurementInfo,
  MessageCodes.mc_ResponseMeasurementInfo.id -> ResponseMeasurementInfo,
  MessageCodes.mc_CommandSetUserInfo.id -> CommandSetUserInfo,
  MessageCodes.mc_CommandReplaceSignalData.id -> CommandReplaceSignalData,
  MessageCodes.mc_CommandStartCalibration.id -> CommandStartCalibration,
  MessageCodes.mc_CommandStopCalibration.id -> CommandStopCalibration,
  MessageCodes.mc_RequestCalibrationStatus.id -> RequestCalibrationStatus,
  MessageCodes.mc_ResponseCalibrationStatus.id -> ResponseCalibrationStatus,
  MessageCodes.mc_SetKQCommand.id -> SetKQCommand,
  MessageCodes.mc_ComputeKCommand.id -> ComputeKCommand,
  MessageCodes.mc_ComputeQCommand.id -> ComputeQCommand,
  MessageCodes.mc_CommandSaveCfgDas.id -> CommandSaveCfgDas
).toMap)
