/*
 * Low battery state: decoded from "low" and shown as a warning UIMessage.
 */
package com.mitaria.das.communication.testingserver

import com.mitaria.das.dasPo.t
import info.td.common.ui.UIMessage

case object BatteryStatusLow extends BatteryStatus {
  val protobufValue: String = "low"

  def uiMessage: UIMessage = UIMessage.warning(t("Battery low!"))
}
