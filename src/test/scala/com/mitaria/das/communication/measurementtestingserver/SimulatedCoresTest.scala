package com.mitaria.das.communication.measurementtestingserver

import java.net.ServerSocket
import java.util.Locale

import com.mitaria.das.communication._
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState._
import com.mitaria.das.communication.measurement._
import com.mitaria.das.communication.measurementtestingserver.SimulatedTrackEventSpec.UpdateLocationAndSampleIndex
import com.mitaria.das.communication.offline.{CommunicationComponentOpenMeasurement, OfflineCoreCommunication, OfflineCoreCommunicationSources}
import com.mitaria.das.communication.offlinetestingserver.OfflineTestingServerPacketHandler
import com.mitaria.das.communication.testingserver.{TestingServerPacketHandler, TestingServerPacketHandlerSpecs, TestingServerRunner}
import com.mitaria.das.protobuf._
import com.mitaria.das.specs.DASSpecs
import com.mitaria.das.trackevents.{TrackEventXml, TrackEventXmlParser}
import com.mitaria.mmd.communication.testingserver.MMDMeasurementTestingServerPacketHandler
import com.mitaria.mmd.gui.InternalTestingServerControlUI
import com.typesafe.scalalogging.Logger
import info.td.common.rx.RxSchedulerHelpers.productionSchedulerProvider
import info.td.common.ui.UIElements.Button
import info.td.scalaplot.ValueFormatterLocale
import com.mitaria.das.RxTestHelpers._
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.subjects.ReplaySubject
import rx.lang.scala.{Observable, Subject}

import scala.concurrent.duration._

/**
 * The programs' core communications against the simulated cores, over loopback.
 */
class SimulatedCoresTest {
  private implicit val schedulerProvider = productionSchedulerProvider
  private val logger = Logger(classOf[SimulatedCoresTest])

  private val channelKey = SignalKey("track", "height")
  private val kmKey = SignalKey("track", "km")
  private val eventsKey = SignalKey("track", "events")

  private val packetHandlerSpecs = new TestingServerPacketHandlerSpecs {
    def simulatedSignalSpecs = Map(
      channelKey -> SimulatedChannelSpec(_ * 0.5),
      kmKey -> SimulatedKmChannelSpec(0.1),
      eventsKey -> SimulatedTrackEventSpec(Seq(UpdateLocationAndSampleIndex)))
    def customCommandHandler(command: CustomCommand) = SuccessResponse(wasActionSuccessful = true)
    def customDataHandler = PartialFunction.empty
    def offlineCustomDataHandler = { case CommunicationComponentOpenMeasurement.`trackEventsCustomDataKey` => TestingServerPacketHandlerSpecs.demoTrackEvents }
    def userInfo = UserInfo("simulated", kilometrage = 1, startKm = 1000)
    def userInfoParametersAddedByMeasurementCore = Seq(KeyValue("Calibration.Name", "simulated"))
    def domainDistanceSteps = DomainDistanceSteps(Seq(DomainDistanceStep("track", 0.1)))
  }

  private val specs = new DASSpecs {
    def id = "simulated-cores-test"
    def applicationName = "Simulated cores test"
    implicit def valueFormatterLocale = ValueFormatterLocale(Locale.ROOT)
    def allSignalSpecs = Seq(SignalSpec(channelKey, 1000), SignalSpec(kmKey, 1000), SignalSpec(eventsKey, 1000))
  }

  private def runServer(packetHandler: TestingServerPacketHandler): ProtobufMessageClientTcpConnection = {
    val port = { val socket = new ServerSocket(0); try socket.getLocalPort finally socket.close() }
    TestingServerRunner.run(port, packetHandler, acceptSingleClient = true)
    ProtobufMessageClientTcpConnection.connect(TcpConnectionSettings("localhost", port), logger).get
  }

  /** Keeps everything the source emits from now on. */
  private def packetHandler(control: MeasurementTestingServerControl) =
    new MeasurementTestingServerPacketHandler(packetHandlerSpecs, 10, 100.millis, control, 100, schedulerProvider)

  private class Client(packetHandler: TestingServerPacketHandler) {
    val startSubject = Subject[StartMeasurementRequest]()
    val stopSubject = Subject[Unit]()
    val trackEventsSubject = Subject[TrackEventXml]()
    private val measurementSources = CommunicationComponentMeasurementRequestSources(
      specs, stopSubject, Observable.never, Observable.never, Observable.never, Observable.never)
    val communication = new MeasurementCoreCommunication(specs,
      runServer(packetHandler),
      new CommunicationComponentQuit(Observable.never, _ => Observable.just(()), DASProtobufDeserializer) with HasCoreNameMeasurement,
      MeasurementCoreCommunicationSources(Observable.never, Observable.never, Observable.never, startSubject, trackEventsSubject,
        Observable.never, Observable.never, Observable.never, measurementSources, CommunicationComponentReEvaluationSources(stopSubject)))
    val states = recorded(communication.coreStateComponent.coreStateSource)
    communication.measurementCoreCommunication.start()

    def stateAfter(state: CoreState)(pf: PartialFunction[CoreState, CoreState]): CoreState =
      first(states.filter(_.timestamp.after(state.timestamp)).collect(pf))
  }

  private val localControl = new MeasurementTestingServerControl { def isLocalControlEnabled = true }

