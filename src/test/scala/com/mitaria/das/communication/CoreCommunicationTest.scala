/*
 * Drives the core communication over loopback in three ways: against a testing server that answers
 * Ident and refuses the first quit, against a raw socket that writes a bad header, and against the
 * server with a request it does not serve. It also checks that the two back-pressure aggregators
 * merge queued requests from one component but keep those from different components apart. Tests
 * that use the server start it on a free port before connecting, and the runner accepts a single
 * client.
 */
package com.mitaria.das.communication


import com.mitaria.das.communication.measurement.{HasCoreNameMeasurement, MeasurementBackPressurePacketAggregator}
import com.mitaria.das.communication.offline.{HasCoreNameOffline, OfflineBackPressurePacketAggregator}
import com.mitaria.das.communication.testingserver.helpers.TestingServerHelpers
import com.mitaria.das.communication.testingserver.{DASTestingServerPacketHandler, TestingServerRunner}
import com.mitaria.das.protobuf._
import com.mitaria.das.RxTestHelpers.freePort
import com.typesafe.scalalogging.Logger
import info.td.common.rx.RxHelpers
import info.td.common.ui.UIMessage
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.{Notification, Observable, Subject}

import scala.concurrent.Await
import scala.concurrent.duration._

class CoreCommunicationTest {
  private val logger = Logger(getClass)
  /**
   * The first test expects the ident component to deliver exactly this version back from the
   * server.
   */
  private val coreVersion = ApplicationVersion("Simulated core", "1.2", 0, "rev")

  /** Starts the code's testing server: it answers Ident, refuses the first quit and accepts the next. */
  private def startTestingServer(): Int = {
    // Adds a quit case after the base handler's cases. It counts quit requests and sets
    // quitCommandReceived only from the second request on. So the first quit gets a failure
    // response carrying a reason, and the second gets success.
    val handler = new DASTestingServerPacketHandler(coreVersion) {
      // Matches the protobuf version 3 that the client's Ident carries.
      def protobufVersion = 3
      private var quitRequests = 0
      override def packetHandler: PartialFunction[Int, ProtobufMessagePacket => ProtobufMessagePacket] =
        super.packetHandler.orElse {
          case MessageCodes.mc_CommandQuit.id => _ =>
            quitRequests += 1
            quitCommandReceived = quitRequests > 1
            if (quitCommandReceived) TestingServerHelpers.successResponsePacket()
            else TestingServerHelpers.failureResponsePacket("Measurement is being saved")
        }
    }
    val port = freePort()
    TestingServerRunner.run(port, handler, acceptSingleClient = true)
    port
  }

  private def connect(port: Int) =
    ProtobufMessageClientTcpConnection.connect(TcpConnectionSettings("localhost", port), logger).get

  /**
   * Waits up to 10 seconds for the observable's value through a future; a timeout throws and fails
   * the test.
   */
  private def await[T](observable: Observable[T]): T = Await.result(observable.toBlocking.toFuture, 10.seconds)

  @Test
  def identThenRefusedQuitThenQuitEndsTheLink(): Unit = {
    val connection = connect(startTestingServer())
    val quitRequests = Subject[Unit]()
    val ident = new CommunicationComponentIdent(Ident(3, ApplicationVersion("GUI", "1.0", 0, "")), DASProtobufDeserializer) with HasCoreNameOffline
    val quit = new CommunicationComponentQuit(quitRequests, _ => Observable.just(()), DASProtobufDeserializer) with HasCoreNameOffline
    val coreCommunication = new CoreCommunication(connection, quit, Observable.just(ident),
      OfflineBackPressurePacketAggregator, RxHelpers.productionSchedulerProvider, DASProtobufDeserializer)
    // Both futures are taken before start(), so neither the first error message nor the end of the
    // link can slip by unobserved.
    val firstError = coreCommunication.uiMessagesSource.filter(_.isError).first.toBlocking.toFuture
    // materialize turns the end of the disposal signal into a Notification, so completion can be
    // told apart from an error.
    val linkEnd = connection.resourceDisposedSignalSource.materialize.toBlocking.toFuture
    coreCommunication.start()

    assertEquals(coreVersion, await(ident.versionSource))
    // The first quit is refused, and the refusal reaches the UI messages as an error holding the
    // server's reason.
    quitRequests.onNext(())
    val refusal = Await.result(firstError, 10.seconds)
    assertTrue(refusal.string, refusal.string.contains("refused to quit") && refusal.string.contains("Measurement is being saved"))

    // The second quit is accepted, and the connection's disposal signal then completes.
    quitRequests.onNext(())
    assertEquals(Notification.OnCompleted, Await.result(linkEnd, 10.seconds))
  }

