/*
 * Configures the calibration application for ProtoMain: its specs, its testing server, the panel
 * for each connection and the frame size. Each panel() call builds a CalibrationMainScreenView,
 * passes the view's sources to CalibrationTransform to get a model, subscribes the view to that
 * model and wraps the view's main panel.
 */
package com.mitaria.calibration.gui

import java.awt.Dimension
import javax.swing.{UIManager, JFrame, JPanel}

import com.mitaria.calibration.communication.calibrationtestingserver.CalibrationTestingServerPacketHandler
import com.mitaria.calibration.gui.swing.CalibrationMainScreenView
import com.mitaria.calibration.specs.CalibrationSpecs
import com.mitaria.das.DASSettings
import com.mitaria.das.communication.ProtobufMessageClientTcpConnection
import com.mitaria.das.communication.testingserver.TestingServerRunner
import com.mitaria.das.gui.swing.{ProtoMain, SwingConnectionViewPanel}
import com.mitaria.das.specs.HasConnectToMeasurementCore
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

object CalibrationMain extends ProtoMain {

  /**
   * Mixes HasConnectToMeasurementCore into the specs and fixes its default testing server port at
   * 12347.
   */
  override val specs: CalibrationSpecs = new CalibrationSpecs with HasConnectToMeasurementCore {
    override def defaultMeasurementTestingServerPort: Int = 12347
  }

  override def runTestingServer(port : Int) : Unit =
    TestingServerRunner.run(port, new CalibrationTestingServerPacketHandler(specs.simulationTransitionsDuration, schedulerProvider), false)

  override def createConnectionViewPanel(protobufMessageClientTcpConnection: ProtobufMessageClientTcpConnection)
                                        (windowClosingSource: Observable[Unit]) : SwingConnectionViewPanel =
    new SwingConnectionViewPanel{

      override def panel():JPanel = {

        // These UIManager defaults are set before the view is created so that its buttons and
        // scroll bars pick them up.
        UIManager.put("Button.margin", DASSettings.buttonInsetsUIResource)
        UIManager.put("ToggleButton.margin", DASSettings.buttonInsetsUIResource)
        UIManager.put("ScrollBar.squareButtons", java.lang.Boolean.TRUE)

        val calibrationView = new CalibrationMainScreenView(
          windowClosingSource,
          specs.virtualKeyboardDefinition,
          specs.valueFormatterLocale,
          schedulerProvider : SchedulerProvider)
        calibrationView.subscribeToModel(CalibrationTransform.calibrationTransform(specs, protobufMessageClientTcpConnection, calibrationView.viewSources))

        // A single filling, growing cell with zero insets lets the view take up the whole panel.
        val panel: JPanel = new JPanel(new MigLayout("insets 0,fill,wrap", "[fill]", "[grow,fill]"))
        panel.add(calibrationView.mainPanel)
        panel
      }

      override def dispose(): Unit = {
        //nothing needs to be disposed
      }
    }

  override def mainFrameCallback(frame : JFrame) : Unit = {
    // Setting both the preferred size and the size gives 800 by 600, whether or not the frame is
    // later packed.
    val frameSize = new Dimension(800, 600)

    frame setPreferredSize frameSize
    frame setSize frameSize
  }

}
