/*
 * Keeps an iso signal's columns in a ring buffer and shows them through one height-map plot part.
 * The ring buffer updater calls `receivedColumns` for each accepted batch, and as a side effect
 * that call records how many values the newest column has. The data provider reads that count for
 * its y range, and the ring buffer for its x range and columns. The plot parts and updaters are
 * built first, and `setUpPlot` runs last, because it reads them.
 */
package com.mitaria.das.gui.swing.plots

import com.mitaria.das.{DisplayUnitsPo, PlotPo}
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.gui.dataupdater.{BadSignalType, DASDataUpdaters}
import com.mitaria.das.protobuf.{SignalData, SignalDataType, SignalKey}
import com.mitaria.das.specs.IsoFigureDescriptor
import info.td.scalaplot.{DataRange, PickInfo, ValueFormatterLocale}
import info.td.scalaplot.plotparts._

/**
 * A height map of an iso signal along the track: each sample is a column of values across the track, coloured by the
 * descriptor's palette. Across the track the plot shows the values' indices.
 */
class DASIsoFigure(domainDistanceSteps: DomainDistanceSteps, figureDescriptor: IsoFigureDescriptor, plotBuffersDistance: Double,
                   totalDataRangeXIfOffline: Option[DataRange])
                  (implicit valueFormatterLocale: ValueFormatterLocale, displayUnitsPo: DisplayUnitsPo, plotPo: PlotPo)
  extends HorizontalDASFigureWithCursor(domainDistanceSteps, figureDescriptor.signalKey, figureDescriptor.plotDescriptor.xUnit,
    plotBuffersDistance, totalDataRangeXIfOffline) {

  private val signalKey = figureDescriptor.signalKey
  private val palette = figureDescriptor.plotDescriptor.palette

  val plot = new DASIsoPlot(screenBoundsSource, figureDescriptor.plotDescriptor, plotPo, displayUnitsPo)

  /**
   * The number of values in the newest column.
   */
  @volatile private var numberOfValuesAcross = 0

  /**
   * The columns are keyed by their sample index, and hold the values in the palette's unit.
   */
  private def receivedColumns(signalData: SignalData): Either[BadSignalType, Seq[HeightMapColumn[Int]]] =
    // Any other data type is reported as a bad signal type and nothing is stored.
    if (signalData.signalDataType != SignalDataType.yPlots)
      Left(BadSignalType(signalKey, Set(SignalDataType.yPlots), signalData.signalDataType))
    else {
      // An empty batch leaves the count as it was. The field is volatile because the updater
      // writes it while painting reads it.
      signalData.yPlots.lastOption.foreach(column => numberOfValuesAcross = column.yValues.size)
      // Each column takes the batch's start index plus its position in the batch. A batch at index
      // 100 with three columns gives columns 100, 101 and 102. The conversion to display units
      // runs on each lookup rather than being stored.
      Right(signalData.yPlots.zipWithIndex.map { case (column, offset) =>
        HeightMapColumn(signalData.index.toInt + offset, (index: Int) => palette.displayUnit.toDisplayValue(column.yValues(index)))
      })
    }

  /**
   * A sample the ring buffer misses becomes a column whose every value is NaN.
   */
  protected val ringBufferUpdater = DASRingBufferDataUpdater[HeightMapColumn[Int]](signalKey, receivedColumns,
    index => HeightMapColumn(index, _ => Double.NaN), ringBufferSize, isOffline)(paintLock)

  private val dataProvider = new EquidistantXPlotPartDataProvider[HeightMapColumn[Int]] with HeightMapDataProvider[Int]
    with DASPlotPartDataProvider {
    def xRange: EquidistantRange = ringBufferUpdater.ringBufferDataProvider.xRange(xStep)

    def yValue(index: Int): HeightMapColumn[Int] = ringBufferUpdater.ringBufferDataProvider.yValue(index)

    // While the ring buffer is empty the range has no rows, so a count left over from earlier data
    // draws nothing.
    def yRange: EquidistantRange = EquidistantRange(0, if (xRange.numberOfPoints == 0) 0 else numberOfValuesAcross, 1)

    def dataUpdatesSource = ringBufferUpdater.dataUpdatesSource
  }

  // The palette is converted to honour the display units, matching the converted column values.
  // The minimum is used wherever values are aggregated.
  plot.setDASPlotParts(Seq(new HeightMapPlotPart(dataProvider, plot, palette.toHeightMapPaletteHonoringDisplayUnits,
    CommonAggregateFunctions.takeMinimum) with DASPlotPart {
    // There is no latest-value readout for this plot.
    def latestValuePickInfo(valueFormatterLocale: ValueFormatterLocale): Option[PickInfo] = None
  }))

  protected def dataUpdaters: DASDataUpdaters = DASDataUpdaters(ringBufferUpdater)

  /**
   * Offline, only this figure's own signal is requested for missing samples.
   */
  protected def historicalSignalKeys: Seq[SignalKey] = Seq(signalKey)

  // This comes last because it subscribes to the plot and the ring buffer updater built above.
  setUpPlot()
}
