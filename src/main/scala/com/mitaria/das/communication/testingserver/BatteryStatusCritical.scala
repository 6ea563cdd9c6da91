/*
 * Critical battery state: decoded from "critical" and shown to the user as an error UIMessage.
 */
package com.mitaria.das.communication.testingserver

import com.mitaria.das.dasPo.t
import info.td.common.ui.UIMessage

case object BatteryStatusCritical extends BatteryStatus {
  val protobufValue: String = "critical"

  def uiMessage: UIMessage = UIMessage.error(t("Battery is critically low!"))
}
