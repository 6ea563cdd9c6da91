/*
 * Links one client connection to the shared packet handler: each incoming packet is answered by
 * outgoingPacketFromIncomingPacket. The connection goes on only while the handler reports no quit,
 * and it logs when it stops.
 */
package com.mitaria.das.communication.testingserver

import com.mitaria.das.communication._
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.RxSchedulerHelpers

class TestingServerWorker(connection:ProtobufMessageServerTcpConnection, packetHandler:TestingServerPacketHandler, schedulerProvider: RxSchedulerHelpers.SchedulerProvider)
  extends LazyLogging{
  private val packetDeserializer = DASProtobufDeserializer
  def start(): Unit ={
    connection.start(packetHandler.outgoingPacketFromIncomingPacket,packetToContinue => {
      if(packetHandler.wasQuitReceived)
        logger.info("quit received, shutting down")
      !packetHandler.wasQuitReceived
    })(schedulerProvider)
  }
}
