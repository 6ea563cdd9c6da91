package info.td.scalaplot.plotparts

import info.td.scalaplot.{DataPoint, DataRange}

/**
 * Data for an XYPlotPart.
 */
abstract class XYPlotPartDataProvider extends PlotPartDataProvider {
  /**
   * The number of points supplied by this data provider. Points are identified by an index from 0 (inclusive) to
   * numberOfPoints (exclusive).
   */
  def numberOfPoints: Int

  /**
   * The x-value of the point with the given index.
   *
   * @param index index from 0 (inclusive) to numberOfPoints (exclusive).
   */
  def xValue(index: Int): Double

  /**
   * The y-value of the point with the given index.
   *
   * @param index index from 0 (inclusive) to numberOfPoints (exclusive).
   */
  def yValue(index: Int): Double

  /**
   * Iterates over all values of this data provider.
   */
  def iterateValues: Iterator[DataPoint] = {
    // next() does not check hasNext, so calling it past the end passes an out-of-range index to
    // point.
    new Iterator[DataPoint] {
      var index = 0

      // numberOfPoints is read again on every call, so a provider whose count changes during
      // iteration changes where it stops.
      def hasNext: Boolean = index < numberOfPoints

      def next(): DataPoint = {
        val oldIndex = index
        index += 1

        point(oldIndex)
      }
    }
  }

  /**
   * Returns the indexed point as a DataPoint object.
   *
   * @param index index from 0 (inclusive) to numberOfPoints (exclusive).
   * @return the indexed point as a DataPoint object.
   */
  def point(index: Int): DataPoint = DataPoint(xValue(index), yValue(index))

  private def dataBounds(retrieveValueByIndexFunc: (Int) => Double, filterByIndexFunc: (Int) => Boolean): DataRange =
    // Only an empty provider gives DataRange.invalid. If every point is filtered out or
    // non-finite, the result is DataRange(NaN, NaN).
    if (numberOfPoints == 0) DataRange.invalid
    else {
      // NaN means no value seen yet; the first finite value replaces it.
      var minimum = Double.NaN
      var maximum = Double.NaN

      for (index <- 0 until numberOfPoints if filterByIndexFunc(index)) {
        val y = retrieveValueByIndexFunc(index)

        // NaN and infinite values are skipped. For example, values NaN, 3, -Infinity, 1 give the
        // range 1 to 3.
        if (!y.isNaN && !y.isInfinity) {
          if (minimum.isNaN) {
            minimum = y
          } else {
            minimum = minimum.min(y)
          }

          if (maximum.isNaN) {
            maximum = y
          } else {
            maximum = maximum.max(y)
          }
        }
      }

      DataRange(minimum, maximum)
    }

  def dataBoundsX: DataRange = dataBounds(xValue, _ => true)

  /**
   * Only points whose x lies in range contribute to the y bounds.
   */
  def dataBoundsYAt(range: DataRange): DataRange = dataBounds(yValue,
                                                      index => range.contains(xValue(index)))
}
