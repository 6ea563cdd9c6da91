/*
 * Builds the offline viewer tab with MainPanelOfflineViewer on a model giving the last measurement
 * path, and clicks its open-last button on the Swing event thread. Opened measurements, their
 * signal data and the UI messages are collected in blocking queues that the tests poll with a
 * 10-second limit. With no core given, no server is started and connectToOfflineCore is None; with
 * a BusyCore, the core is served on the same free port. The RWT test opens two paths in turn with
 * the RWT view and checks that the second still brings data.
 */
package com.mitaria.das.gui.swing.mainscreen

import java.awt.Component
import java.util.Locale
import java.util.concurrent.{LinkedBlockingQueue, TimeUnit}
import javax.swing.text.JTextComponent
import javax.swing.{AbstractButton, JLabel}

import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.communication.measurementtestingserver.{SimulatedKmChannelSpec, SimulatedSpeedChannelSpec}
import com.mitaria.das.communication.offline.{CommunicationComponentOpenMeasurement, OfflineMeasurement}
import com.mitaria.das.communication.offlinetestingserver.OfflineTestingServerPacketHandler
import com.mitaria.das.communication.testingserver.helpers.TestingServerHelpers
import com.mitaria.das.communication.testingserver.{TestingServerPacketHandlerSpecs, TestingServerRunner}
import com.mitaria.das.communication.{ProtobufMessagePacket, SignalDataCollection, TcpConnectionSettings}
import com.mitaria.das.protobuf._
import com.mitaria.das.specs.{DASSpecs, HasConnectToOfflineCore}
import com.mitaria.das.{DisplayUnitsPo, PlotPo, TrackEventPo}
import com.mitaria.das.RxTestHelpers.{components, eventually, freePort, onEDT}
import com.mitaria.das.communication.testingserver.{BatteryStatusOK, SpeedWarningOK}
import com.mitaria.rwt.communication.testingserver.RWTPacketHandlerSpecs
import com.mitaria.rwt.gui.swing.RWTMeasurementOfflineView
import com.mitaria.rwt.specs.RWTSpecs
import info.td.common.rx.RxSchedulerHelpers.{SchedulerProvider, productionSchedulerProvider}
import info.td.common.ui.UIMessage
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.KeyboardDefinition
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.{Observable, Subject}

/**
 * The offline viewer tab, as a program joins it, against the simulated offline core over loopback.
 */
class MainPanelOfflineViewerTest {
  // Set when the test class is instantiated, before any viewer is built, so the application data
  // path lies under target.
  System.setProperty("appdata.path", "target/offline-viewer-test")

  private val km = SignalKey("distance", "km")
  private val speed = SignalKey("distance", "speed")
  private val events = SignalKey("distance", "events")

  private object coreSpecs extends TestingServerPacketHandlerSpecs {
    def simulatedSignalSpecs = Map(km -> SimulatedKmChannelSpec(0.5), speed -> SimulatedSpeedChannelSpec)
    def customCommandHandler(command: CustomCommand) = TestingServerHelpers.successResponse()
    def customDataHandler = PartialFunction.empty
    /**
     * Answers the track-events custom data key with the demo track events. The first test expects
     * their symbols to be Symbol 1, Symbol 1, Symbol 2.
     */
    def offlineCustomDataHandler = {
      case CommunicationComponentOpenMeasurement.trackEventsCustomDataKey => TestingServerPacketHandlerSpecs.demoTrackEvents
    }
    def userInfo = UserInfo()
    def userInfoParametersAddedByMeasurementCore = Seq.empty
    /**
     * One step of 0.5 in the distance domain.
     */
    def domainDistanceSteps = DomainDistanceSteps(Seq(DomainDistanceStep("distance", 0.5)))
  }

