/*
 * Battery states that CustomDataSpecObject.get decodes by matching the BatteryStatus protobuf
 * value against members; each state also supplies a UI message.
 */
package com.mitaria.das.communication.testingserver

import info.td.common.ui.UIMessage

/**
  * Possible values for the battery status.
  */
abstract class BatteryStatus() extends CustomDataSpec {
  def protobufValue: String

  def uiMessage: UIMessage
}

object BatteryStatus extends CustomDataSpecObject[BatteryStatus] {
  val protobufKey: String = "BatteryStatus"

  val members: Seq[BatteryStatus] = Seq(
    BatteryStatusOK,
    BatteryStatusLow,
    BatteryStatusCritical
  )
}
