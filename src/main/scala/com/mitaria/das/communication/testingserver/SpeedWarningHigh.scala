/*
 * Middle speed warning: protobuf value "1", shown as a warning UIMessage.
 */
package com.mitaria.das.communication.testingserver

import com.mitaria.das.dasPo.t
import info.td.common.ui.UIMessage

case object SpeedWarningHigh extends SpeedWarning {
  val protobufValue: String = "1"

  def uiMessage: UIMessage = UIMessage.warning(t("Speed warning, speed too high!"))
}
