package info.td.scalaplot.plotparts

import info.td.scalaplot.{Axis, DataRange}

/**
 * Sampled range of numberOfPoints equidistant points beginning at start.
 */
case class EquidistantRange(
                           /**
                            * First of numberOfPoints.
                            */
                           start:Double,
                           numberOfPoints:Int,
                           /**
                             * Difference between adjacent points.
                             */
                           step:Double) {
  final def value(index:Int):Double = start + step * index

  /** @return index might be negative or >= numberOfPoints. */
  private def uncheckedIndexOfPointLeftOf(x: Double): Int = ((x - start) / step).toInt

  /**
   * @return indices of points around the range, limited to valid indices; empty if numberOfPoints == 0 */
  def indicesOfPointsJustAround(range: DataRange): Range =
    // Without this guard the upper bound numberOfPoints - 1 would be -1.
    if(numberOfPoints==0) 0 until 0 else {
      val index1 = uncheckedIndexOfPointLeftOf(range.minimum)
      val index2 = uncheckedIndexOfPointLeftOf(range.maximum)
      if( index1 < index2 )
        // Step may be negative, so the point at range.minimum can have the larger index. Example:
        // start 0, step 2, 10 points, range [3,7] gives 1 to 4, which covers values 2 to 8.
        index1.max(0) to (index2+1).min(numberOfPoints - 1)
      else
        index2.max(0) to (index1+1).min(numberOfPoints - 1)
    }

  /** Not checking whether range makes sense, might return negative or >=numberOfPoints values in the range */
  def uncheckedIndicesOfPointsJustAround(range: DataRange): Range = {
    val index1 = uncheckedIndexOfPointLeftOf(range.minimum)
    val index2 = uncheckedIndexOfPointLeftOf(range.maximum)
    index1 to index2
  }

  // TODO AnyVal class with foreach?
  def iterateIndices(indices:Range): Iterator[Int] =
    // indices.min throws on an empty range.
    if(indices.isEmpty) Iterator.empty
    else new Iterator[Int] {
      private var index = indices.min
      def hasNext: Boolean = indices.contains(index)
      def next(): Int = { val oldIndex = index; index += 1; oldIndex }
    }

  // TODO move to different class, separate calculations from data
  def dataBounds:DataRange =
    if(numberOfPoints==0)
      DataRange.invalid
    else
      // Example: start 1, step 0.5, 5 points gives DataRange(1, 3).
      DataRange( start, start + step * (numberOfPoints-1) )

  /**
   * For given axis and pixel on that axis, returns range of point indices in this data that correspond to this pixel.
   * Assumes ascending coordinates.
   * MAY RETURN EMPTY RANGE before or after the indices.
   */
  private def findDataIndicesRangeInPixelAscending(axis:Axis, pixel:Int): Option[Range] = {
    // value of last point is on the left of pixel
    if(axis.screenValue( value(numberOfPoints-1) ) <= pixel )
      // No point can fall in [pixel, pixel+1).
      None
    // value of first point is on the right of pixel
    else if(axis.screenValue( value(0) ) >= pixel + 1 )
      None
    else {
      val dataLow = axis.dataValue(pixel)
      val dataHigh = axis.dataValue(pixel + 1)
      // This is the point at or left of dataLow. If it lies strictly left, it belongs to the
      // previous pixel, so the low index moves one to the right.
      val potentialLowIndex = uncheckedIndexOfPointLeftOf(dataLow).max(0)
      val lowIndex =
        if( value(potentialLowIndex) < dataLow )
          potentialLowIndex + 1
        else
          potentialLowIndex
      val highIndex = uncheckedIndexOfPointLeftOf(dataHigh).min(numberOfPoints - 1)
      Some(lowIndex to highIndex)
    }
  }

  /**
   * For given axis and pixel on that axis, returns range of point indices in this data that correspond to this pixel.
   * Assumes DEscending coordinates.
   * MAY RETURN EMPTY RANGE before or after the indices.
   */
  private def findDataIndicesRangeInPixelDescending(axis:Axis, pixel:Int): Option[Range] = {
    // value of last point is on the right of pixel
    if(axis.screenValue( value(numberOfPoints-1) ) >= pixel + 1 )
      None
    // value of first point is on the left of pixel
    else if( axis.screenValue( value(0) ) <= pixel )
      None
    else {
      // On a descending axis, the right pixel edge maps to the smaller data value.
      val dataLow = axis.dataValue(pixel+1)  // HERE +1
      val dataHigh = axis.dataValue(pixel)   // HERE +0
      val potentialLowIndex = uncheckedIndexOfPointLeftOf(dataLow).max(0)
      val lowIndex =
        if( value(potentialLowIndex) < dataLow )
          potentialLowIndex + 1
        else
          potentialLowIndex
      val highIndex = uncheckedIndexOfPointLeftOf(dataHigh).min(numberOfPoints - 1)
      Some(lowIndex to highIndex)
    }
  }

  /** Packs indices by available pixels on given axis */
  def findDataIndicesPackedByPixels(axis:Axis):Seq[EquidistantRange.DataIndicesAtPixel] =
    if(numberOfPoints == 0)
      Seq.empty
    else if (numberOfPoints==1) {
      // With a single point the direction is unknown, so only that point's own pixel is reported.
      Seq( EquidistantRange.DataIndicesAtPixel(
        axis.screenValue( value(0) ).toInt, 0 to 0) )
    } else {
      val wholePixelsRange = // this should be defined by axis.fromPixel
        if(axis.screenRange.minimum < axis.screenRange.maximum)
          axis.screenRange.minimum.round.toInt until axis.screenRange.maximum.round.toInt
        else
          axis.screenRange.maximum.round.toInt until axis.screenRange.minimum.round.toInt
      // The direction comes from the screen positions of the first two points. This covers both a
      // negative step and an inverted axis.
      if(axis.screenValue(value(1))>axis.screenValue(value(0)))
        wholePixelsRange.flatMap{ pixel =>
          findDataIndicesRangeInPixelAscending(axis, pixel).map( dataIndices =>
            EquidistantRange.DataIndicesAtPixel(pixel, dataIndices)
          )
        }
      else
        // Walking pixels from high to low keeps the output ordered by rising point index.
        wholePixelsRange.reverse.flatMap{ pixel =>
          findDataIndicesRangeInPixelDescending(axis, pixel).map(dataIndices =>
            EquidistantRange.DataIndicesAtPixel(pixel, dataIndices)
          )
        }
    }
}

object EquidistantRange {

  /** Points under one pixel. */
  case class DataIndicesAtPixel(pixel:Int, dataIndices:Range)

}
