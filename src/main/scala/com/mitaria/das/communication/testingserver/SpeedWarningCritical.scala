/*
 * Highest speed warning: protobuf value "2", shown as an error UIMessage saying the limit is
 * exceeded.
 */
package com.mitaria.das.communication.testingserver

import com.mitaria.das.dasPo.t
import info.td.common.ui.UIMessage

case object SpeedWarningCritical extends SpeedWarning {
  val protobufValue: String = "2"

  def uiMessage: UIMessage = UIMessage.error(t("Speed warning, speed limit exceeded!"))
}
