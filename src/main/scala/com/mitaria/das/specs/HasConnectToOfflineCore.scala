package com.mitaria.das.specs

import com.mitaria.das.communication.TcpConnectionSettings

/**
 * A program with an offline viewer: the offline core to connect to, or None for the internal one,
 * which the viewer then starts on defaultOfflineTestingServerPort.
 */
trait HasConnectToOfflineCore {
  def connectToOfflineCore: Option[TcpConnectionSettings]

  def defaultOfflineTestingServerPort: Int = 12349
}
