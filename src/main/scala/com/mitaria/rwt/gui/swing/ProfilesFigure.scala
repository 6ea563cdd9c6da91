/*
 * Wraps one XY figure whose two plots are stacked vertically, together with a vertical controls
 * panel and an index-wise history browser, all built at construction. The figure's updaters are
 * prepared once, and their historical signal keys feed the browser. Subscribing connects the
 * controls and the browser to the model and turns the model's selected distance into a browser
 * index with the caller's step. It returns nothing, so callers read the updaters field instead.
 */
package com.mitaria.rwt.gui.swing

import com.mitaria.das.DisplayUnitsPo
import com.mitaria.das.PlotPo
import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.gui.swing.measurement.MeasurementTabHelpers
import com.mitaria.das.gui.swing.measurement.MeasurementTabModel
import com.mitaria.das.gui.swing.plotcontrol.IndexWiseHistoryBrowserModel
import com.mitaria.das.gui.swing.plotcontrol.IndexWiseHistoryBrowserView
import com.mitaria.das.gui.swing.plotcontrol.ScrollableFigureHistoryBrowserModel
import com.mitaria.das.gui.swing.plots.DASXYFigure
import com.mitaria.das.specs.XYFigureDescriptor
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.ScreenRectangle
import info.td.scalaplot.ValueFormatterLocale
import info.td.scalaplot.figure.FigureControllerTouchDevice

/** *
  * Figure with two vertically split plots, its figure controls and an index-wise history browser
  */
class ProfilesFigure(figureDescriptor: XYFigureDescriptor, displayUnitsPo: DisplayUnitsPo, plotPo: PlotPo,
                     valueFormatterLocale: ValueFormatterLocale, schedulerProvider: SchedulerProvider) extends MeasurementTabHelpers {
  val figure: DASXYFigure = new DASXYFigure(figureDescriptor, plotPo, displayUnitsPo, valueFormatterLocale) {
    override def plotBounds(figureScreenBounds: ScreenRectangle, index: Int): ScreenRectangle = {
      // Both plot bounds derive from this ratio. Plot 0 is split with (0, 5, 4) and plot 1 with
      // (4, 5), so changing the ratio moves both plots.
      val ratio = 5
      index match {
        case 0 => figureScreenBounds.verticalSplit(0, ratio, ratio - 1)
        // Any plot index other than 0 or 1 throws a MatchError.
        case 1 => figureScreenBounds.verticalSplit(ratio - 1, ratio)
      }
    }

    // The figure is driven by a touch-device controller bound to this figure.
    override def createController() = new FigureControllerTouchDevice(this)
  }
  figure.pickInfoActions.setDrawPickValue(false)
  figure.pickInfoActions.setDrawPickerPosition(false)

  /**
   * This must run before the browser is built, because the browser takes these updaters'
   * historical signal keys.
   */
  val updaters: DASDataUpdaters = figure.prepareAndGetUpdaters()
  val historyBrowserView = new IndexWiseHistoryBrowserView(updaters.historicalUpdatersSignalKeys, Seq(), schedulerProvider)
  val figureControlsPanel = new VerticalPanelWithFigureControls(figure.figureControlButtons)

  def subscribeToModelAndGetUpdaters(model: MeasurementTabModel, distanceStep: Double): Unit = {
    figureControlsPanel.subscribeToModel(ScrollableFigureHistoryBrowserModel(model.isBrowsingEnabledSource), schedulerProvider)
    // The distance is divided by the step and truncated. For example, 1.49 with a step of 0.5
    // gives 2.98, which becomes index 2.
    historyBrowserView.subscribeToModel(
      new IndexWiseHistoryBrowserModel(
        model.isBrowsingEnabledSource,
        model.userSelectedDistanceSource.map { distance =>
          (distance / distanceStep).toInt
        },
        model.browsableSignalDataRangesSource
      ),
      schedulerProvider
    )
  }

}
