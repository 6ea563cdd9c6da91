/*
 * Runs MMDCoreCommunication against the simulated MMD core over a loopback TCP connection and
 * follows the core states and error messages it publishes. The Measurement fixture starts the
 * server on a free port, connects, and wires subjects for quit, start, stop and re-evaluation into
 * the communication. It records states and errors into blocking queues before starting the
 * communication. The tests cover continuous measurement data and stop, a re-evaluation chosen
 * while measuring, quitting, and the hidden control panel driving the core.
 */
package com.mitaria.mmd.communication

import java.util.concurrent.{LinkedBlockingQueue, TimeUnit}
import javax.swing.{JCheckBox, SwingUtilities}

import com.mitaria.das.communication.measurement.CommunicationComponentCoreState._
import com.mitaria.das.communication.measurement.{StartContinuousMeasurement, StartMeasurementRequest, StartReEvaluation}
import com.mitaria.das.communication.testingserver.TestingServerRunner
import com.mitaria.das.communication.{ProtobufMessageClientTcpConnection, SignalDataCollection, TcpConnectionSettings}
import com.mitaria.das.protobuf.{SignalKey, UserInfo}
import com.mitaria.mmd.communication.testingserver.{MMDMeasurementTestingServerPacketHandler, MMDPacketHandlerSpecs}
import com.mitaria.mmd.gui.swing.{SwingInternalTestingServerControlPanel, SwingMeasurementScreenPanel}
import com.mitaria.mmd.specs.MMDSpecs
import com.mitaria.das.RxTestHelpers.freePort
import com.typesafe.scalalogging.Logger
import info.td.common.rx.RxHelpers._
import info.td.common.ui.UIMessage
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.{Notification, Subject}

import scala.concurrent.Await
import scala.concurrent.duration._

/**
 * MMD's measurement jobs through MMDCoreCommunication against MMD's simulated core over loopback.
 */
class MMDCoreCommunicationTest {

  private class Measurement {
    val control = new SwingInternalTestingServerControlPanel
    private val port = freePort()
    TestingServerRunner.run(port, new MMDMeasurementTestingServerPacketHandler(new MMDPacketHandlerSpecs, 100.0, 100.millis, control, 500.0, productionSchedulerProvider), true)
    val connection = ProtobufMessageClientTcpConnection.connect(TcpConnectionSettings("localhost", port), Logger("test")).get

    val quit, stop = Subject[Unit]()
    val start = Subject[StartMeasurementRequest]()
    /** The folders chosen to re-evaluate, passed on as MeasurementMain does. */
    val folders = Subject[String]()
    private val reEvaluate = Subject[String]()
    /**
     * Start requests and re-evaluation requests share one stream; each folder becomes a
     * StartReEvaluation with an empty UserInfo.
     */
    val communication = MMDCoreCommunication(MMDSpecs, connection, quit,
      start.merge(reEvaluate.map(StartReEvaluation(new UserInfo(), _))), stop, stop, productionSchedulerProvider)
    // Folders go through canReEvaluateSource before reaching reEvaluate; the re-evaluation test
    // expects a folder chosen while measuring to reach the core only after stop.
    folders.throughTurnstile(communication.canReEvaluateSource).subscribeToSubject(reEvaluate)

    /**
     * Filled from subscription callbacks so the test thread can block on them with a timeout.
     */
    val states = new LinkedBlockingQueue[CoreState]()
    val errors = new LinkedBlockingQueue[UIMessage]()
    // Subscribed before the communication starts, so the first states and errors are queued too.
    communication.coreStateComponent.coreStateSource.subscribe(states.put(_))
    communication.allPermanentUIMessagesSource.filter(_.isError).subscribe(errors.put(_))
    communication.measurementCoreCommunication.start()

    /**
     * Takes items off the queue until one for which wanted is defined and true, discarding the
     * rest; each poll waits up to 10 s, and an empty poll fails with an AssertionError.
     */
    def next[T](queue: LinkedBlockingQueue[T])(wanted: PartialFunction[T, Boolean]): T =
      Iterator.continually(Option(queue.poll(10, TimeUnit.SECONDS)).getOrElse(throw new AssertionError("nothing came")))
        .find(x => wanted.applyOrElse(x, (_: T) => false)).get

    /**
     * Waits for HWUp before sending the start request, then returns the first Measuring state,
     * whose model carries the measurement's data.
     */
    def startMeasuring(): Measuring = {
      next(states) { case _: HWUp => true }
      start.onNext(StartContinuousMeasurement(new UserInfo()))
      next(states) { case _: Measuring => true }.asInstanceOf[Measuring]
    }
  }

