/*
 * Builds a measurement tab that shows two iso figures side by side, with one colour legend and a
 * history browser under them. The right figure takes its x-axis range from the left one, so both
 * show the same distance span. Its view sources merge user-selected distances from both figures,
 * and they forward historical data requests only when an offline data range is given. Subscribing
 * to the model binds the history browser to browsing state, gives both figures one cursor model,
 * and joins their data updaters.
 */
package com.mitaria.rwt.gui.swing

import com.mitaria.das.DisplayUnitsPo
import com.mitaria.das.PlotPo
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.gui.swing.measurement.MeasurementTab
import com.mitaria.das.gui.swing.measurement.MeasurementTabHelpers
import com.mitaria.das.gui.swing.measurement.MeasurementTabModel
import com.mitaria.das.gui.swing.measurement.MeasurementTabViewSources
import com.mitaria.das.gui.swing.plotcontrol.ScrollableFigureHistoryBrowser
import com.mitaria.das.gui.swing.plotcontrol.ScrollableFigureHistoryBrowserModel
import com.mitaria.das.gui.swing.plots.DASIsoFigure
import com.mitaria.das.gui.swing.plots.HorizontalPlotWithCursorModel
import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.specs.IsoFigureDescriptor

import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.DataRange
import info.td.scalaplot.figure.FigureControllerTouchDevice
import info.td.scalaplot.plotcontroller.NullPickerPainter
import info.td.scalaplot.plotparts.HeightMapPalette
import info.td.scalaplot.ValueFormatterLocale
import javax.swing.JPanel
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable
import com.mitaria.rwt.rwtPo.t

/** A tab holding two iso plots side by side */
class MeasurementTabPowerWearingIsoPlots(
  domainDistanceSteps: DomainDistanceSteps,
  leftFigureDescriptor: IsoFigureDescriptor,
  rightFigureDescriptor: IsoFigureDescriptor,
  plotBuffersDistance: Double,
  totalDataRangeXIfOffline: Option[DataRange],
  schedulerProvider: SchedulerProvider)(implicit
    valueFormatterLocale: ValueFormatterLocale,
    displayUnitsPo: DisplayUnitsPo,
    plotPo: PlotPo) extends MeasurementTab with MeasurementTabHelpers {

  /**
   * Uses a touch controller and no picker painter, and its x-axis range source also drives the
   * right figure.
   */
  private val leftFigure =
    new DASIsoFigure(
        domainDistanceSteps,
        leftFigureDescriptor,
        plotBuffersDistance,
        totalDataRangeXIfOffline) {

      override def createController(): FigureControllerTouchDevice =
        new FigureControllerTouchDevice(this)

      override def pickerPainter = NullPickerPainter
    }

  // right plot follows the x axis of the left plot
  private val rightFigure =
    new DASIsoFigure(
        domainDistanceSteps,
        rightFigureDescriptor,
        plotBuffersDistance,
        totalDataRangeXIfOffline) {
      override def createController(): FigureControllerTouchDevice =
        new FigureControllerTouchDevice(this)

      override def pickerPainter = NullPickerPainter

      // Subscribes to the left figure's x range instead of its own, so panning or zooming the left
      // plot moves this one too; leftFigure is declared above, so it is initialised before this
      // figure is built.
      override def subscribeAxisX() {
        plot.axisX.subscribeToDataRangeSource(leftFigure.axisXDataRangeSource)
      }
    }

  // history browser
  private val historyBrowser = new ScrollableFigureHistoryBrowser(leftFigure)

  def name = t("Iso")

  def component = {
    // Columns are two growing plots with a 1 px gap and a fixed 60 px legend column; rows are the
    // growing plot row and the browser row.
    val tab = new JPanel(new MigLayout("fill,insets 0",
        "[fill, grow]1[fill, grow]0[fill, 60:60:60]",
        "[fill,grow]1[]"))

    tab.add(leftFigure)
    tab.add(rightFigure)

    // The legend uses only the left descriptor's palette, drawn in a rectangle shrunk by the
    // negative insets.
    val isoPlotLegend = HeightMapPalette.verticalLegendPanelFor(leftFigureDescriptor.plotDescriptor.palette
        .toHeightMapPaletteHonoringDisplayUnits, rect => rect.map(_.expanded(-40, -9, -5, -30)))
    tab.add(isoPlotLegend, "wrap")

    // The row before ended with "wrap", so the browser starts a new row and "span" stretches it
    // across all three columns.
    tab.add(historyBrowser.panel, "span")

    tab
  }

  private def figures: Seq[DASIsoFigure] =
    Seq(leftFigure, rightFigure)

  def viewSources: MeasurementTabViewSources =
      MeasurementTabViewSources(
          Observable.from(figures.map(_.userSelectedDistanceSource)).flatten,
          if (totalDataRangeXIfOffline.isDefined) Observable.from(figures.map(_.historicalSignalDataRequestsSource)).flatten else Observable.empty,
          Observable.empty,
          Observable.empty)

  def historicalDataSignalKeys: Seq[SignalKey] =
    Seq(leftFigureDescriptor, rightFigureDescriptor).map(_.signalKey)

  def subscribeToModelAndGetUpdaters(model: MeasurementTabModel): DASDataUpdaters = {
    import model._
    historyBrowser.subscribeToModel(ScrollableFigureHistoryBrowserModel(isBrowsingEnabledSource))(schedulerProvider)

    // Both figures share one cursor model, which follows live and user-selected distances.
    val plotWithCursorModel = HorizontalPlotWithCursorModel(liveDistanceSource.merge(userSelectedDistanceSource))

    // The sequence always holds two figures, so reduce never sees an empty list.
    figures.map(_.subscribeToModelAndGetUpdaters(plotWithCursorModel))
      .reduce(_ ++ _)
  }
}
