/*
 * Listens on a TCP port from a background thread and wraps each accepted socket in a protobuf
 * connection. Each connection is served by its own TestingServerWorker, and all of them share one
 * packet handler. With acceptSingleClient the loop ends after the first client, then the state
 * becomes Finished and the listening socket closes; otherwise it keeps accepting.
 */
package com.mitaria.das.communication.testingserver

import java.net.{BindException, ServerSocket}

import com.mitaria.das.communication._
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.RxHelpers
import info.td.common.runstate.WithRunState

class TestingServer(port:Int, packetHandler:TestingServerPacketHandler, acceptSingleClient:Boolean) extends LazyLogging with WithRunState {
  new Thread(new Runnable {
    override def run(): Unit = {
      try {
        val serverSocket = new ServerSocket(port)
        setRunState(Running)
        logger.info(s"started and waiting for connection at port $port")
        var done = false
        while (!done) {
          val clientSocket = serverSocket.accept()
          logger.info(s"connection accepted from ${clientSocket.getInetAddress}")
          val connection = new ProtobufMessageServerTcpConnection(clientSocket)(logger, RxHelpers.productionSchedulerProvider)
          val worker = new TestingServerWorker(connection, packetHandler, RxHelpers.productionSchedulerProvider)
          worker.start()
          done = acceptSingleClient
        }
        setRunState(Finished)
        serverSocket.close()
      }
      catch {
        case e: BindException => {
          logger.warn(s"Could not start internal testing core server at port $port: $e. I'll suppose that another server is already running at that address and pretend everything is all right.")
          // Setting Running after a bind failure still lets callers waiting for Running, such as
          // TestingServerRunner, go on.
          setRunState(Running)
        }
      }
    }
  }).start()
}