  /** The simulated core, busy from the moment it is asked to open a measurement; "unknown" is none. */
  private class BusyCore extends OfflineTestingServerPacketHandler(coreSpecs)(productionSchedulerProvider) {
    /**
     * Volatile, so the flag set while handling an open request is seen by whichever thread handles
     * a later state request.
     */
    @volatile private var opening = false
    /**
     * An open of the path "unknown" is refused with a message naming it and leaves opening false.
     * Any other path is accepted and sets opening.
     */
    private val busy: PartialFunction[Int, ProtobufMessagePacket => ProtobufMessagePacket] = {
      case MessageCodes.mc_CommandOpenMeasurement.id => { message =>
        val path = CommandOpenMeasurement.parseFrom(message.serializedMessage).measurementPath
        if (path == "unknown") TestingServerHelpers.failureResponsePacket(s"There is no measurement in $path")
        else { opening = true; TestingServerHelpers.successResponsePacket() }
      }
      // The guard lets state requests fall through to the base handler until an open has been
      // accepted. After that, each request gets a state with the opening message.
      case MessageCodes.mc_RequestOfflineState.id if opening => _ => ProtobufMessagePacket(MessageCodes.mc_ResponseOfflineState.id,
        ResponseOfflineState(Some(TestingServerHelpers.localizableMessage("Opening the measurement"))).toByteArray)
    }
    /**
     * busy comes first in orElse, so its cases replace the base handler's for the same codes.
     */
    override def packetHandler = busy orElse super.packetHandler
  }

  /**
   * One tab per instance, on its own free port. It serves maybeCore if one is given and records
   * measurements, their signal data and UI messages in queues for the tests.
   */
  private class Viewer(lastMeasurementPath: String, maybeCore: Option[OfflineTestingServerPacketHandler]) {
    private val port = freePort()
    // The third argument is the runner's accept-single-client flag, set as the other tests set it
    // by name.
    maybeCore.foreach(TestingServerRunner.run(port, _, true))
    val specs = new DASSpecs with HasConnectToOfflineCore {
      def id = "offline-viewer-test"
      def applicationName = "Offline viewer test"
      implicit val valueFormatterLocale = new ValueFormatterLocale(Locale.US)
      def allSignalSpecs = Seq()
      def connectToOfflineCore = maybeCore.map(_ => TcpConnectionSettings("localhost", port))
      // With or without a core, the default offline testing server port is this viewer's free
      // port.
      override def defaultOfflineTestingServerPort = port
    }
    implicit val sp: SchedulerProvider = productionSchedulerProvider
    implicit val kd: KeyboardDefinition = specs.virtualKeyboardDefinition
    implicit val vfl: ValueFormatterLocale = specs.valueFormatterLocale
    implicit val tep: TrackEventPo = specs.trackEventPo
    implicit val dup: DisplayUnitsPo = specs.displayUnitsPo
    implicit val pp: PlotPo = specs.plotPo

    val measurements = new LinkedBlockingQueue[OfflineMeasurement]()
    val signalData = new LinkedBlockingQueue[SignalDataCollection]()
    val messages = new LinkedBlockingQueue[UIMessage]()
    /**
     * The view factory runs for each opened measurement. It queues the measurement, forwards every
     * signal data collection it delivers to signalData, and returns an offline view over the km,
     * speed and events keys.
     */
    val viewer = new MainPanelOfflineViewer(specs, coreSpecs, { measurement =>
      measurements.put(measurement)
      measurement.signalDataSource.subscribe(signalData.put(_))
      new MeasurementOfflineView(specs, measurement, km, speed, events, Seq(new MeasurementTabEventsOffline(measurement.trackEvents)))
    }, false, tep, dup, pp, kd, vfl, sp)
    viewer.uiMessagesSource.subscribe(messages.put(_))
    // The model emits the last measurement path once; the open-last button opens that path.
    viewer.subscribeToModel(MainPanelOfflineViewerModel(Observable.just(lastMeasurementPath)), sp)

    /** Waits until the tab shows a component that `wanted` picks. */
    def shown[T](wanted: PartialFunction[Component, T]): T = {
      // A def, so each poll walks the whole component tree anew on the Swing thread. eventually
      // retries every 50 ms for up to 10 seconds before failing.
      def found = onEDT(components(viewer.panel).collectFirst(wanted))
      eventually(found.nonEmpty)
      found.get
    }

    def openLastMeasurement(): Unit = {
      // Only an enabled button matches, so the click waits until the tab allows opening.
      val button = shown { case b: AbstractButton if b.getText == "Open the last measurement" && b.isEnabled => b }
      onEDT(button.doClick())
    }
  }

  /**
   * poll returns null when 10 seconds pass with nothing queued, which becomes an assertion
   * failure.
   */
  private def next[T](queue: LinkedBlockingQueue[T]): T =
    Option(queue.poll(10, TimeUnit.SECONDS)).getOrElse(throw new AssertionError("nothing came"))