  @Test
  def headerDeclaringAMessageOverTheLimitIsAReceiveFailure(): Unit = {
    // A bare ServerSocket acts as the peer, so the test can write raw bytes instead of packets.
    val server = new java.net.ServerSocket(0)
    val connection = connect(server.getLocalPort)
    val peer = server.accept()
    // Writes only a header whose leading Int, Int.MaxValue minus the header size, declares a
    // message length over the limit; receivePacket must report a Failure instead of a packet.
    peer.getOutputStream.write(java.nio.ByteBuffer.allocate(ProtobufMessagePacket.headerSize).putInt(Int.MaxValue - ProtobufMessagePacket.headerSize).array)
    try assertTrue(connection.receivePacket().isFailure)
    finally { connection.disconnect(); peer.close(); server.close() }
  }

  @Test
  def unknownPacketGetsMessageProcessingFailed(): Unit = {
    // The base handler has no case for RequestOfflineState, so the server answers
    // MessageProcessingFailed with the msgID "unknown message".
    val connection = connect(startTestingServer())
    val response = await(connection.incomingPacketsSource(Observable.just(
      ProtobufMessagePacket(MessageCodes.mc_RequestOfflineState.id, RequestOfflineState().toByteArray))))
    assertEquals(MessageCodes.mc_MessageProcessingFailed.id, response.messageCode)
    assertEquals("unknown message", MessageProcessingFailed.parseFrom(response.serializedMessage).message.msgID)
  }

  /**
   * A def, so each call makes a new component; the aggregators tell queued packets apart by their
   * source.
   */
  private def component = new CommunicationComponentCustomCommands(Observable.empty, DASProtobufDeserializer) with HasCoreNameMeasurement
  private def rangesRequest(source: CoreCommunicationComponent, keys: SignalKey*) = SentPacket(source,
    ProtobufMessagePacket(MessageCodes.mc_RequestBufferedSignalRanges.id, RequestBufferedSignalRanges(keys.toVector).toByteArray),
    DASProtobufDeserializer)
  private val (a, b) = (SignalKey("km", "A"), SignalKey("km", "B"))

  @Test
  def queuedBufferedRangesRequestsAreMerged(): Unit = {
    val source = component
    // Two queued requests from one source, for [A] and [B, A], merge into a single packet. Its
    // keys have no duplicates and keep first-seen order: A, B. The Seq(merged) pattern throws if
    // the result is not exactly one packet.
    val Seq(merged) = MeasurementBackPressurePacketAggregator.aggregate(Seq(rangesRequest(source, a), rangesRequest(source, b, a)))
    assertEquals(Vector(a, b), RequestBufferedSignalRanges.parseFrom(merged.packet.serializedMessage).signalKeys)
  }

  @Test
  def queuedRequestsOfTwoComponentsAreEachSent(): Unit = {
    val (first, second) = (component, component)
    for (aggregator <- Seq(MeasurementBackPressurePacketAggregator, OfflineBackPressurePacketAggregator))
      // Requests from different components are not merged: both sources survive aggregation, for
      // the measurement and the offline aggregator alike.
      assertEquals(Set(first, second), aggregator.aggregate(Seq(rangesRequest(first, a), rangesRequest(second, b))).map(_.source).toSet)
  }
}
