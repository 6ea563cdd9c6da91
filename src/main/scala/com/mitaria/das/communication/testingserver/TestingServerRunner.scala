/*
 * Starts a TestingServer and blocks the caller until it reports Running, including when the port
 * was already bound.
 */
package com.mitaria.das.communication.testingserver

import com.typesafe.scalalogging.LazyLogging

object TestingServerRunner extends LazyLogging{
  def run(port:Int, packetHandler:TestingServerPacketHandler, acceptSingleClient:Boolean): Unit ={
    val testingServer = new TestingServer(port,packetHandler,acceptSingleClient)
    testingServer.waitUntilRunning()
  }
}
