package com.mitaria.das.specs

import com.mitaria.das.communication.TcpConnectionSettings

/**
 * A program that measures: it connects to the measurement core the settings name, or else starts
 * its internal testing server on defaultMeasurementTestingServerPort.
 */
trait HasConnectToMeasurementCore {
  self: DASSpecs =>

  def defaultMeasurementTestingServerPort: Int

  lazy val connectToMeasurementCore: Option[TcpConnectionSettings] =
    settings.connectToMeasurementCore.maybeValueWhileEmittingMessages(uiMessagesSubject)
}
