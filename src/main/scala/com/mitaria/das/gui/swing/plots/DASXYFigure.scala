package com.mitaria.das.gui.swing.plots

import com.mitaria.das.{DisplayUnitsPo, PlotPo}
import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.specs.{SignalDescriptor, XYFigureDescriptor}
import info.td.scalaplot._
import info.td.scalaplot.plotcontroller.{AutoCADPlotController, CrossHairPickerPainter}
import info.td.scalaplot.plotparts.XYPlotPart
import info.td.scalaplot.utils.RichString
import rx.lang.scala.Observable

import scala.concurrent.duration._

/**
 * The XY plots of a figure descriptor, one below the other, each showing the newest sample of its signals (the newest
 * profile, say), redrawn at most as often as the plot updates are sampled. Each plot fits its data when the first
 * data arrive, and again on "Zoom to default".
 */
abstract class DASXYFigure(figureDescriptor: XYFigureDescriptor, plotPo: PlotPo, displayUnitsPo: DisplayUnitsPo,
                           valueFormatterLocale: ValueFormatterLocale) extends DASFigure()(valueFormatterLocale) {

  /**
   * The bounds of the plot with the given index within the figure; by default the plots share the height equally.
   */
  def plotBounds(figureScreenBounds: ScreenRectangle, index: Index): ScreenRectangle =
    figureScreenBounds.verticalSplit(index, figureDescriptor.plotDescriptors.size)

  /**
   * Parts, with their updaters, that a subclass adds to a plot besides those of the plot's signals.
   */
  def customPlotPartsAndUpdatersForDescriptor(plot: DASXYPlot, plotUpdatesSampler: Observable[Unit]): (Seq[DASPlotPart], DASDataUpdaters) =
    (Seq.empty, DASDataUpdaters.empty)

  /**
   * The data updates of the plot parts are passed on at most this often.
   */
  private lazy val plotUpdatesSampler: Observable[Unit] = Observable.interval(100.millis).map(_ => ()).share

  lazy val plots: Seq[DASXYPlot] = figureDescriptor.plotDescriptors.zipWithIndex.map { case (plotDescriptor, index) =>
    new DASXYPlot(screenBoundsSource.map(plotBounds(_, index)), plotDescriptor, plotPo, displayUnitsPo)
  }

  protected[this] def dasPlots: Seq[DASPlot] = plots

  private var controllers = Seq.empty[AutoCADPlotController]

  private def fitDataToScreen(controller: AutoCADPlotController): Unit = paintLock.synchronized(controller.fitDataToScreen())

  protected def zoomToDefault(): Unit = controllers.foreach(fitDataToScreen)

  private def signalPartAndUpdaters(plot: DASXYPlot, signalDescriptor: SignalDescriptor): (DASPlotPart, DASDataUpdaters) = {
    val dataProvider = new DASXYPlotPartDataProvider {
      override def dataUpdatesSource: Observable[Boolean] =
        DASXYPlotPartDataProvider.sampleUpdates(super.dataUpdatesSource, plotUpdatesSampler)
    }
    val plotPart = new XYPlotPart(dataProvider, plot) with DASPlotPart {
      override def plotTitle: RichString = new RichString(plotPo.t(signalDescriptor.name))
      override def linePlottingProperties = LinePlottingProperties(LineStyleSimple(1f, signalDescriptor.color))
      def latestValuePickInfo(valueFormatterLocale: ValueFormatterLocale): Option[PickInfo] = None
    }
    import plot.plotDescriptor.{xUnit, yUnit}
    (plotPart, DASDataUpdaters(Seq(
      new DASXYNewDataUpdater(signalDescriptor.signalKey, dataProvider, xUnit, yUnit)(paintLock),
      new DASXYHistoricalDataUpdater(signalDescriptor.signalKey, dataProvider, xUnit, yUnit)(paintLock))))
  }

  private def preparePlot(plot: DASXYPlot): DASDataUpdaters = {
    val (signalParts, signalUpdaters) = plot.plotDescriptor.signalDescriptors.map(signalPartAndUpdaters(plot, _)).unzip
    val (customParts, customUpdaters) = customPlotPartsAndUpdatersForDescriptor(plot, plotUpdatesSampler)
    plot.setDASPlotParts(signalParts ++ customParts)

    val controller = new AutoCADPlotController(plot, CrossHairPickerPainter)
    plot.axisX.subscribeToDataRangeSource(controller.axisXDataRangeSource)
    plot.axisY.subscribeToDataRangeSource(controller.axisYDataRangeSource)
    addPlot(plot, controller)
    controllers :+= controller
    Observable.from(signalParts).flatMap(_.changedSource).take(1).subscribe(_ => fitDataToScreen(controller))
    // DASPlot reports no part changes to the figure, so the controller redraws the plot.
    val partsChangedSource = Observable.from(plot.dasPlotParts).flatMap(_.changedSource)
    partsChangedSource.subscribe(_ => controller.redraw())

    DASDataUpdaters.sequence(signalUpdaters) ++ customUpdaters
  }

  private lazy val updaters: DASDataUpdaters = DASDataUpdaters.sequence(plots.map(preparePlot))

  /**
   * Builds the plots' parts on the first call; every call gives the same updaters.
   */
  def prepareAndGetUpdaters(): DASDataUpdaters = updaters
}
