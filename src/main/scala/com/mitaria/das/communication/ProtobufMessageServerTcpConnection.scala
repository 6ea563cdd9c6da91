package com.mitaria.das.communication

import java.net.Socket

import com.typesafe.scalalogging.Logger
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import rx.lang.scala.{Observable, Subject}

import scala.util.{Failure, Success}

/**
 * A socket that sends and receives packets.
 *
 * This is the class that runs a receive-send loop, ideally in a separate thread.
 *
 * @param socket socket to take over; must be open
 */
class ProtobufMessageServerTcpConnection(socket: Socket)(implicit logger: Logger, schedulerProvider: SchedulerProvider) extends ProtobufMessageTcpConnection(socket) {
  /**
   * Runs the receive-send loop.
   *
   * Packets are received on the io scheduler of the given scheduler provider.
   *
   * @param mapFunction a function that will turn the received packet into a packet that will be sent after receipt
   * @param terminateFunction this function will be called on each iteration of the loop with the packet produced by
   *                          mapFunction to determine whether to terminate the loop. If it returns false the loop
   *                          will terminate. Will not be called if the loop already closed.
   *                          Will be called after mapFunction.
   * @param schedulerProvider provides a scheduler for io
   */
  def start(mapFunction: (ProtobufMessagePacket) => ProtobufMessagePacket,
            terminateFunction: (ProtobufMessagePacket) => Boolean)
           (implicit schedulerProvider: SchedulerProvider): Unit = {
    val incomingPacketsSource = Observable[ProtobufMessagePacket](subscriber => {
      while (!subscriber.isUnsubscribed) {
        receivePacket() match {
          case Success(packet) => subscriber.onNext(packet)
          case Failure(error) => subscriber.onError(new DASCoreCommunicationError("Error in incomingPacketsSource", error))
        }
      }
    })

    incomingPacketsSource
      .subscribeOn(schedulerProvider.io)
      .map(mapFunction)
      .doOnEach(packet => sendPacket(packet) match {
          case Failure(error) => throw new DASCoreCommunicationError("Error sending packet", error)
          case Success(_) =>
        })
      .takeWhile(terminateFunction)
      .subscribe(_ => {},
        (error) => {
          disconnect()
          logger.error("Error in the receive-send loop", error)
          resourceDisposedSignalSubject.onError(error)
        },
        () => {
          disconnect()
          logger.debug("Terminating connection on request")
          resourceDisposedSignalSubject.onCompleted()
        })
  }

  override def resourceDisposedSignalSource: Observable[Any] = resourceDisposedSignalSubject

  private val resourceDisposedSignalSubject = Subject[Nothing]()
}
