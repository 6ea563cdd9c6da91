/*
 * Holds a TCP host and port, with a twenty-second timeout by default.
 */
package com.mitaria.das.communication

import scala.concurrent.duration._

case class TcpConnectionSettings(host: String, port: Int, networkTimeout: Duration = 20 seconds)
