/*
 * Shows a calibration screen whose inner content is swapped to match the calibration core's state,
 * and passes user commands from whichever inner panel is current back to the core. Each core state
 * becomes an inner panel pushed into a one-element replay subject. The latest panel is installed
 * into the outer Swing panel and also drives the command streams. No inner panel appears until
 * subscribeToCoreState is called. The companion object formats numbers with an exponent that is a
 * multiple of three.
 */
package com.mitaria.calibration.gui.swing.mainscreen

import rx.lang.scala.Observable
import rx.lang.scala.subjects.ReplaySubject
import net.miginfocom.swing.MigLayout
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.rx.NonFailingSubscribeErrorHandler
import com.mitaria.das.specs.DASSpecs
import com.mitaria.calibration.communication.measurement.CalibrationCoreCommunicationSources
import com.mitaria.calibration.communication.measurement.CommunicationComponentCalibrationSources
import com.mitaria.calibration.communication.measurement.CommunicationComponentCalibration
import info.td.common.ui.swing.SwingHelpers
import com.mitaria.das.gui.swing.mainscreen._
import com.mitaria.calibration.calibrationPo
import info.td.scalaplot.ValueFormatterLocale
import info.td.mv.NullModel
import com.typesafe.scalalogging.LazyLogging

class MainPanelCalibration(specs: DASSpecs)(implicit valueFormatterLocale: ValueFormatterLocale, schedulerProvider: SchedulerProvider) extends MainScreenPanel with LazyLogging {
  /**
   * Keeps only the latest inner panel, so a subscriber that arrives after a state change still
   * receives the current panel at once.
   */
  private val innerPanelSubject = ReplaySubject.withSize[InnerPanel](1)
  /**
   * Drops a repeat of the same panel object, such as two Starting states in a row that both map to
   * the singleton starting panel, so it is not reinstalled.
   */
  private val innerPanelSource = innerPanelSubject.distinctUntilChanged

  override lazy val panel = new javax.swing.JPanel(new MigLayout("fill"))

  override def name = calibrationPo.t("Calibration")
  override def iconPath = "/icons/calibration-24.png"
  override def uiMessagesSource: Observable[Nothing] = Observable.empty

  /**
   * Each command stream collects only panels of the matching type, and switch follows the newest
   * one. A panel of another type is filtered out before switch sees it, so it does not end the
   * last matching panel's stream.
   */
  def calibrationCoreCommunicationSources(quitSource: Observable[Unit]) = CalibrationCoreCommunicationSources(
    quitSource,
    CommunicationComponentCalibrationSources(
      calibrationStartCommandSource = innerPanelSource.collect { case p: CalibrationIdlePanel => p.calibrationStartCommandSource }.switch,
      stopCalibrationRequestSource = innerPanelSource.collect { case p: CalibrationRunningPanel => p.stopCalibrationRequestSource }.switch,
      setKQCommandSource = innerPanelSource.collect { case p: CalibrationRunningPanel => p.setKQCommandSource }.switch,
      computeKCommandSource = innerPanelSource.collect { case p: CalibrationRunningPanel => p.computeKCommandSource }.switch,
      computeQCommandSource = innerPanelSource.collect { case p: CalibrationRunningPanel => p.computeQCommandSource }.switch,
      saveCfgDasCommandSource = innerPanelSource.collect { case p: CalibrationRunningPanel => p.saveCfgDasCommandSource }.switch,
      notesSource = innerPanelSource.collect { case p: CalibrationRunningPanel => p.notesSource }.switch))

  /**
   * These are singletons, so repeated Starting or Stopping states give the same instance, and
   * distinctUntilChanged then suppresses the repeat.
   */
  private object CalibrationStartingPanel extends LabelOnlyInnerPanel(calibrationPo.t("Calibration starting"), true)
  private object CalibrationStoppingPanel extends LabelOnlyInnerPanel(calibrationPo.t("Calibration stopping"), true)

  def subscribeToCoreState(coreStateSource: Observable[CommunicationComponentCalibration.CalibrationCoreState]): Unit = {
    import CommunicationComponentCalibration._
    // Every distinct inner panel replaces the content of the outer panel.
    innerPanelSource.subscribe({ p =>
      SwingHelpers.installPanelWithPanel(panel, p.panel)
    }, NonFailingSubscribeErrorHandler)
    coreStateSource.subscribe({ s =>
      val innerPanel: InnerPanel = s match {
        case Idle(segmentDescriptions) =>
          val panel = new CalibrationIdlePanel(segmentDescriptions)
          panel.subscribeToModel(new NullModel)
          panel
        case Starting(segmentName) => CalibrationStartingPanel

        case Running(
          segmentName,
          calibrationListDescription,
          initialChannelValues,
          savedCalibrationParametersSource,
          channelValuesSource, _) =>
          // A new running panel is built for every Running state, so the inner-panel stream always
          // sees a changed value.
          val panel = new CalibrationRunningPanel(segmentName, calibrationListDescription, initialChannelValues, specs.virtualKeyboardDefinition)
          // The last source emits once the core is in any state other than running.
          panel.subscribeToChannelValues(channelValuesSource, savedCalibrationParametersSource, coreStateSource flatMap {
            case s: Running => Observable.empty
            case _          => Observable.just(())
          })
          panel
        case Stopping(segmentName) => CalibrationStoppingPanel
      }
      // This one emission both installs the panel and re-targets every command stream.
      innerPanelSubject.onNext(innerPanel)
    }, NonFailingSubscribeErrorHandler)
  }
}

object MainPanelCalibration {
  def formatValue(value: Double, digitsAfterFloatingPoint: Int)(implicit valueFormatterLocale: ValueFormatterLocale) = {
    val exponent = {
      val absValue = math.abs(value)
      // Zero and subnormal magnitudes get exponent 0, which avoids log10 of zero. For example,
      // 1234.5 gives log10 ≈ 3.09, which becomes 3, then (3/3)*3 + 3 = 6.
      if (absValue <= Double.MinPositiveValue) 0 else (math.log10(absValue).toInt / 3) * 3 + (if (absValue >= 1.0) 3 else 0)
    }
    val mantissa = value / math.pow(10.0, exponent)
    // The decimal separator follows the given locale. %+03d always prints a sign and at least two
    // digits, so 1234.5 with three digits formats as "0.001 E+06".
    s"%.${digitsAfterFloatingPoint}f E%+03d".formatLocal(valueFormatterLocale.locale, mantissa, exponent)
  }
}
