/*
 * No speed warning: protobuf value "0", shown as an info UIMessage.
 */
package com.mitaria.das.communication.testingserver

import com.mitaria.das.dasPo.t
import info.td.common.ui.UIMessage

case object SpeedWarningOK extends SpeedWarning {
  val protobufValue: String = "0"

  def uiMessage: UIMessage = UIMessage.info(t("Speed OK"))
}
