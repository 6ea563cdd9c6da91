/*
 * Joins RWT's measurement panel, RWTTransform and the simulated RWT core over loopback TCP, and
 * drives them through the Swing components. The RWT fixture starts a single-client server on a
 * free port, builds the panel, and builds the model from the panel's sources with extra
 * auto-calibration requests merged into the start requests. It records core states and error
 * messages, subscribes the panel and starts communication. The tests fill the form to enable
 * Start, check that every tab gets its signal along with the labels, events and pause, check the
 * paused camera browser, and start auto-calibration directly.
 */
package com.mitaria.rwt.gui

import javax.swing.text.JTextComponent
import javax.swing.{AbstractButton, JScrollBar, JTabbedPane}

import com.mitaria.das.communication.{ProtobufMessageClientTcpConnection, TcpConnectionSettings}
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.{CoreState, HWUp, Measuring}
import com.mitaria.das.communication.measurement.StartAutoCalibration
import com.mitaria.das.communication.measurementtestingserver.MeasurementTestingServerPacketHandler
import com.mitaria.das.communication.testingserver.{BatteryStatusOK, SpeedWarningOK, TestingServerRunner}
import com.mitaria.das.gui.SimulatedWorkerControlViewSources
import com.mitaria.das.protobuf.{MeasurementMode, MeasurementState, SignalDataType}
import com.mitaria.rwt.communication.testingserver.RWTPacketHandlerSpecs
import com.mitaria.rwt.gui.swing.RWTMainPanelMeasurement
import com.mitaria.rwt.rwtEventsSignalKey
import com.mitaria.rwt.specs.RWTSpecs
import com.typesafe.scalalogging.Logger
import info.td.common.rx.RxSchedulerHelpers.productionSchedulerProvider
import com.mitaria.das.RxTestHelpers._
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.Observable
import rx.lang.scala.subjects.ReplaySubject

import scala.concurrent.duration._
import scala.xml.XML

/**
 * RWT's measurement tab, its transform and the simulated RWT core over loopback, joined as RWTMain
 * joins them; the settings are config/rwt.cfg's.
 */
class RWTTest {
  private implicit val schedulerProvider = productionSchedulerProvider

  private class RWT(specs: RWTSpecs) {
    private val connection = {
      val port = freePort()
      TestingServerRunner.run(port, new MeasurementTestingServerPacketHandler(new RWTPacketHandlerSpecs(() => BatteryStatusOK, () => SpeedWarningOK),
        specs.simulationSpeed, 100.millis, SimulatedWorkerControlViewSources(() => 10, () => BatteryStatusOK, () => SpeedWarningOK),
        specs.plotBuffersDistance, schedulerProvider), acceptSingleClient = true)
      ProtobufMessageClientTcpConnection.connect(TcpConnectionSettings("localhost", port), Logger(classOf[RWTTest])).get
    }
    val mainPanel = RWTMainPanelMeasurement(specs, specs.trackEventPo, specs.displayUnitsPo, specs.plotPo,
      specs.virtualKeyboardDefinition, specs.valueFormatterLocale)(schedulerProvider)
    /**
     * A ReplaySubject keeps its requests for late subscribers too.
     */
    val autoCalibrationRequests = ReplaySubject[StartAutoCalibration.type]()
    private val sources = mainPanel.measurementCoreCommunicationSources(Observable.never)
    /**
     * Only the start request source is replaced, by the panel's own requests merged with the
     * auto-calibration ones.
     */
    val model = RWTTransform.rwtTransform(specs, connection, RWTViewSources(sources.copy(
      requestStartMeasurementSource = sources.requestStartMeasurementSource.merge(autoCalibrationRequests))))
    /**
     * Set up before the panel subscribes and communication starts.
     */
    val coreStates = recorded(model.coreStateSource)
    val errors = recorded(mainPanel.uiMessagesSource.filter(_.isError))
    mainPanel.subscribeToModel(model)
    model.startCommunicationFunction()

    /**
     * First component with exactly this text, whether enabled or not; head throws if there is
     * none.
     */
    def button(text: String): AbstractButton = components(mainPanel.panel).collect { case button: AbstractButton if button.getText == text => button }.head
  }

