/*
 * Entry object of the Krtek program. Its specs can connect to a measurement core named in the
 * settings, and fall back to an internal testing server on port 12350. A hidden simulated-worker
 * control drives that testing server. Each connection gets a Swing panel whose KrtekMainScreenView
 * is subscribed to a model built by KrtekTransform. The view is remembered so the panel's dispose
 * can reach it.
 */
package com.mitaria.krtek.gui

import java.awt.Frame
import javax.swing.{JFrame, JPanel, UIManager}

import com.mitaria.das.DASSettings
import com.mitaria.das.communication.ProtobufMessageClientTcpConnection
import com.mitaria.das.communication.measurementtestingserver.MeasurementTestingServerPacketHandler
import com.mitaria.das.communication.testingserver.TestingServerRunner
import com.mitaria.das.gui.swing.{ProtoMain, SwingConnectionViewPanel, SwingSimulatedWorkerControlView}
import com.mitaria.das.specs.HasConnectToMeasurementCore
import com.mitaria.krtek.communication.testingserver.KrtekPacketHandlerSpecs
import com.mitaria.krtek.gui.swing.KrtekMainScreenView
import com.mitaria.krtek.specs.KrtekSpecs
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

object KrtekMain extends ProtoMain {

  /**
   * Mixing in HasConnectToMeasurementCore lets the settings name a core to connect to; 12350 is
   * the testing-server port used when they name none.
   */
  override val specs: KrtekSpecs = new KrtekSpecs with HasConnectToMeasurementCore {
    override def defaultMeasurementTestingServerPort: Int = 12350
  }

  /**
   * The simulated worker's hidden control sets the speed, battery status and speed warning that
   * the simulated core reports.
   */
  private lazy val simulatedWorkerControlView = new SwingSimulatedWorkerControlView(specs.simulationSpeed)

  /**
   * The same controlSources feed both the packet-handler specs and the handler itself, so the
   * battery status, speed warning and speed set on the hidden control are what the simulated core
   * reports. Speed, transition duration and buffer distance come from specs, which fall back to
   * 10.0, 2 seconds and 1000 m with a warning.
   */
  override def runTestingServer(port: Int): Unit = {
    val controlSources = simulatedWorkerControlView.viewSources
    TestingServerRunner.run(port, new MeasurementTestingServerPacketHandler(
      new KrtekPacketHandlerSpecs(controlSources.getBatteryStatusFunc, controlSources.getSpeedWarningFunc),
      specs.simulationSpeed, specs.simulationTransitionsDuration, controlSources, specs.plotBuffersDistance, schedulerProvider), false)
  }

  override def createConnectionViewPanel(protobufMessageClientTcpConnection: ProtobufMessageClientTcpConnection)
                                        (windowClosingSource: Observable[Unit]): SwingConnectionViewPanel =
    new SwingConnectionViewPanel {
      // Built with the panel, so that dispose reaches the view of this connection.
      private var maybeKrtekView: Option[KrtekMainScreenView] = None

      override def panel(): JPanel = {
        // Components pick up UIManager defaults when they are created, so these come first.
        UIManager.put("Button.margin", DASSettings.buttonInsetsUIResource)
        UIManager.put("ToggleButton.margin", DASSettings.buttonInsetsUIResource)
        UIManager.put("ScrollBar.squareButtons", java.lang.Boolean.TRUE)

        val krtekView = new KrtekMainScreenView(
          windowClosingSource,
          specs.trackEventPo,
          specs.displayUnitsPo,
          specs.plotPo,
          specs.virtualKeyboardDefinition,
          specs.valueFormatterLocale,
          schedulerProvider)
        maybeKrtekView = Some(krtekView)
        // The model is built from this view's own viewSources, so the view's requests reach the
        // core and the core's data comes back to the same view. Building the model starts nothing;
        // the model's startCommunicationFunction does.
        krtekView.subscribeToModel(KrtekTransform.krtekTransform(specs, protobufMessageClientTcpConnection, krtekView.viewSources), schedulerProvider)

        // Zero insets and a single growing, filling cell make the main screen take the whole
        // panel.
        val panel: JPanel = new JPanel(new MigLayout("insets 0,fill,wrap", "[fill]", "[grow,fill]"))
        panel.add(krtekView.mainPanel)
        panel
      }

      // Before panel() runs there is no view, so dispose does nothing.
      override def dispose(): Unit = maybeKrtekView.foreach(_.dispose())
    }

  override def mainFrameCallback(frame: JFrame): Unit = {
    // The main window opens maximised.
    frame.setExtendedState(Frame.MAXIMIZED_BOTH)
  }
}