  @Test def startedMeasurementSendsDataAndStopReturnsToHWUp(): Unit = {
    val measurement = new Measurement
    val measuring = measurement.startMeasuring()
    val data = new LinkedBlockingQueue[SignalDataCollection]()
    measuring.measurementModel.newSignalDataSource.subscribe(data.put(_))
    // Skips data batches until one holds the MMD Gauge signal, then takes that signal out of it.
    val gauge = measurement.next(data) { case d => d.signalDataCollection.exists(_.signalKey == SignalKey("MMD", "Gauge")) }
      .signalDataCollection.find(_.signalKey == SignalKey("MMD", "Gauge")).get
    // Every gauge value of that batch must lie strictly between 1.43 and 1.44.
    assertTrue(gauge.yValues.nonEmpty && gauge.yValues.forall(value => value > 1.43 && value < 1.44))

    measurement.stop.onNext(())
    measurement.next(measurement.states) { case _: HWUp => true }
    // No error message may have come during the whole run.
    assertTrue(measurement.errors.isEmpty)
  }

  @Test def reEvaluationChosenWhileMeasuringWaitsUntilTheCoreAllowsIt(): Unit = {
    val measurement = new Measurement
    measurement.startMeasuring()
    measurement.folders.onNext("/data/measurement-1")
    // Keeps the folder pending while the core is still measuring.
    Thread.sleep(500)
    measurement.stop.onNext(())

    // MeasurementStopping may pass between two status polls.
    val afterStop = Iterator.continually(measurement.next(measurement.states) { case _ => true })
      .map(_.getClass.getSimpleName).filterNot(Set("Measuring", "MeasurementStopping")).take(2).toList
    // With Measuring and MeasurementStopping left out, the next two states must be HWUp then
    // ReEvaluating: the held folder is released only once the core is back up.
    assertEquals(List("HWUp", "ReEvaluating"), afterStop)
    assertTrue(measurement.errors.isEmpty)
  }

  @Test def quitGetsTheCoreReadyToQuitThenEndsTheLink(): Unit = {
    val measurement = new Measurement
    measurement.next(measurement.states) { case _: HWUp => true }
    // Obtained before quitting so the link's end is not missed; materialize turns completion into
    // a Notification.OnCompleted value.
    val linkEnd = measurement.connection.resourceDisposedSignalSource.materialize.toBlocking.toFuture
    measurement.quit.onNext(())
    measurement.next(measurement.states) { case _: ReadyToQuit => true }
    assertEquals(Notification.OnCompleted, Await.result(linkEnd, 10.seconds))
  }

  @Test def hiddenPanelDrivesTheCoreAndWithoutLocalControlStartStaysDisabled(): Unit = {
    val measurement = new Measurement
    // The first check box of the control panel is the one the test switches as local control.
    val localControl = measurement.control.getComponents.collectFirst { case checkBox: JCheckBox => checkBox }.get
    localControl.setSelected(false)
    val panel = new SwingMeasurementScreenPanel(MMDSpecs, MMDSpecs.plotPo, MMDSpecs.displayUnitsPo, MMDSpecs.valueFormatterLocale)(productionSchedulerProvider) {
      // The messages window needs a display.
      override def dispatchUIMessage(uiMessage: UIMessage): Unit = ()
    }
    panel.connect(measurement.communication, productionSchedulerProvider)
    // Sleeps over the polls, then flushes the event dispatch thread with an empty invokeAndWait,
    // so the button's state reflects the pending updates.
    def startEnabledAfterTwoPolls() = { Thread.sleep(500); SwingUtilities.invokeAndWait(() => ()); panel.buttonStartMeasuring.component.isEnabled }

    measurement.next(measurement.states) { case _: HWUp => true }
    assertFalse(startEnabledAfterTwoPolls())
    localControl.setSelected(true)
    assertTrue(startEnabledAfterTwoPolls())

    // The wire start button simulates a start on the core's side; the fail button must then yield
    // a failure error and a return to HWUp.
    measurement.control.buttonStartMeasuringWire.component.doClick()
    measurement.next(measurement.states) { case _: Measuring => true }
    measurement.control.buttonFailMeasurement.component.doClick()
    measurement.next(measurement.errors) { case error => error.string.contains("The measurement has failed") }
    measurement.next(measurement.states) { case _: HWUp => true }
  }
}
