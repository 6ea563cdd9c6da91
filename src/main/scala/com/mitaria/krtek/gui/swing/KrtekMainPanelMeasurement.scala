/*
 * Builds the main screen's measurement area from two parts: a stopped panel that holds the
 * parameters and sensor control, and a running view that is swapped in whenever the core enters a
 * measuring state. subscribeToModel passes the model's core state to both parts. It creates a new
 * running inner panel for each Measuring value and pushes it through innerPanelSubject, and
 * measurementRunningSourcesSource reads the running view's sources from there. The companion apply
 * builds the stopped panel from the same settings, so callers pass only the shared dependencies.
 */
package com.mitaria.krtek.gui.swing

import info.td.scalaplot.ValueFormatterLocale
import com.mitaria.das.communication.testingserver.CameraVisionMode
import info.td.virtualkeyboard.KeyboardDefinition
import javax.swing.JPanel
import com.mitaria.das.{PlotPo, TrackEventPo, DisplayUnitsPo}
import com.mitaria.das.gui.swing.mainscreen
import com.mitaria.das.gui.swing.measurement.MeasurementRunningViewSources
import info.td.mv.NullModel
import com.mitaria.krtek.gui.KrtekModel
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import com.mitaria.krtek.specs.KrtekSpecs
import info.td.common.rx.NonFailingSubscribeErrorHandler
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.Measuring
import rx.lang.scala.Observable

class KrtekMainPanelMeasurement(
                                 specs: KrtekSpecs,
                                 krtekMeasurementStoppedPanel: KrtekMeasurementStoppedPanel,

                                 trackEventPo: TrackEventPo,
                                 displayUnitsPo: DisplayUnitsPo,
                                 plotPo: PlotPo,

                                 keyboardDefinition: KeyboardDefinition,
                                 valueFormatterLocale: ValueFormatterLocale,
                                 schedulerProvider: SchedulerProvider
                                 ) extends mainscreen.MainPanelMeasurement(specs, krtekMeasurementStoppedPanel, schedulerProvider) {

  /**
   * Emits the view sources of every running inner panel this class creates, and collect drops
   * inner panels of any other kind. Because it is lazy, the stream is built on first access.
   */
  lazy val measurementRunningSourcesSource: Observable[MeasurementRunningViewSources] = {
    innerPanelSource collect { case panel: ThisMeasurementRunningInnerPanel => panel.measurementRunningView.viewSources }
  }

  /**
   * Saving is handed to the stopped panel, which passes it on to its parameters panel, where the
   * parameter inputs live.
   */
  override protected def saveMeasurementParameters() {
    krtekMeasurementStoppedPanel.save()
  }

  def subscribeToModel(model: KrtekModel) {
    subscribeToCoreState(model.coreStateSource)

    // Every Measuring value, including a repeated one, produces a new panel. Its running view is
    // subscribed to a NullModel before the panel is published. Errors are passed to
    // NonFailingSubscribeErrorHandler.
    model.coreStateSource collect { case m: Measuring => m } subscribe(measuring => {
      val measurementRunningPanel = new ThisMeasurementRunningInnerPanel(measuring, model.cameraVisionModeSource, model.gpsQualitySource)
      measurementRunningPanel.measurementRunningView.subscribeToModel(new NullModel(), schedulerProvider)
      innerPanelSubject.onNext(measurementRunningPanel)
    }, NonFailingSubscribeErrorHandler)

    // The stopped panel receives the same core state stream, plus the last stop km, which becomes
    // the source of its parameters model.
    krtekMeasurementStoppedPanel.subscribeToCoreStateAndLastStopKm(model.coreStateSource, model.lastStopKmSource)
  }

  protected class ThisMeasurementRunningInnerPanel(
                                                    measuring: Measuring,
                                                    cameraVisionModeSource: Observable[CameraVisionMode],
                                                    gpsQualitySource: Observable[Int]
                                                    ) extends MeasurementRunningInnerPanel {
    /**
     * Lazy, so the view is built on first use of measurementRunningView or panel.
     */
    lazy val measurementRunningView = new KrtekMeasurementRunningView(measuring, cameraVisionModeSource, gpsQualitySource, specs, trackEventPo, displayUnitsPo, plotPo, valueFormatterLocale, keyboardDefinition, schedulerProvider)
    def panel: JPanel = measurementRunningView.panel
  }
}

object KrtekMainPanelMeasurement {
  def apply(
             specs: KrtekSpecs,

             trackEventPo: TrackEventPo,
             displayUnitsPo: DisplayUnitsPo,
             plotPo: PlotPo,

             keyboardDefinition: KeyboardDefinition,
             valueFormatterLocale: ValueFormatterLocale,
             schedulerProvider: SchedulerProvider
             ): KrtekMainPanelMeasurement = {
    new KrtekMainPanelMeasurement(
      specs,
      new KrtekMeasurementStoppedPanel(specs, displayUnitsPo, keyboardDefinition, valueFormatterLocale, schedulerProvider),

      trackEventPo,
      displayUnitsPo,
      plotPo,

      keyboardDefinition,
      valueFormatterLocale,
      schedulerProvider
    )
  }
}
