/*
 * Connects one measurement screen panel both to a local testing server and to a core connection.
 * The panel is lazy and shared, so the testing server worker and the connection view use the same
 * instance, including its hidden testing panel. For each connection, the panel's buttons become
 * start, re-evaluate, stop and quit streams that are passed into MMDCoreCommunication. The panel
 * is then connected and measurement communication is started. The main frame opens maximized.
 */
package com.mitaria.mmd.gui.swing

import com.mitaria.das.communication.ProtobufMessageClientTcpConnection
import com.mitaria.das.communication.measurement.{StartReEvaluation, StartContinuousMeasurement}
import com.mitaria.das.communication.testingserver.{TestingServerPacketHandlerSpecs, TestingServerRunner}
import com.mitaria.das.gui.swing.ProtoMain
import com.mitaria.das.protobuf.UserInfo
import com.mitaria.mmd.communication.MMDCoreCommunication
import com.mitaria.mmd.communication.testingserver.MMDMeasurementTestingServerPacketHandler
import com.mitaria.mmd.specs.AbstractMMDSpecs
import info.td.common.file.FileUtils
import info.td.common.rx.RxHelpers._
import rx.lang.scala.{Subject, Observable}
import javax.swing.{JPanel, JFrame}
import com.mitaria.das.gui.swing.SwingConnectionViewPanel

class MeasurementMain(override val specs: AbstractMMDSpecs, packetHandlerSpecs: TestingServerPacketHandlerSpecs) extends ProtoMain {
  /**
   * Whichever of runTestingServer or panel() touches this first creates it; the other gets the
   * same instance.
   */
  private lazy val measurementScreenPanel = new SwingMeasurementScreenPanel(specs, specs.plotPo, specs.displayUnitsPo, specs.valueFormatterLocale)(schedulerProvider)

  override def runTestingServer(port: Int) {
    // The worker drives simulated measurements through the panel's hidden testing panel, at the
    // speeds and buffer distance the specs give.
    val worker = new MMDMeasurementTestingServerPacketHandler(packetHandlerSpecs, specs.simulationSpeed, specs.simulationTransitionsDuration, measurementScreenPanel.hiddenTestingPanel, specs.plotBuffersDistance, schedulerProvider)
    TestingServerRunner.run(port, worker, false)
  }

  override def createConnectionViewPanel(connection: ProtobufMessageClientTcpConnection)(windowClosingSource: Observable[Unit]) = {
    new SwingConnectionViewPanel {

      override def panel(): JPanel = {
        // Clicks carry no data here; each one later becomes a StartContinuousMeasurement with a
        // fresh UserInfo.
        val startSource = measurementScreenPanel.buttonStartMeasuring.clicks.map(_ => None)
        // This subject lets re-evaluation paths join the start stream before coreCommunication
        // exists. The turnstile that feeds it needs coreCommunication.canReEvaluateSource, so it
        // can only be subscribed after construction.
        val reEvaluateWhenNotMeasuringSubject = Subject[String]()

        val startContinuousMeasurementSource =
          startSource.map(_ => StartContinuousMeasurement(new UserInfo()))
        val startReEvaluationSource: Observable[StartReEvaluation] =
          reEvaluateWhenNotMeasuringSubject.map(StartReEvaluation(new UserInfo(), _))

        // Quit fires on either the quit button or window closing. Start merges continuous
        // measurement requests with re-evaluation requests.
        val coreCommunication = MMDCoreCommunication(specs, connection,
          measurementScreenPanel.buttonQuit.clicks.merge(windowClosingSource),
          startContinuousMeasurementSource.merge(startReEvaluationSource),
          measurementScreenPanel.buttonStopMeasuring.clicks,
          measurementScreenPanel.buttonStopMeasuring.clicks,
          schedulerProvider)

        // Selected files are passed on for re-evaluation only while the core allows it
        measurementScreenPanel.buttonReEvaluateFile.fileSource.flatMapIterable(
          files => files.map(FileUtils.safeCanonicalPath)
        ).throughTurnstile(coreCommunication.canReEvaluateSource).subscribeToSubject(reEvaluateWhenNotMeasuringSubject)

        measurementScreenPanel.connect(coreCommunication, schedulerProvider)
        coreCommunication.measurementCoreCommunication.start()

        measurementScreenPanel
      }

      override def dispose() {}
    }
  }

  override protected def mainFrameCallback(frame: JFrame) {
    frame.setExtendedState(java.awt.Frame.MAXIMIZED_BOTH)
  }
}
