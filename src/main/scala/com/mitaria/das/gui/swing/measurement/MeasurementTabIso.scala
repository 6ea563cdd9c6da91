package com.mitaria.das.gui.swing.measurement

import javax.swing.{JComponent, JPanel}

import com.mitaria.das.{DisplayUnitsPo, PlotPo, dasPo}
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.gui.swing.plotcontrol.{ScrollableFigureHistoryBrowser, ScrollableFigureHistoryBrowserModel}
import com.mitaria.das.gui.swing.plots.{DASIsoFigure, HorizontalPlotWithCursorModel}
import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.specs.IsoFigureDescriptor
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.{DataRange, ValueFormatterLocale}
import info.td.scalaplot.plotparts.HeightMapPalette
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

/**
 * An iso figure (a height map along the track) with its legend and a history browser. Given the
 * total range of a stored measurement, it asks for the data it shows.
 */
class MeasurementTabIso(domainDistanceSteps: DomainDistanceSteps,
                        figureDescriptor: IsoFigureDescriptor,
                        plotBuffersDistance: Double,
                        totalDataRangeXIfOffline: Option[DataRange],
                        schedulerProvider: SchedulerProvider,
                        valueFormatterLocale: ValueFormatterLocale,
                        displayUnitsPo: DisplayUnitsPo,
                        plotPo: PlotPo) extends MeasurementTab with MeasurementTabHelpers {
  private val figure = new DASIsoFigure(domainDistanceSteps, figureDescriptor, plotBuffersDistance,
    totalDataRangeXIfOffline)(valueFormatterLocale, displayUnitsPo, plotPo)

  private val historyBrowser = new ScrollableFigureHistoryBrowser(figure)

  def name: String = dasPo.t("Iso")

  lazy val component: JComponent = {
    val panel = new JPanel(new MigLayout("fill, insets 0", "[]0[fill, grow]0[fill, 60:60:60]", "[fill, grow]0[fill]"))
    panel.add(new VerticalPanelWithFigureControls(figure.figureControlButtons).panel)
    panel.add(figure)
    panel.add(HeightMapPalette.verticalLegendPanelFor(figureDescriptor.plotDescriptor.palette.toHeightMapPaletteHonoringDisplayUnits,
      bounds => bounds.map(_.expanded(-40, -9, -5, -30)))(valueFormatterLocale), "wrap")
    panel.add(new JPanel())
    panel.add(historyBrowser.panel, "span")
    panel
  }

  def historicalDataSignalKeys: Seq[SignalKey] = Seq(figureDescriptor.signalKey)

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
