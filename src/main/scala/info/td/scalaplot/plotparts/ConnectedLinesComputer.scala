/*
 * Reduces a snake plot with many samples per pixel column to one vertical line per column, folding
 * each column's screen y values into a MaybeConnectedLine's minimum and maximum. A small state
 * machine in verticalLineInProgress records whether the next line should join the previous one. A
 * NaN value ends the current line and breaks the chain.
 */
package info.td.scalaplot.plotparts

import info.td.scalaplot.utils.Graphics2DHelpers._
import info.td.scalaplot.{AxisX, AxisY}

import scala.collection.mutable

private[plotparts] class ConnectedLinesComputer {
  def computeCompressedLines(axisX: AxisX, axisY: AxisY, dataProvider: SnakePlotPartDataProvider): Seq[MaybeConnectedLine] = {
    val result = mutable.Buffer[MaybeConnectedLine]()
    // Starting unconnected means the first line never gets a joining segment.
    var verticalLineInProgress: MaybeConnectedLineInProgress = WaitingForDisjointLine

    def maybeAddCurrentLineToResult(): Unit = {
      verticalLineInProgress match {
        case line: MaybeConnectedLine => result += line
        case _ =>
      }
    }

    val dataIndicesPackedByPixels = dataProvider.xRange.findDataIndicesPackedByPixels(axisX)
    for (dataIndicesAtPixel <- dataIndicesPackedByPixels) {
      val currentPixel = dataIndicesAtPixel.pixel
      for (dataIndex <- dataIndicesAtPixel.dataIndices) {
        val yValue = dataProvider.yValue(dataIndex)
        // A NaN inside a column yields two lines at the same x; for values 3, NaN, 5 the second
        // line (5 to 5) is unconnected.
        if (yValue.isNaN) {
          maybeAddCurrentLineToResult()
          verticalLineInProgress = WaitingForDisjointLine
        } else {
          verticalLineInProgress match {
            case maybeConnectedLine: MaybeConnectedLine => maybeConnectedLine.extendWithPoint(axisY.screenValue(yValue))
            case WaitingForLineToConnect =>
              verticalLineInProgress = new MaybeConnectedLine(currentPixel.snappedToPixelCenter, axisY.screenValue(yValue), true)
            case WaitingForDisjointLine =>
              verticalLineInProgress = new MaybeConnectedLine(currentPixel.snappedToPixelCenter, axisY.screenValue(yValue), false)
          }
        }
      }

      // Each finished column line is stored, and the next column's first valid point will connect
      // to it; a column ending on NaN leaves the state disjoint.
      verticalLineInProgress match {
        case maybeConnectedLine: MaybeConnectedLine =>
          result += maybeConnectedLine
          verticalLineInProgress = WaitingForLineToConnect
        case _ =>
      }
    }
    maybeAddCurrentLineToResult()

    result.toSeq
  }
}
