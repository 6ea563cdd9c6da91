package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.gui.swing.plotcontrol.{ScrollableFigureHistoryBrowser, ScrollableFigureHistoryBrowserModel}
import com.mitaria.das.gui.swing.plots.{HorizontalDASFigureWithCursor, HorizontalPlotWithCursorModel}
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.DataRange
import rx.lang.scala.Observable

/**
 * A tab of a figure along the track, with a history browser, whose cursor follows both the live
 * distance and the distance the user picks. Given the total range of a stored measurement, it asks
 * for the data it shows.
 */
abstract class HorizontalFigureTab(protected val figure: HorizontalDASFigureWithCursor,
                                   totalDataRangeXIfOffline: Option[DataRange],
                                   schedulerProvider: SchedulerProvider) extends MeasurementTab with MeasurementTabHelpers {
  protected val historyBrowser = new ScrollableFigureHistoryBrowser(figure)

  def viewSources: MeasurementTabViewSources = MeasurementTabViewSources(
    figure.userSelectedDistanceSource,
    if (totalDataRangeXIfOffline.isDefined) figure.historicalSignalDataRequestsSource else Observable.empty,
    Observable.empty,
    Observable.empty)

  def subscribeToModelAndGetUpdaters(model: MeasurementTabModel): DASDataUpdaters = {
    historyBrowser.subscribeToModel(ScrollableFigureHistoryBrowserModel(model.isBrowsingEnabledSource))(schedulerProvider)
    figure.subscribeToModelAndGetUpdaters(HorizontalPlotWithCursorModel(model.liveDistanceSource.merge(model.userSelectedDistanceSource)))
  }
}
