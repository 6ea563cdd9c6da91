/*
 * Starts the RWT application: it fixes the simulated core's port, runs that core under its own
 * control window, and supplies the main panel. The view is created lazily inside the connection
 * panel, so the UIManager defaults are in place just before its components exist. panel()
 * subscribes that view to a model that RWTTransform builds from the view's sources and the TCP
 * connection; dispose() releases the view.
 */
package com.mitaria.rwt.gui

import java.awt.{Dimension, Frame}
import javax.swing.{JFrame, JPanel, UIManager}

import com.mitaria.das.DASSettings
import com.mitaria.das.communication.ProtobufMessageClientTcpConnection
import com.mitaria.das.communication.measurementtestingserver.MeasurementTestingServerPacketHandler
import com.mitaria.das.communication.testingserver.TestingServerRunner
import com.mitaria.das.gui.swing.{ProtoMain, SwingConnectionViewPanel, SwingSimulatedWorkerControlView}
import com.mitaria.das.specs.HasConnectToMeasurementCore
import com.mitaria.rwt.communication.testingserver.RWTPacketHandlerSpecs
import com.mitaria.rwt.gui.swing.RWTMainScreenView
import com.mitaria.rwt.specs.RWTSpecs
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

object RWTMain extends ProtoMain {

  /**
   * Mixes in HasConnectToMeasurementCore here and gives the simulated core port 12351.
   */
  override val specs: RWTSpecs = new RWTSpecs with HasConnectToMeasurementCore {
    override def defaultMeasurementTestingServerPort: Int = 12351
  }

  /** The simulated core, steered (speed, battery, speed warning) from its own small window. */
  override def runTestingServer(port: Int): Unit = {
    // One control window supplies both the battery and speed warning functions for the packet
    // specs and the sources that the packet handler itself receives.
    val controlViewSources = new SwingSimulatedWorkerControlView(specs.simulationSpeed).viewSources
    TestingServerRunner.run(port, new MeasurementTestingServerPacketHandler(
      new RWTPacketHandlerSpecs(controlViewSources.getBatteryStatusFunc, controlViewSources.getSpeedWarningFunc),
      specs.simulationSpeed, specs.simulationTransitionsDuration, controlViewSources, specs.plotBuffersDistance, schedulerProvider), false)
  }

  override def createConnectionViewPanel(protobufMessageClientTcpConnection: ProtobufMessageClientTcpConnection)
                                        (windowClosingSource: Observable[Unit]): SwingConnectionViewPanel =
    new SwingConnectionViewPanel {
      // The view has to exist before the transform, which reads its viewSources.
      private lazy val rwtView = {
        // Components pick up UIManager defaults when they are created, so these come first.
        UIManager.put("Button.margin", DASSettings.buttonInsetsUIResource)
        UIManager.put("ToggleButton.margin", DASSettings.buttonInsetsUIResource)
        UIManager.put("ScrollBar.squareButtons", java.lang.Boolean.TRUE)
        new RWTMainScreenView(windowClosingSource, specs.trackEventPo, specs.displayUnitsPo, specs.plotPo,
          specs.virtualKeyboardDefinition, specs.valueFormatterLocale, schedulerProvider)
      }

      override def panel(): JPanel = {
        // This is the first access to rwtView, so the view is created here. Each call subscribes
        // it again to a newly built model, since rwtTransform builds a fresh communication every
        // time.
        rwtView.subscribeToModel(RWTTransform.rwtTransform(specs, protobufMessageClientTcpConnection, rwtView.viewSources), schedulerProvider)
        val panel: JPanel = new JPanel(new MigLayout("insets 0,fill,wrap", "[fill]", "[grow,fill]"))
        panel.add(rwtView.mainPanel)
        panel
      }

      // If panel was never called, this access creates the view only to dispose of it.
      override def dispose(): Unit = rwtView.dispose()
    }

  /** Maximised; the size holds where no window manager maximises it. */
  override def mainFrameCallback(frame: JFrame): Unit = {
    frame.setSize(new Dimension(1280, 1000))
    frame.setExtendedState(Frame.MAXIMIZED_BOTH)
  }
}
