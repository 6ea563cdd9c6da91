/*
 * Supplies y values by index over an equidistant x range, and derives y bounds and data points
 * from them.
 */
package info.td.scalaplot.plotparts

import info.td.scalaplot.{DataPoint, DataRange}

abstract class SnakePlotPartDataProvider extends EquidistantXPlotPartDataProvider[Any] {
  def yValue(index: Int): Double

  def dataBoundsYAt(dataRange: DataRange): DataRange = if (xRange.numberOfPoints == 0) DataRange.invalid
  else {
    var minimum: Double = Double.NaN
    var maximum: Double = Double.NaN
    for (index <- xRange indicesOfPointsJustAround dataRange) {
      val y = yValue(index)
      // NaN and infinite values are skipped; if none remain, both bounds stay NaN.
      if (!y.isNaN && !y.isInfinity) {
        minimum = if (minimum.isNaN) y else minimum min y
        maximum = if (maximum.isNaN) y else maximum max y
      }
    }
    DataRange(minimum, maximum)
  }

  def iteratePointsWithIndices(indices: Range): Iterator[DataPoint] = {
    for (index <- xRange iterateIndices indices) yield DataPoint(xRange.value(index), yValue(index))
  }
}
