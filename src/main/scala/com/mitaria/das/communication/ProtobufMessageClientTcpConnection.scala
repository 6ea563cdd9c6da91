package com.mitaria.das.communication

import java.net.Socket
import com.typesafe.scalalogging.Logger
import scala.util.{Failure, Success, Try}
import rx.lang.scala.{Subject, Observable}

/**
 * ProtobufMessageClientConnection implementation based on TCP connection. It handles all low-level communication.
 * @param socket socket for communication. Should be already connected. ProtobufMessageClientTcpConnection object
 *               takes responsibility for it, so don't do anything with it outside of this class.
 * @param logger logger for logging.
 */
class ProtobufMessageClientTcpConnection(socket: Socket, logger: Logger)
  extends ProtobufMessageTcpConnection(socket)(logger) with ProtobufMessageClientConnection {

  /**
   * @inheritdoc
   *
   * This implementation waits for packet from outgoingPacketsSource, writes it to socket and tries to receive
   * a reply.
   *
   * <p>
   *   If error occurs at any step of receive-write loop, source of incoming packets breaks with error.
   *   Same if outgoingPacketsSource breaks with error.
   * </p>
   *
   * <p>
   *   If outgoingPacketsSource completes, TCP connection is terminated and this source completes.
   * </p>
   */
  def incomingPacketsSource(outgoingPacketsSource: Observable[ProtobufMessagePacket]): Observable[ProtobufMessagePacket] = {
    outgoingPacketsSource.map{ outgoingPacket =>
      sendPacket(outgoingPacket) match {
        case Success(_) =>
          receivePacket() match {
            case Success(incomingPacket) => incomingPacket
            case Failure(error) => throw DASCoreCommunicationError("Error receiving packet", error)
          }
        case Failure(error) => throw DASCoreCommunicationError("Error sending packet", error)
      }
    }.doOnCompleted{
      logger.debug("Outgoing packets source completed, disconnecting")
      disconnect()
      resourceDisposedSignalSubject.onCompleted()
    }.doOnError(error => {
      logger.error("Error in the send-receive loop", error)
      disconnect()
      resourceDisposedSignalSubject.onError(error)
    })
  }

  def resourceDisposedSignalSource: Observable[Any] = resourceDisposedSignalSubject
  private val resourceDisposedSignalSubject = Subject[Nothing]()
}

object ProtobufMessageClientTcpConnection {
  /**
   * Connects to host defined by tcpConnectionSettings.
   * @param tcpConnectionSettings desired TCP connection properties.
   * @param logger logger for logging.
   */
  def connect(tcpConnectionSettings: TcpConnectionSettings, logger: Logger): Try[ProtobufMessageClientTcpConnection] = {
    logger.info(s"Connecting to host. Settings: ${tcpConnectionSettings}")
    Try {
      val socket = new Socket(tcpConnectionSettings.host, tcpConnectionSettings.port)
      socket.setSoTimeout(tcpConnectionSettings.networkTimeout.toMillis.toInt)
      new ProtobufMessageClientTcpConnection(socket, logger)
    }
  }
}
