/*
 * Each test builds a Calibration fixture that runs a testing server on a free port, connects a
 * protobuf TCP client to it, and feeds command subjects into CalibrationCoreCommunication. Core
 * states and permanent UI messages are copied into blocking queues, and next polls a queue until a
 * wanted item arrives. Tests push commands through the subjects and assert on what then appears in
 * the queues.
 */
package com.mitaria.calibration.communication.measurement

import java.util.concurrent.{LinkedBlockingQueue, TimeUnit}

import com.mitaria.calibration.communication.calibrationtestingserver.CalibrationTestingServerPacketHandler
import com.mitaria.calibration.communication.measurement.CommunicationComponentCalibration._
import com.mitaria.calibration.specs.CalibrationSpecs
import com.mitaria.das.communication.testingserver.TestingServerRunner
import com.mitaria.das.communication.{ProtobufMessageClientTcpConnection, TcpConnectionSettings}
import com.mitaria.das.protobuf._
import com.mitaria.das.RxTestHelpers.freePort
import com.typesafe.scalalogging.Logger
import info.td.common.rx.RxSchedulerHelpers.productionSchedulerProvider
import info.td.common.ui.UIMessage
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.Subject

import scala.concurrent.duration._

/**
 * The calibration jobs through CalibrationCoreCommunication against the simulated calibration core
 * over loopback.
 */
class CalibrationCoreCommunicationTest {

  /**
   * Each instance takes its own port, server and connection, so tests share no state.
   */
  private class Calibration {
    private val port = freePort()
    TestingServerRunner.run(port, new CalibrationTestingServerPacketHandler(100.millis, productionSchedulerProvider), true)
    val connection = ProtobufMessageClientTcpConnection.connect(TcpConnectionSettings("localhost", port), Logger("test")).get

    /**
     * Tests drive only quit, stop, start and computeK; the remaining command sources are fresh
     * subjects that nothing pushes to.
     */
    val quit, stop = Subject[Unit]()
    val start = Subject[CommandStartCalibration]()
    val computeK = Subject[ComputeKCommand]()
    val communication = new CalibrationCoreCommunication(new CalibrationSpecs, connection, CalibrationCoreCommunicationSources(quit,
      CommunicationComponentCalibrationSources(start, stop, Subject(), computeK, Subject(), Subject(), Subject())))(productionSchedulerProvider)

    val states = new LinkedBlockingQueue[CalibrationCoreState]()
    val messages = new LinkedBlockingQueue[UIMessage]()
    communication.coreStateSource.subscribe(states.put(_))
    communication.allPermanentUIMessagesSource.subscribe(messages.put(_))
    // Started after the subscriptions above, so states and messages sent from the start land in
    // the queues.
    communication.coreCommunication.start()

    /**
     * Polls up to 10 seconds per item and throws AssertionError when nothing comes. Items the
     * partial function doesn't cover, or maps to false, are dropped, and the first match is
     * returned.
     */
    def next[T](queue: LinkedBlockingQueue[T])(wanted: PartialFunction[T, Boolean]): T =
      Iterator.continually(Option(queue.poll(10, TimeUnit.SECONDS)).getOrElse(throw new AssertionError("nothing came")))
        .find(x => wanted.applyOrElse(x, (_: T) => false)).get

    def startCalibration(): Running = {
      // Waits for Idle, then starts the first calibration list of the first segment. An empty
      // segments or calibrationLists makes head throw here.
      val Idle(segments) = next(states) { case _: Idle => true }
      start.onNext(CommandStartCalibration(segments.head.name, segments.head.calibrationLists.head.name))
      // The cast holds because only a Running state passes the filter.
      next(states) { case _: Running => true }.asInstanceOf[Running]
    }
  }

  @Test def startedCalibrationRunsWithItsChannelsAndComputeKSolvesForK(): Unit = {
    val calibration = new Calibration
    val running = calibration.startCalibration()
    assertEquals(5, running.initialChannelValues.channelValues.size)

    val values = new LinkedBlockingQueue[DMNChannelValues]()
    running.channelValuesSource.subscribe(values.put(_))
    // The first status after subscribing gives the k from before the command.
    val before = calibration.next(values) { case _ => true }.channelValues.head
    calibration.computeK.onNext(ComputeKCommand(before.symbol, 1e6))
    // Statuses are skipped until the first channel's k changes, meaning the command took effect.
    val after = calibration.next(values) { case v => v.channelValues.head.k != before.k }.channelValues.head
    // k = value/(raw − q) for the raw value at the command; by the next status raw has moved by at
    // most two random steps of 327.675, and it is reported truncated.
    assertEquals(1e6, after.k * (after.channelValue - after.q), math.abs(after.k) * (2 * 327.675 + 1))
  }

  @Test def commandInTheWrongStateIsRefusedAndToldToTheUser(): Unit = {
    val calibration = new Calibration
    calibration.startCalibration()
    // Calibration is running, so quit must come back as an error message to the user.
    calibration.quit.onNext(())
    calibration.next(calibration.messages) { case m => m.isError && m.string.contains("Cannot quit now, calibration not idle") }
    // Still running, so a second start is refused as well.
    calibration.start.onNext(CommandStartCalibration("Simulated segment", "Simulated calibration"))
    calibration.next(calibration.messages) { case m => m.isError && m.string.contains("Cannot start calibration now, not idle") }
  }

  @Test def quitWhenIdleDisconnects(): Unit = {
    val calibration = new Calibration
    calibration.next(calibration.states) { case _: Idle => true }
    val disconnected = new LinkedBlockingQueue[String]()
    // An error puts its text in the queue and completion puts "completed", so only a clean
    // completion passes the assertion below.
    calibration.connection.resourceDisposedSignalSource.subscribe(_ => (), e => disconnected.put(e.toString), () => disconnected.put("completed"))
    calibration.quit.onNext(())
    // poll gives null after 10 seconds without an item, which also fails the assertion.
    assertEquals("completed", disconnected.poll(10, TimeUnit.SECONDS))
  }
}
