/*
 * Runs a MeasurementCoreCommunication against a MeasurementTestingServerPacketHandler served on a
 * loopback port. It feeds start and stop requests through subjects and watches the core states it
 * records. The re-evaluation test waits for hardware up, starts re-evaluating a named file,
 * collects three distinct progress messages and then waits for the core to report hardware up
 * again. States are recorded before start(), so none is lost to subscribers that come later.
 */
package com.mitaria.das.communication.measurementtestingserver

import java.util.Locale

import com.mitaria.das.communication._
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState._
import com.mitaria.das.communication.measurement._
import com.mitaria.das.communication.testingserver.{TestingServerPacketHandler, TestingServerPacketHandlerSpecs, TestingServerRunner}
import com.mitaria.das.protobuf._
import com.mitaria.das.specs.DASSpecs
import com.typesafe.scalalogging.Logger
import info.td.common.rx.RxSchedulerHelpers.productionSchedulerProvider
import info.td.scalaplot.ValueFormatterLocale
import com.mitaria.das.RxTestHelpers._
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.{Observable, Subject}

import scala.concurrent.duration._

/**
 * The core communication against the simulated measurement core, over loopback.
 */
class SimulatedCoresTest {
  private implicit val schedulerProvider = productionSchedulerProvider
  private val logger = Logger(classOf[SimulatedCoresTest])

  private val channelKey = SignalKey("track", "height")

  private val packetHandlerSpecs = new TestingServerPacketHandlerSpecs {
    // One simulated channel, whose value function halves its input.
    def simulatedSignalSpecs = Map(channelKey -> SimulatedChannelSpec(_ * 0.5))
    def customCommandHandler(command: CustomCommand) = SuccessResponse(wasActionSuccessful = true)
    def customDataHandler = PartialFunction.empty
    def offlineCustomDataHandler = PartialFunction.empty
    // The core reports this user info together with the calibration parameter it adds itself.
    def userInfo = UserInfo("simulated", kilometrage = 1, startKm = 1000)
    def userInfoParametersAddedByMeasurementCore = Seq(KeyValue("Calibration.Name", "simulated"))
    // One distance step of 0.1 in the track domain.
    def domainDistanceSteps = DomainDistanceSteps(Seq(DomainDistanceStep("track", 0.1)))
  }

  private val specs = new DASSpecs {
    def id = "simulated-cores-test"
    def applicationName = "Simulated cores test"
    implicit def valueFormatterLocale = ValueFormatterLocale(Locale.ROOT)
    def allSignalSpecs = Seq(SignalSpec(channelKey, 1000))
  }

  private def runServer(packetHandler: TestingServerPacketHandler): ProtobufMessageClientTcpConnection = {
    val port = freePort()
    TestingServerRunner.run(port, packetHandler, acceptSingleClient = true)
    ProtobufMessageClientTcpConnection.connect(TcpConnectionSettings("localhost", port), logger).get
  }

  private def packetHandler(control: MeasurementTestingServerControl) =
    // Each call builds a fresh handler over the same specs and the given control, so each Client
    // gets its own server state.
    new MeasurementTestingServerPacketHandler(packetHandlerSpecs, 10, 100.millis, control, 100, schedulerProvider)

  /**
   * Wires a MeasurementCoreCommunication to a fresh server on its own port. Only the start subject
   * and the stop subject carry anything; every other source never emits. stopSubject serves both
   * as the measurement stop requests and as the re-evaluation stop requests.
   */
  private class Client(packetHandler: TestingServerPacketHandler) {
    val startSubject = Subject[StartMeasurementRequest]()
    val stopSubject = Subject[Unit]()
    private val measurementSources = CommunicationComponentMeasurementRequestSources(
      specs, stopSubject, Observable.never, Observable.never, Observable.never, Observable.never)
    val communication = new MeasurementCoreCommunication(specs,
      runServer(packetHandler),
      new CommunicationComponentQuit(Observable.never, _ => Observable.just(()), DASProtobufDeserializer) with HasCoreNameMeasurement,
      MeasurementCoreCommunicationSources(Observable.never, Observable.never, Observable.never, startSubject, Observable.never,
        Observable.never, Observable.never, Observable.never, measurementSources, CommunicationComponentReEvaluationSources(stopSubject)))
    /**
     * recorded replays every state since this subscription, so first and stateAfter can see states
     * emitted before they subscribed; it must be set up before start().
     */
    val states = recorded(communication.coreStateComponent.coreStateSource)
    communication.measurementCoreCommunication.start()

    /**
     * Returns the first state that pf matches with a timestamp strictly after the given state's,
     * waiting up to 10 seconds. For example, given the first ReEvaluating state and an HWUp case,
     * it returns the next HWUp.
     */
    def stateAfter(state: CoreState)(pf: PartialFunction[CoreState, CoreState]): CoreState =
      first(states.filter(_.timestamp.after(state.timestamp)).collect(pf))
  }

  private val localControl = new MeasurementTestingServerControl { def isLocalControlEnabled = true }

  @Test
  def reEvaluationReportsProgressAndEnds(): Unit = {
    val client = new Client(packetHandler(localControl))
    import client._
    // Because states replays, this returns even if HWUp was emitted before the call.
    first(states.collect { case state: HWUp => state })
    startSubject.onNext(StartReEvaluation(UserInfo(), "recorded measurement"))
    val reEvaluating = states.collect { case state: ReEvaluating => state }
    assertEquals("recorded measurement", first(reEvaluating).reEvaluateFilename)
    // Takes the distinct progress message IDs among the ReEvaluating states. Three distinct ones
    // show progress moving; the timeout fails the test if fewer come within 10 seconds.
    val progress = reEvaluating.map(_.progressInfo.msgID).distinct.take(3).timeout(10.seconds).toBlocking.toList
    assertEquals(3, progress.size)
    // The re-evaluation has ended once an HWUp state follows the first ReEvaluating one.
    stateAfter(first(reEvaluating)) { case state: HWUp => state }
  }
}
