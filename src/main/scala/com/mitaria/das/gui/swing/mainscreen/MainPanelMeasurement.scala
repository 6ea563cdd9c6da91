package com.mitaria.das.gui.swing.mainscreen

import javax.swing.{JOptionPane, JPanel}

import com.mitaria.das.{dasPo, measurementCorePo}
import com.mitaria.das.LocalizableMessageHelpers._
import com.mitaria.das.communication.CommunicationComponentRequestCustomData._
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState._
import com.mitaria.das.communication.measurement.{CommunicationComponentMeasurementRequestSources, CommunicationComponentReEvaluationSources, MeasurementCoreCommunicationSources}
import com.mitaria.das.communication.testingserver.{BatteryStatus, SpeedWarning}
import com.mitaria.das.gui.swing.measurement.MeasurementRunningViewSources
import com.mitaria.das.protobuf.CommandRespond
import com.mitaria.das.specs.DASSpecs
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import info.td.common.ui.swing.SwingHelpers
import net.miginfocom.swing.MigLayout
import rx.lang.scala.subjects.ReplaySubject
import rx.lang.scala.{Observable, Subject}

import scala.concurrent.duration._

/**
 * The measurement tab of a measuring program's main screen: the stopped panel while no measurement
 * runs, a label while the core is busy, and the running panel (pushed by the subclass) while one
 * does. It builds what the core communication gets from the screen.
 */
abstract class MainPanelMeasurement(specs: DASSpecs,
                                    measurementStoppedPanel: MeasurementStoppedPanel,
                                    schedulerProvider: SchedulerProvider) extends MainScreenPanel {
  /** The latest panel is replayed, so the sources built from it start from the one shown. */
  protected val innerPanelSubject: Subject[InnerPanel] = ReplaySubject.withSize[InnerPanel](1)

  def innerPanelSource: Observable[InnerPanel] = innerPanelSubject.distinctUntilChanged

  lazy val panel = new JPanel(new MigLayout("fill, insets 0", "[grow, fill]", "[grow, fill]"))

  def name: String = dasPo.tc("MainScreenButton", "Measurement")

  def iconPath = "/icons/measurement-24.png"

  def uiMessagesSource: Observable[UIMessage] = measurementRunningSourcesSource.map(_.uiMessagesSource).switch

  /** Called before a start request is passed on to the core. */
  protected def saveMeasurementParameters(): Unit

  /** The sources of each running panel the subclass pushes. */
  def measurementRunningSourcesSource: Observable[MeasurementRunningViewSources]

  abstract class MeasurementRunningInnerPanel extends InnerPanel

  private object BootingPanel extends LabelOnlyInnerPanel(dasPo.t("Measurement core is booting"), true)
  private object StartingPanel extends LabelOnlyInnerPanel(dasPo.t("Measurement starting"), true)
  private object StoppingPanel extends LabelOnlyInnerPanel(dasPo.t("Measurement stopping"), true)
  private object ReEvaluatingPanel extends LabelOnlyInnerPanel(dasPo.t("Re-evaluating"), true)
  private object QuittingPanel extends LabelOnlyInnerPanel(dasPo.t("Quitting"), true)

  private val userResponsesSubject = Subject[CommandRespond]()

  /**
   * Shows the panel of each core state; Measuring is left to the subclass. A question of the core is
   * answered in a dialog.
   */
  def subscribeToCoreState(coreStateSource: Observable[CoreState]): Unit = {
    innerPanelSource.subscribe(innerPanel => SwingHelpers.installPanelWithPanel(panel, innerPanel.panel), NonFailingSubscribeErrorHandler)
    coreStateSource.subscribe({
      case _: HWStandby | _: HWStarting | _: HWUp | _: HWStopping => innerPanelSubject.onNext(measurementStoppedPanel)
      case _: Booting => innerPanelSubject.onNext(BootingPanel)
      case _: MeasurementStarting => innerPanelSubject.onNext(StartingPanel)
      case _: MeasurementStopping => innerPanelSubject.onNext(StoppingPanel)
      case _: ReEvaluating => innerPanelSubject.onNext(ReEvaluatingPanel)
      case _: GettingReadyToQuit | _: ReadyToQuit => innerPanelSubject.onNext(QuittingPanel)
      case RequestUserResponse(_, message) => SwingHelpers.invokeLater {
        val answer = JOptionPane.showConfirmDialog(panel, message.localizedAsMeasurementCoreMessage(measurementCorePo),
          specs.applicationName, JOptionPane.YES_NO_OPTION)
        userResponsesSubject.onNext(CommandRespond(if (answer == JOptionPane.YES_OPTION) "yes" else "no"))
      }
      case _: Measuring =>
    }, NonFailingSubscribeErrorHandler)
  }

  /** The custom data the main screen and the stopped panel show, asked for every second. */
  private val polledCustomDataKeys = Seq(lastStopKmKey, lastMeasurementPathKey, gpsQualityKey, BatteryStatus.protobufKey, SpeedWarning.protobufKey)

  def measurementCoreCommunicationSources(quitSource: Observable[Unit]): MeasurementCoreCommunicationSources = {
    def runningSource[T](source: MeasurementRunningViewSources => Observable[T]): Observable[T] =
      measurementRunningSourcesSource.map(source).switch
    MeasurementCoreCommunicationSources(
      quitRequestSource = quitSource,
      requestHWStandbySource = measurementStoppedPanel.hwStandbyRequestSource,
      requestHWUpSource = measurementStoppedPanel.hwUpRequestSource,
      requestStartMeasurementSource = measurementStoppedPanel.startMeasurementRequestSource().doOnNext(_ => saveMeasurementParameters()),
      trackEventsSource = runningSource(_.trackEventsSource),
      customCommandsSource = runningSource(_.customCommandsSource),
      customDataRequestsSource = Observable.interval(1.second, schedulerProvider.computation).map(_ => polledCustomDataKeys)
        .merge(runningSource(_.customDataRequestsSource)),
      userResponsesSource = userResponsesSubject,
      measurementComponentSources = CommunicationComponentMeasurementRequestSources(specs,
        runningSource(_.requestStopMeasurementSource),
        runningSource(_.requestPauseMeasurementSource),
        runningSource(_.requestRewriteSource),
        runningSource(_.historicalSignalDataRequestSource),
        runningSource(_.requestBufferedSignalRangesSource)),
      reEvaluateComponentSources = CommunicationComponentReEvaluationSources(Observable.never))
  }
}
