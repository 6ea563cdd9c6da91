/*
 * Normal battery state: decoded from "ok" and shown as an info UIMessage.
 */
package com.mitaria.das.communication.testingserver

import com.mitaria.das.dasPo.t
import info.td.common.ui.UIMessage

case object BatteryStatusOK extends BatteryStatus {
  val protobufValue: String = "ok"

  def uiMessage: UIMessage = UIMessage.info(t("Battery OK"))
}