  @Test
  def continuousMeasurementDeliversAdvancingDataUntilStopped(): Unit = {
    val client = new Client(packetHandler(localControl))
    import client._
    val hwUp = first(states.collect { case state: HWUp => state })
    val newData = recorded(communication.measuringSource.flatMap(_.measurementModel.newSignalDataSource))
    startSubject.onNext(StartContinuousMeasurement(UserInfo("measurement", kilometrage = -1, startKm = 500)))
    val measuring = first(communication.measuringSource)
    assertEquals("measurement", measuring.measurementInfo.userInfo.name)

    val Seq(channel1, channel2) = newData.map(_.signalData(channelKey, SignalDataType.yValues))
      .collect { case Right(data) if data.yValues.nonEmpty => data }.take(2).timeout(10.seconds).toBlocking.toList
    assertEquals(channel1.index + channel1.yValues.size, channel2.index)
    assertEquals(channel2.index * 0.5, channel2.yValues.head, 1e-9)
    val km = first(newData.map(_.signalData(kmKey, SignalDataType.yValues)).collect { case Right(data) if data.yValues.nonEmpty => data })
    assertEquals(500 - km.index * 0.1, km.yValues.head, 1e-9)

    // The core places an inserted event at the sample reached, and says where.
    trackEventsSubject.onNext(TrackEventXml(
      <Event><Symbol>Bridge</Symbol><SubType/><Origin>2</Origin><Location Symbol="km" Unit="km">0</Location>
        <SampleIndex>0</SampleIndex><Level>1</Level><Visibility>1</Visibility><Using>1</Using><Data/></Event>))
    val (eventsData, position) = first(newData.map(_.signalData(eventsKey, SignalDataType.stringData)).collect {
      case Right(data) if data.stringData.exists(_.nonEmpty) => (data, data.stringData.indexWhere(_.nonEmpty))
    })
    val Seq(event) = TrackEventXmlParser.parseFromString(eventsData.stringData(position)).value
    assertEquals(("Bridge", eventsData.index + position), (event.symbol, event.sampleIndex.toLong))
    assertEquals(500 - event.sampleIndex * 0.1, event.location.value, 0.2)

    stopSubject.onNext(())
    stateAfter(measuring) { case state: HWUp => state }
  }

  @Test
  def reEvaluationReportsProgressAndEnds(): Unit = {
    val client = new Client(packetHandler(localControl))
    import client._
    first(states.collect { case state: HWUp => state })
    startSubject.onNext(StartReEvaluation(UserInfo(), "recorded measurement"))
    val reEvaluating = states.collect { case state: ReEvaluating => state }
    assertEquals("recorded measurement", first(reEvaluating).reEvaluateFilename)
    val progress = reEvaluating.map(_.progressInfo.msgID).distinct.take(3).timeout(10.seconds).toBlocking.toList
    assertEquals(3, progress.size)
    stateAfter(first(reEvaluating)) { case state: HWUp => state }
  }

  @Test
  def mmdHiddenPanelDrivesTheCore(): Unit = {
    val startClicks, failClicks = Subject[Unit]()
    class TestButton(val clicks: Observable[Unit]) extends Button { def setEnabled(enabled: Boolean): Unit = () }
    @volatile var isLocalControlChecked = true
    val hiddenTestingPanel = new InternalTestingServerControlUI {
      val buttonStartMeasuringWire = new TestButton(startClicks)
      val buttonStopMeasuringWire = new TestButton(Observable.never)
      val buttonFailMeasurement = new TestButton(failClicks)
      def isLocalControlEnabled = isLocalControlChecked
    }
    val client = new Client(new MMDMeasurementTestingServerPacketHandler(packetHandlerSpecs, 10, 100.millis, hiddenTestingPanel, 100, schedulerProvider))
    import client._
    first(communication.canStartMeasurementSource.filter(identity))
    isLocalControlChecked = false
    first(communication.canStartMeasurementSource.drop(1).filter(!_))

    val coreMessages = recorded(communication.statusComponent.coreMessagesSource)
    startClicks.onNext(())
    val measuring = first(communication.measuringSource)
    assertEquals(packetHandlerSpecs.userInfo.name, measuring.measurementInfo.userInfo.name)
    failClicks.onNext(())
    assertEquals(MessageFromCore.Severity.error, first(coreMessages).severity)
    stateAfter(measuring) { case state: HWUp => state }
  }

  @Test
  def offlineSimulatorServesAnOpenedMeasurement(): Unit = {
    val openSubject = Subject[String]()
    // Replays, as the measurement's signal-data component may subscribe after the test has it.
    val signalDataRequests = ReplaySubject[Seq[SignalDataRange]]()
    val communication = new OfflineCoreCommunication(specs, runServer(new OfflineTestingServerPacketHandler(packetHandlerSpecs)),
      OfflineCoreCommunicationSources(openSubject, signalDataRequests, Observable.never), schedulerProvider)
    val measurements = recorded(communication.maybeOfflineMeasurementSource.collect { case Some(measurement) => measurement })
    communication.start()
    openSubject.onNext("recorded measurement")
    val measurement = first(measurements)
    assertEquals("recorded measurement", measurement.measurementInfo.fileName)
    assertEquals(Set(channelKey, kmKey, eventsKey), measurement.signalDataRanges.map(_.signalKey).toSet)
    assertEquals(Seq("Symbol 1", "Symbol 1", "Symbol 2"), measurement.trackEvents.map(_.symbol))

    val signalData = recorded(measurement.signalDataSource)
    signalDataRequests.onNext(Seq(SignalDataRange(channelKey, 10, 13)))
    val Right(channel) = first(signalData).signalData(channelKey, SignalDataType.yValues)
    assertEquals((10L, Seq(5.0, 5.5, 6.0)), (channel.index, channel.yValues))
  }
}