  @Test def openedMeasurementBringsItsInfoTrackEventsAndSignalData(): Unit = {
    val viewer = new Viewer("stored/measurement-1", None)
    try {
      viewer.openLastMeasurement()
      val measurement = next(viewer.measurements)
      assertEquals("stored/measurement-1", measurement.fileName)
      assertEquals(Seq("Symbol 1", "Symbol 1", "Symbol 2"), measurement.trackEvents.map(_.symbol))
      // The view asks for the km and the speed where the user stands, at first the start.
      val data = next(viewer.signalData)
      // The first data collection holds km and speed only, each with a single value at index 0.
      assertEquals(Set(km, speed), data.signalDataCollection.map(_.signalKey).toSet)
      assertTrue(data.signalDataCollection.forall(d => d.index == 0 && d.yValues.size == 1))
      viewer.shown { case label: JTextComponent if label.getText.startsWith("km:") => label }
    } finally viewer.viewer.dispose()
  }

  @Test def coreBusyOpeningTheMeasurementIsShownAndItsRefusalIsToldToTheUser(): Unit = {
    val busy = new Viewer("stored/measurement-2", Some(new BusyCore))
    try {
      busy.openLastMeasurement()
      // The core's state message appearing as a label shows that the tab reports progress while
      // the core is busy opening.
      busy.shown { case label: JLabel if label.getText == "Opening the measurement" => label }
    } finally busy.viewer.dispose()

    // A fresh BusyCore whose opening flag starts false, so the path "unknown" is refused.
    val unknown = new Viewer("unknown", Some(new BusyCore))
    try {
      unknown.openLastMeasurement()
      // Skips messages until the first error; next fails the test if 10 seconds pass with nothing.
      val message = Iterator.continually(next(unknown.messages)).find(_.isError).get
      assertTrue(message.string, message.string.contains("There is no measurement in unknown"))
    } finally unknown.viewer.dispose()
  }

  /**
   * Opens stored/measurement-1, then stored/measurement-2, through one RWT tab, and checks that
   * each open brings data for its own file.
   */
  @Test def rwtOpensAnotherMeasurementAfterOneWhoseCameraProfilesGotNoData(): Unit = {
    val port = freePort()
    // Only the offline testing server port is overridden, so this tab uses a free port.
    val specs = new RWTSpecs { override def defaultOfflineTestingServerPort = port }
    import specs.{displayUnitsPo, plotPo, trackEventPo, valueFormatterLocale, virtualKeyboardDefinition}
    // A subject lets the test change the last measurement path between the two opens.
    val lastMeasurementPaths = Subject[String]()
    val dataOf = new LinkedBlockingQueue[String]()
    // As RWTMainScreenView joins it; nobody browses the camera profiles, so their plots get no data.
    val viewer = new MainPanelOfflineViewer(specs, new RWTPacketHandlerSpecs(() => BatteryStatusOK, () => SpeedWarningOK), { measurement =>
      // Queues the measurement's file name for every data collection it delivers, so the loop can
      // tell whose data arrived.
      measurement.signalDataSource.subscribe(_ => dataOf.put(measurement.fileName))
      RWTMeasurementOfflineView(specs, measurement, trackEventPo, displayUnitsPo, plotPo, valueFormatterLocale, virtualKeyboardDefinition, productionSchedulerProvider)
    }, true, trackEventPo, displayUnitsPo, plotPo, virtualKeyboardDefinition, valueFormatterLocale, productionSchedulerProvider)
    viewer.subscribeToModel(MainPanelOfflineViewerModel(lastMeasurementPaths), productionSchedulerProvider)
    // A def, so each call searches the tab's component tree anew on the Swing thread.
    def openLastButton = onEDT(components(viewer.panel).collectFirst { case b: AbstractButton if b.getText == "Open the last measurement" => b })
    try {
      eventually(openLastButton.nonEmpty)
      // Kept at hand: once a measurement is shown the tab no longer holds it, and it still opens the last path.
      val openLast = openLastButton.get
      Seq("stored/measurement-1", "stored/measurement-2").foreach { path =>
        lastMeasurementPaths.onNext(path)
        // The button is clicked only once it is enabled for the newly emitted path.
        eventually(onEDT(openLast.isEnabled))
        onEDT(openLast.doClick())
        // Drains the queue until data for this path comes, skipping any left from the earlier
        // measurement; next fails the test after 10 seconds of silence.
        Iterator.continually(next(dataOf)).find(_ == path)
      }
    } finally viewer.dispose()
  }
}
