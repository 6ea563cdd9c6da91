/*
 * Builds the measurement main panel for this device. The companion's apply creates the
 * stopped-state panel and hands it, with the other view settings, to the private constructor,
 * which passes it on to the shared MainPanelMeasurement base. After subscribeToModel is called,
 * each Measuring core state yields a fresh running inner panel that wraps its own running view,
 * and that panel is pushed into the base's innerPanelSubject. Saving parameters and the
 * stopped-state screen are delegated to the stopped panel.
 */
package com.mitaria.rwt.gui.swing

import com.mitaria.das.{TrackEventPo, PlotPo, DisplayUnitsPo}
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.Measuring
import com.mitaria.das.gui.swing.mainscreen.MainPanelMeasurement
import com.mitaria.rwt.gui.RWTModel
import com.mitaria.rwt.specs.RWTSpecs
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.KeyboardDefinition

import info.td.common.rx.NonFailingSubscribeErrorHandler

import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider

import rx.lang.scala.Observable

object RWTMainPanelMeasurement {

  def apply(specs: RWTSpecs,
            trackEventPo: TrackEventPo,
            displayUnitsPo: DisplayUnitsPo,
            plotPo: PlotPo,
            keyboardDefinition: KeyboardDefinition,
            valueFormatterLocale: ValueFormatterLocale)
           (implicit schedulerProvider: SchedulerProvider): RWTMainPanelMeasurement = {
    new RWTMainPanelMeasurement(specs,
      new RWTMeasurementStoppedPanel(specs, displayUnitsPo, keyboardDefinition, valueFormatterLocale),
      trackEventPo, displayUnitsPo, plotPo, keyboardDefinition, valueFormatterLocale)
  }
}

class RWTMainPanelMeasurement private (specs: RWTSpecs,
                                       rwtMeasurementStoppedPanel: RWTMeasurementStoppedPanel,
                                       trackEventPo: TrackEventPo,
                                       displayUnitsPo: DisplayUnitsPo,
                                       plotPo: PlotPo,
                                       keyboardDefinition: KeyboardDefinition,
                                       valueFormatterLocale: ValueFormatterLocale)
                                       (implicit schedulerProvider: SchedulerProvider)
  extends MainPanelMeasurement(specs, rwtMeasurementStoppedPanel, schedulerProvider)
{
  /**
   * Keeps only running inner panels from the base's inner panel stream and maps each one to its
   * view's sources, so other inner panel kinds emit nothing here.
   */
  lazy val measurementRunningSourcesSource =
    innerPanelSource.collect {
      case innerPanel: ThisMeasurementRunningInnerPanel => innerPanel.measurementRunningView.viewSources
    }

  protected def saveMeasurementParameters(): Unit = {
    rwtMeasurementStoppedPanel.save()
  }

  def subscribeToModel(model: RWTModel): Unit = {
    subscribeToCoreState(model.coreStateSource)

    // Every Measuring state, including a repeated one, creates a new running panel rather than
    // reusing the previous one.
    model.coreStateSource.collect {
      case measuring: Measuring => measuring
    }.subscribe((measuring: Measuring) => {
      val measurementRunningPanel = new ThisMeasurementRunningInnerPanel(measuring, model.gpsQualitySource)
      // The running view is given an empty NullModel, because its inputs are the Measuring value
      // and the GPS quality stream passed to its constructor.
      measurementRunningPanel.measurementRunningView.subscribeToModel(new info.td.mv.NullModel, schedulerProvider)
      innerPanelSubject.onNext(measurementRunningPanel)
    }, NonFailingSubscribeErrorHandler)

    // The stopped panel receives the same core state stream, plus the last stop distance that
    // feeds its parameters model.
    rwtMeasurementStoppedPanel.subscribeToCoreStateAndLastStopKm(model.coreStateSource, model.lastStopKmSource)
  }

  class ThisMeasurementRunningInnerPanel(measuring: Measuring,
                                         gpsQualitySource: Observable[Int])
    extends MeasurementRunningInnerPanel
  {
    /**
     * Lazy, so the view is built once per inner panel, on the first use of panel or
     * measurementRunningView; the other settings come from the enclosing instance.
     */
    lazy val measurementRunningView = new RWTMeasurementRunningView(measuring, gpsQualitySource, specs, trackEventPo,
      displayUnitsPo, plotPo, valueFormatterLocale, keyboardDefinition)

    def panel = measurementRunningView.panel
  }

}
