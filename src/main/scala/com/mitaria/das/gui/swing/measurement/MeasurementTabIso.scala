/*
 * Iso tab: HorizontalFigureTab provides the iso figure and its history browser, and this class
 * lays them out with the figure's controls to the left, the palette's legend to the right and the
 * browser underneath. When the measurement is paused, only the figure's own signal has its
 * buffered ranges requested.
 */
package com.mitaria.das.gui.swing.measurement

import javax.swing.{JComponent, JPanel}

import com.mitaria.das.{DisplayUnitsPo, PlotPo, dasPo}
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.gui.swing.plots.DASIsoFigure
import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.specs.IsoFigureDescriptor
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.{DataRange, ValueFormatterLocale}
import info.td.scalaplot.plotparts.HeightMapPalette
import net.miginfocom.swing.MigLayout

/**
 * An iso figure (a height map along the track) with its controls, its legend and a history browser.
 */
class MeasurementTabIso(domainDistanceSteps: DomainDistanceSteps,
                        figureDescriptor: IsoFigureDescriptor,
                        plotBuffersDistance: Double,
                        totalDataRangeXIfOffline: Option[DataRange],
                        schedulerProvider: SchedulerProvider,
                        valueFormatterLocale: ValueFormatterLocale,
                        displayUnitsPo: DisplayUnitsPo,
                        plotPo: PlotPo)
  extends HorizontalFigureTab(new DASIsoFigure(domainDistanceSteps, figureDescriptor, plotBuffersDistance,
    totalDataRangeXIfOffline)(valueFormatterLocale, displayUnitsPo, plotPo), totalDataRangeXIfOffline, schedulerProvider) {

  def name: String = dasPo.t("Iso")

  lazy val component: JComponent = {
    // Three columns: controls, the growing figure, and a legend fixed at 60 wide; the first row
    // takes the height, the second holds the browser.
    val panel = new JPanel(new MigLayout("fill, insets 0", "[]0[fill, grow]0[fill, 60:60:60]", "[fill, grow]0[fill]"))
    panel.add(new VerticalPanelWithFigureControls(figure.figureControlButtons).panel)
    panel.add(figure)
    // The legend uses the descriptor's palette converted to display units, and its bounds are
    // passed through expanded with these negative amounts.
    panel.add(HeightMapPalette.verticalLegendPanelFor(figureDescriptor.plotDescriptor.palette.toHeightMapPaletteHonoringDisplayUnits,
      bounds => bounds.map(_.expanded(-40, -9, -5, -30)))(valueFormatterLocale), "wrap")
    // An empty panel fills the cell under the controls, so the browser starts under the figure and
    // spans to the end of the row.
    panel.add(new JPanel())
    panel.add(historyBrowser.panel, "span")
    panel
  }

  def historicalDataSignalKeys: Seq[SignalKey] = Seq(figureDescriptor.signalKey)
}