  @Test
  def sensorsComeUpByThemselvesAndStartedMeasurementFeedsEveryTab(): Unit = {
    val specs = new RWTSpecs
    val rwt = new RWT(specs)
    // Nothing but the stopped panel asks for the sensors: the core starts in standby.
    first(rwt.coreStates.collect { case state: HWUp => state })
    Thread.sleep(500)
    val fields = onEDT(components(rwt.mainPanel.panel).collect { case field: JTextComponent => field })
    val startButton = rwt.button("F5 Start measurement")
    // An incomplete form keeps Start disabled.
    onEDT(fields.foreach(_.setText("")))
    // A negative cannot be awaited, so the test sleeps before checking that Start stays disabled.
    Thread.sleep(500)
    assertFalse(onEDT(startButton.isEnabled))
    // Every field, the start km included, gets "1".
    onEDT(fields.foreach(_.setText("1")))
    eventually(startButton.isEnabled)
    onEDT(startButton.doClick())
    val measuring = first(rwt.coreStates.collect { case state: Measuring => state })
    assertEquals(MeasurementMode.continuous, measuring.measurementMode)

    val tabSignals =
      // Pairs each tab's signal key with the data type its figure shows.
      Seq(specs.maybeGrooveFigureDescriptor, specs.maybePlinthFigureDescriptor, specs.maybePowerFigureDescriptor).flatten.map(_.signalKey -> SignalDataType.yValues) ++
        Seq(specs.maybePowerIsoFigureDescriptor, specs.maybeWearingIsoFigureDescriptor).flatten.map(_.signalKey -> SignalDataType.yPlots) ++
        Seq(specs.maybeCameraLeftFigureDescriptor, specs.maybeCameraRightFigureDescriptor).flatten.flatMap(_.signalKeys).map(_ -> SignalDataType.xyPlots)
    // At most five pairs come from the first two groups, so at least four are camera signal keys.
    assertEquals(9, tabSignals.size)
    // Collects everything the model sends within 3 s; each tab's signal must appear in some batch
    // with its type.
    val newData = measuring.measurementModel.newSignalDataSource.take(3.seconds).toBlocking.toList
    tabSignals.foreach { case (signalKey, dataType) =>
      assertTrue(s"$signalKey", newData.exists(_.signalData(signalKey, dataType).isRight))
    }
    // The labels show the core's km, from the form's start km (1 km), and its speed (10 m/s).
    def labelValues(unit: String) = onEDT(components(rwt.mainPanel.panel).collect { case label: JTextComponent if label.getText.startsWith(unit) => label })
      .map(_.getText.drop(unit.length).trim.toDouble)
    // Exactly one km label is expected; it must have moved from 1 but by less than 0.1.
    val Seq(km) = labelValues("km:")
    assertTrue(s"$km", km != 1 && math.abs(km - 1) < 0.1)
    // 10 m/s times 3.6 gives 36 km/h.
    assertEquals(Seq(36.0), labelValues("km/h:"))
    // A track event inserted on the running view comes back in the core's events signal.
    val events = recorded(measuring.measurementModel.newSignalDataSource.map(_.signalData(rwtEventsSignalKey, SignalDataType.stringData))
      .collect { case Right(data) if data.stringData.exists(_.nonEmpty) => data.stringData.filter(_.nonEmpty) })
    onEDT(rwt.button("Weld").doClick())
    // The Symbol elements of the first non-empty event strings must name just the inserted Weld
    // event.
    assertEquals(Seq("Weld"), first(events).flatMap(xml => (XML.loadString(xml) \\ "Symbol").map(_.text)))
    // Paused, the core sends the requested signals without new samples: no tab misses its signal.
    onEDT(rwt.button("Pause").doClick())
    first(measuring.measurementStateSource.filter(_ == MeasurementState.measurementPaused))
    // No error message may come within one second of the pause.
    assertEquals(Nil, rwt.errors.take(1.second).toBlocking.toList.map(_.string))
  }

  @Test
  def pausedCamerasBrowserStartsAtTheNewestSampleAndItsStepLoadsTheRightFigureToo(): Unit = {
    val specs = new RWTSpecs
    val rwt = new RWT(specs)
    first(rwt.coreStates.collect { case state: HWUp => state })
    Thread.sleep(500)
    onEDT(components(rwt.mainPanel.panel).collect { case field: JTextComponent => field }.foreach(_.setText("1")))
    val startButton = rwt.button("F5 Start measurement")
    eventually(startButton.isEnabled)
    onEDT(startButton.doClick())
    val measuring = first(rwt.coreStates.collect { case state: Measuring => state })
    // Recorded from the start so the browser's step can be matched against what was loaded.
    val historicalData = recorded(measuring.measurementModel.historicalSignalDataSource)
    // Gives the core time to send samples for the browser to step through.
    Thread.sleep(3000)
    onEDT(rwt.button("Pause").doClick())
    val tabs = components(rwt.mainPanel.panel).collect { case tabs: JTabbedPane => tabs }.head
    // Only the left figure's browser is on screen.
    val browser = components(tabs.getComponentAt(tabs.indexOfTab("Cameras"))).collect { case bar: JScrollBar => bar }.head
    // Waits until the browser has more than two positions, then expects it at the newest one,
    // maximum - 1.
    eventually(onEDT(browser.getMaximum > 2))
    assertEquals(browser.getMaximum - 1, onEDT(browser.getValue))
    // Steps back one position and reads back the index the scroll bar actually took.
    val index = onEDT { browser.setValue(browser.getValue - 1); browser.getValue }
    // Each signal key of the right figure must be loaded at that same index, although only the
    // left browser is on screen.
    specs.maybeCameraRightFigureDescriptor.get.signalKeys.foreach { signalKey =>
      first(historicalData.filter(_.signalData(signalKey, SignalDataType.xyPlots).right.exists(_.index == index)))
    }
  }

  @Test
  def startAutoCalibrationStartsTheCoreInAutoCalibration(): Unit = {
    val specs = new RWTSpecs
    val rwt = new RWT(specs)
    first(rwt.coreStates.collect { case state: HWUp => state })
    // What the stopped panel sends once its modal password dialog, which a headless test cannot answer, took the password.
    rwt.autoCalibrationRequests.onNext(StartAutoCalibration)
    // The merged request must make the core measure in auto-calibration mode rather than
    // continuous mode.
    assertEquals(MeasurementMode.autoCalibration, first(rwt.coreStates.collect { case state: Measuring => state }).measurementMode)
  }
}
