/*
 * Snakes tab: HorizontalFigureTab provides a snakes figure that also draws the track events of
 * eventsSignalKey, plus a history browser; the caller names the tab. This class lays out the
 * controls beside the figure and the browser underneath.
 */
package com.mitaria.das.gui.swing.measurement

import javax.swing.{JComponent, JPanel}

import com.mitaria.das.{DisplayUnitsPo, PlotPo, TrackEventPo}
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.gui.swing.plots.DASSnakesFigure
import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.specs.SnakesFigureDescriptor
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.{DataRange, ValueFormatterLocale}
import net.miginfocom.swing.MigLayout

/**
 * A snakes figure with the track events of eventsSignalKey, its controls and a history browser.
 */
class MeasurementTabSnakes(val name: String,
                           domainDistanceSteps: DomainDistanceSteps,
                           figureDescriptor: SnakesFigureDescriptor,
                           plotBuffersDistance: Double,
                           eventsSignalKey: SignalKey,
                           totalDataRangeXIfOffline: Option[DataRange],
                           schedulerProvider: SchedulerProvider,
                           trackEventPo: TrackEventPo,
                           displayUnitsPo: DisplayUnitsPo,
                           plotPo: PlotPo,
                           valueFormatterLocale: ValueFormatterLocale)
  extends HorizontalFigureTab(new DASSnakesFigure(domainDistanceSteps, figureDescriptor, plotBuffersDistance, eventsSignalKey,
    totalDataRangeXIfOffline)(valueFormatterLocale, trackEventPo, displayUnitsPo, plotPo), totalDataRangeXIfOffline, schedulerProvider) {

  lazy val component: JComponent = {
    // Two columns, the controls and the growing figure; in the second row an empty panel sits
    // under the controls so the browser lines up with the figure.
    val panel = new JPanel(new MigLayout("fill, insets 0", "[]0[fill, grow]", "[fill, grow]0[fill]"))
    panel.add(new VerticalPanelWithFigureControls(figure.figureControlButtons).panel)
    panel.add(figure, "wrap")
    panel.add(new JPanel())
    panel.add(historyBrowser.panel)
    panel
  }

  /**
   * The figure's signal and the events signal both have their buffered ranges requested when
   * paused, so the events can be browsed together with the data.
   */
  def historicalDataSignalKeys: Seq[SignalKey] = Seq(figureDescriptor.signalKey, eventsSignalKey)
}
