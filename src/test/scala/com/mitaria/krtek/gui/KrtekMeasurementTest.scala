package com.mitaria.krtek.gui

import java.awt.Container
import java.io.{ByteArrayInputStream, ByteArrayOutputStream, File}
import java.util.prefs.Preferences
import javax.swing.AbstractButton
import javax.swing.text.JTextComponent

import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.{HWStandby, HWUp, Measuring}
import com.mitaria.das.communication.measurementtestingserver.MeasurementTestingServerPacketHandler
import com.mitaria.das.communication.testingserver._
import com.mitaria.das.communication.{ProtobufMessageClientTcpConnection, TcpConnectionSettings}
import com.mitaria.das.gui.SimulatedWorkerControlViewSources
import com.mitaria.das.gui.swing.mainscreen.{MainPanelOfflineViewer, MainPanelOfflineViewerModel}
import com.mitaria.krtek.communication.testingserver.KrtekPacketHandlerSpecs
import com.mitaria.krtek.gui.swing.{KrtekMainPanelMeasurement, KrtekMeasurementOfflineView, KrtekMeasurementParametersPanel, KrtekMeasurementStoppedPanel}
import com.mitaria.krtek.specs.KrtekSpecs
import com.typesafe.scalalogging.Logger
import info.td.common.rx.RxSchedulerHelpers.productionSchedulerProvider
import info.td.virtualkeyboard.KeyboardDefinition
import com.mitaria.das.RxTestHelpers._
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.Observable

import scala.concurrent.duration._

/**
 * Krtek's measurement tab as KrtekMain joins it (stopped panel with the parameters form, running
 * view, KrtekTransform) against the simulated core with KrtekPacketHandlerSpecs over loopback.
 */
class KrtekMeasurementTest {
  System.setProperty("appdata.path", "target/krtek-test")
  private implicit val schedulerProvider = productionSchedulerProvider
  private val specs = new KrtekSpecs
  private val keyboard = KeyboardDefinition.usKeyboard
  // 1 m/s: the core makes a full-resolution profile every 0.02 m and a camera image every metre, and the measurements
  // of the tests go on until the run ends.
  private val control = SimulatedWorkerControlViewSources(() => 1.0, () => BatteryStatusLow, () => SpeedWarningCritical)

  private class Krtek {
    private val port = freePort()
    TestingServerRunner.run(port, new MeasurementTestingServerPacketHandler(new KrtekPacketHandlerSpecs(control.getBatteryStatusFunc,
      control.getSpeedWarningFunc), 10, 100.millis, control, 100, schedulerProvider), true)
    private val connection = ProtobufMessageClientTcpConnection.connect(TcpConnectionSettings("localhost", port), Logger("test")).get
    val stoppedPanel = new KrtekMeasurementStoppedPanel(specs, specs.displayUnitsPo, keyboard, specs.valueFormatterLocale, schedulerProvider)
    val mainPanel = new KrtekMainPanelMeasurement(specs, stoppedPanel, specs.trackEventPo, specs.displayUnitsPo, specs.plotPo, keyboard,
      specs.valueFormatterLocale, schedulerProvider)
    // On the event dispatch thread, as KrtekMain builds its panel: the form loads into its fields there.
    val model = onEDT(KrtekTransform.krtekTransform(specs, connection,
      KrtekViewSources(mainPanel.measurementCoreCommunicationSources(Observable.never))))
    val coreStates = recorded(model.coreStateSource)
    mainPanel.subscribeToModel(model)
    model.startCommunicationFunction()
    first(coreStates.collect { case state: HWUp => state })

    def measure(): Measuring = {
      button(stoppedPanel.panel, "F5 Start measurement").doClick()
      first(coreStates.collect { case measuring: Measuring => measuring })
    }
  }

  /** The button with this text, once enabled: a button takes its text before it is enabled, and a disabled one ignores a click. */
  private def button(container: Container, text: String): AbstractButton = {
    def found = components(container).collectFirst { case button: AbstractButton if button.getText == text && button.isEnabled => button }
    eventually(found.nonEmpty)
    found.get
  }

