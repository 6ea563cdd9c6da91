/*
 * Shows one value signal as a snake and its track events as text boxes, both read from data
 * providers that the core's updates fill. Whether the figure is offline decides two things
 * together: which kind of ring buffer updater is used, and which kind of track-event provider is
 * used. Both updaters are handed out by `dataUpdaters`, and offline requests cover both signals.
 * The plot parts and updaters are built first, and `setUpPlot` runs last.
 */
package com.mitaria.das.gui.swing.plots

import com.mitaria.das.{DisplayUnitsPo, PlotPo, TrackEventPo}
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.gui.dataupdater.{BadSignalType, DASDataUpdaters}
import com.mitaria.das.protobuf.{SignalData, SignalDataType, SignalKey}
import com.mitaria.das.specs.{AxisDescriptor, DisplayUnit, LinearAxisDescriptor, PlotDescriptor, SnakesFigureDescriptor}
import info.td.scalaplot.{DataRange, PickInfo, ValueFormatterLocale}
import info.td.scalaplot.plotparts.{EquidistantRange, SnakePlotPart, SnakePlotPartDataProvider}

/**
 * The values of a signal along the track, as a line (a "snake"), in a plot with axes but no axis labels; the distance
 * is shown in the descriptor's display unit. The track events of `eventsSignalKey` are shown as text boxes.
 */
class DASSnakesFigure(domainDistanceSteps: DomainDistanceSteps, figureDescriptor: SnakesFigureDescriptor, plotBuffersDistance: Double,
                      eventsSignalKey: SignalKey, totalDataRangeXIfOffline: Option[DataRange])
                     (implicit valueFormatterLocale: ValueFormatterLocale, trackEventPo: TrackEventPo,
                      displayUnitsPo: DisplayUnitsPo, plotPo: PlotPo)
  extends HorizontalDASFigureWithCursor(domainDistanceSteps, figureDescriptor.signalKey, figureDescriptor.displayUnit,
    plotBuffersDistance, totalDataRangeXIfOffline) {

  private val signalKey = figureDescriptor.signalKey

  /**
   * The x unit is the same display unit the figure passes to its parent, so the axis agrees with
   * the cursor and the visible range. The y axis has no unit.
   */
  val plot: DASPlot = new DASPlot(screenBoundsSource) {
    val plotPo: PlotPo = DASSnakesFigure.this.plotPo
    val displayUnitsPo: DisplayUnitsPo = DASSnakesFigure.this.displayUnitsPo
    val plotDescriptor: PlotDescriptor = new PlotDescriptor {
      // The axis names are a single space, not empty.
      val xName = " "
      val yName = " "
      val xUnit: DisplayUnit = figureDescriptor.displayUnit
      val yUnit: DisplayUnit = DisplayUnit.none
      val xAxisDescriptor: AxisDescriptor = LinearAxisDescriptor
      val drawLegend = false
    }
  }

  /**
   * Only plain y values are accepted, as they are received. Any other data type is reported as
   * bad, and nothing is stored.
   */
  private def receivedValues(signalData: SignalData): Either[BadSignalType, Seq[Double]] =
    if (signalData.signalDataType == SignalDataType.yValues) Right(signalData.yValues)
    else Left(BadSignalType(signalKey, Set(SignalDataType.yValues), signalData.signalDataType))

  protected val ringBufferUpdater =
    // A sample the ring buffer misses becomes NaN.
    DASRingBufferDataUpdater[Double](signalKey, receivedValues, _ => Double.NaN, ringBufferSize, isOffline)(paintLock)

  /**
   * The x range is spaced by `xStep`, the sample distance in display units, so snake points line
   * up with the cursor and the scroll range.
   */
  private val snakeDataProvider = new SnakePlotPartDataProvider with DASPlotPartDataProvider {
    def xRange: EquidistantRange = ringBufferUpdater.ringBufferDataProvider.xRange(xStep)

    def yValue(index: Int): Double = ringBufferUpdater.ringBufferDataProvider.yValue(index)

    def dataUpdatesSource = ringBufferUpdater.dataUpdatesSource
  }

  /**
   * The same offline choice as the ring buffer's. Positions are given by the SI step and shown in
   * the figure's display unit.
   */
  private val trackEventsDataProvider =
    if (isOffline) new DASTrackEventTextBoxesHistoricalDataProvider(eventsSignalKey, domainDistanceStep, figureDescriptor.displayUnit, trackEventPo, displayUnitsPo)
    else new DASTrackEventTextBoxesNewDataProvider(eventsSignalKey, domainDistanceStep, figureDescriptor.displayUnit, trackEventPo, displayUnitsPo)

  plot.setDASPlotParts(Seq(
    new SnakePlotPart(snakeDataProvider, plot) with DASPlotPart {
      def latestValuePickInfo(valueFormatterLocale: ValueFormatterLocale): Option[PickInfo] = None
    },
    new DASTextBoxPlotPart(trackEventsDataProvider, plot)))

  /**
   * Both updaters are listed, so each batch from the core reaches the snake and the track events
   * alike.
   */
  protected def dataUpdaters: DASDataUpdaters = DASDataUpdaters(Seq(ringBufferUpdater, trackEventsDataProvider))

  /**
   * Offline, every missing range is requested for both the values and the events.
   */
  protected def historicalSignalKeys: Seq[SignalKey] = Seq(signalKey, eventsSignalKey)

  // This comes last because it subscribes to the plot and the ring buffer updater built above.
  setUpPlot()
}
