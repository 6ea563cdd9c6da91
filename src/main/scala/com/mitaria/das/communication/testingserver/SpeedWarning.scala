/*
 * Speed warning levels; get matches the digit strings "0", "1" and "2" against members, and any
 * other non-empty value logs a warning.
 */
package com.mitaria.das.communication.testingserver

import info.td.common.ui.UIMessage

/**
  * State of the speed warning
  */
abstract class SpeedWarning() extends CustomDataSpec {
  def protobufValue: String

  def uiMessage: UIMessage
}

object SpeedWarning extends CustomDataSpecObject[SpeedWarning] {
  val protobufKey: String = "SpeedWarning"

  val members: Seq[SpeedWarning] = Seq(
    SpeedWarningOK,
    SpeedWarningHigh,
    SpeedWarningCritical
  )
}