  /** The form reads what the user last entered from the preferences; the user's own are put back after. */
  private def withFormPreferences(values: (String, String)*)(test: => Unit): Unit = {
    val node = Preferences.userNodeForPackage(classOf[KrtekMeasurementParametersPanel])
    val saved = new ByteArrayOutputStream()
    node.exportNode(saved)
    try {
      node.clear()
      values.foreach { case (key, value) => node.put(key, value) }
      test
    } finally {
      node.clear()
      Preferences.importPreferences(new ByteArrayInputStream(saved.toByteArray))
    }
  }

  private val clearanceDXF = new File(getClass.getResource("/com/mitaria/das/dxfparser/profile.dxf").toURI).getPath

  @Test
  def startRequestOfTheFormCarriesTheClearanceProfileAndTheCoresLastStopKm(): Unit =
    withFormPreferences("Line name" -> "Tunnel", "Line description" -> "Test", "Line code" -> "L1", "Line track" -> "T1",
      "Clearance.checked" -> "true", "Clearance" -> clearanceDXF) {
      val userInfo = new Krtek().measure().measurementInfo.userInfo
      val customData = userInfo.customData.map(keyValue => keyValue.key -> keyValue.value).toMap
      // The DXF's line from (-1500, 0) mm, in m.
      assertTrue(customData(KrtekPacketHandlerSpecs.clearanceProfileID).contains("\n-1.500, 0.000, -1.500, "))
      assertEquals("profile.dxf", customData(KrtekPacketHandlerSpecs.clearanceFileNameProfileID))
      // The core's last stop km, 1.431 m, is shown in km with five decimals.
      assertEquals(1.43, userInfo.startKm, 1e-9)
      assertEquals(1, userInfo.kilometrage)
    }

  @Test
  def nightVisionReachesTheCoreAndComesBackThroughItsCustomData(): Unit =
    withFormPreferences("Line name" -> "Tunnel", "Line description" -> "Test", "Line code" -> "L1", "Line track" -> "T1") {
      val krtek = new Krtek
      val visionModes = recorded(krtek.model.cameraVisionModeSource)
      krtek.measure()
      assertEquals(CameraVisionDay, first(visionModes))
      val runningPanel = first(krtek.mainPanel.innerPanelSource.collect { case panel: krtek.mainPanel.MeasurementRunningInnerPanel => panel.panel })
      button(runningPanel, "Night").doClick()
      first(visionModes.filter(_ == CameraVisionNight))
    }

  @Test
  def sensorsGoToStandbyAndTheHiddenControlsBatteryAndSpeedWarningReachTheModel(): Unit = {
    val krtek = new Krtek
    button(krtek.stoppedPanel.panel, "Sensors ready. Go to standby").doClick()
    // HWStopping may pass between two status polls, so the standby looked for is the first one after HWUp.
    first(krtek.coreStates.dropWhile(!_.isInstanceOf[HWUp]).collect { case state: HWStandby => state })
    assertEquals(BatteryStatusLow, first(krtek.model.batteryStatusSource))
    assertEquals(SpeedWarningCritical, first(krtek.model.speedWarningSource))
  }

  @Test
  def offlineViewerFillsTheKmAndSpeedLabelsOfAnOpenedMeasurement(): Unit = {
    val port = freePort()
    val offlineSpecs = new KrtekSpecs { override def defaultOfflineTestingServerPort: Int = port }
    // As KrtekMainScreenView joins it: its own simulated offline core, each measurement in KrtekMeasurementOfflineView.
    val viewer = new MainPanelOfflineViewer(offlineSpecs, new KrtekPacketHandlerSpecs(() => BatteryStatusOK, () => SpeedWarningOK),
      KrtekMeasurementOfflineView(offlineSpecs, _)(specs.trackEventPo, specs.displayUnitsPo, specs.plotPo, specs.valueFormatterLocale,
        keyboard, schedulerProvider), false, specs.trackEventPo, specs.displayUnitsPo, specs.plotPo, keyboard, specs.valueFormatterLocale,
      schedulerProvider)
    try {
      viewer.subscribeToModel(MainPanelOfflineViewerModel(Observable.just("measurements/stored")), schedulerProvider)
      val open = button(viewer.panel, "Open the last measurement")
      onEDT(open.doClick())
      // The labels' one-sample request is answered after the figures' first windows.
      def texts = onEDT(components(viewer.panel).collect { case text: JTextComponent => text.getText })
      eventually(Seq("km:", "km/h:").forall(label => texts.exists(_.startsWith(label))))
    } finally viewer.dispose()
  }
}
