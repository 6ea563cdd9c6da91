package com.mitaria.mmd.gui.swing

import javax.swing.{JLabel, JPanel}

import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.Measuring
import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.gui.swing.plotcontrol.VerticalPanelWithFigureControls
import com.mitaria.das.gui.swing.plots.{DASSnakesFigure, HorizontalPlotWithCursorModel}
import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.{DisplayUnitsPo, PlotPo, TrackEventPo}
import com.mitaria.mmd.specs.AbstractMMDSpecs
import info.td.common.gettext.EmptyPo
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.scalaplot.ValueFormatterLocale
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

/**
 * The live plot of a running measurement: the specs' snakes figures, one below the other, each
 * following the newest data of its signal until the measurement stops.
 */
class SwingMeasurementPlot(measuring: Measuring, specs: AbstractMMDSpecs, plotPo: PlotPo, displayUnitsPo: DisplayUnitsPo,
                           valueFormatterLocale: ValueFormatterLocale) {
  /**
   * MMD and Skokan insert no track events: the figures' events key names no signal, and there is
   * nothing of them to translate.
   */
  private val trackEventPo = new TrackEventPo(EmptyPo(caseSensitive = true))

  private val figures = specs.snakesFigureDescriptors.map(descriptor =>
    new DASSnakesFigure(measuring.domainDistanceSteps, descriptor, specs.plotBuffersDistance,
      SignalKey(descriptor.signalKey.domain, "Events"), None)(valueFormatterLocale, trackEventPo, displayUnitsPo, plotPo))

  private val updaters = DASDataUpdaters.sequence(figures.map(_.subscribeToModelAndGetUpdaters(HorizontalPlotWithCursorModel(Observable.never))))

  measuring.measurementModel.newSignalDataSource.subscribe(signalDataCollection =>
    updaters.newDataUpdaters.foreach(_.updateFromNewData(signalDataCollection)), NonFailingSubscribeErrorHandler)

  /** Each figure under the name of its signal, its controls (zoom to default fits its values) beside it. */
  val panel = new JPanel(new MigLayout("insets 0, wrap 2", "[grow,fill][]", ""))
  specs.snakesFigureDescriptors.zip(figures).foreach { case (descriptor, figure) =>
    panel.add(new JLabel(plotPo.t(descriptor.signalKey.signalID)), "span 2")
    panel.add(figure, "grow, push")
    panel.add(new VerticalPanelWithFigureControls(figure.figureControlButtons).panel, "top")
  }
}
