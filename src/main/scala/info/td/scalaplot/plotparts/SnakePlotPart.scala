/*
 * Plots y values sampled at equidistant x positions and picks the data point nearest a screen
 * position. Depending on how many samples fall in one pixel, dense data goes through
 * ConnectedLinesComputer and ConnectedLinesPlotter, while sparse data is fed point by point to a
 * ContinuousLinePlotter. All drawing is clipped to the plot's data bounds.
 */
package info.td.scalaplot.plotparts

import java.awt.Graphics2D

import info.td.scalaplot.utils.Graphics2DUtils
import info.td.scalaplot._

class SnakePlotPart(override val dataProvider: SnakePlotPartDataProvider, plot: Plot) extends LinePlotPart(plot) {
  def iterateVisiblePoints: Iterator[DataPoint] = {
    dataProvider.iteratePointsWithIndices(dataProvider.xRange.indicesOfPointsJustAround(plot.axisX.dataRange))
  }

  def paintPlotPart(g: Graphics2D): Unit = {
    Graphics2DUtils.withClipDo(g, plot.screenDataBounds) {
      // Data units per pixel divided by the x step gives samples per pixel; for a range of 1000
      // over 500 pixels with step 0.5 this is 4, so the compressed path is used.
      val dataPointsDensity: Double =
        plot.axisX.dataRange.length / plot.axisX.screenRange.length / dataProvider.xRange.step
      // With many data points per pixel, draw compressed vertical lines instead of every point
      if (dataPointsDensity > 2) {
        val connectedLines = new ConnectedLinesComputer().computeCompressedLines(plot.axisX, plot.axisY, dataProvider)
        new ConnectedLinesPlotter(g, linePlottingProperties).plot(connectedLines)
      } else {
        val linePlotter = new ContinuousLinePlotter(g, plot, linePlottingProperties, None)
        for (point <- iterateVisiblePoints) linePlotter.addPoint(point)
      }
    }
  }

  override def pick(where: ScreenPoint)(implicit valueFormatterLocale: ValueFormatterLocale): Option[PickInfo] = {
    val yDataRange = plot.axisY.dataRange

    def horizontalDistance(point: DataPoint): Double = (plot.screenPoint(point).x - where.x).abs

    def verticalDistance(point: DataPoint): Double = (plot.screenPoint(point).y - where.y).abs

    def pointsWithinDistance(distance: Int): Iterator[DataPoint] = {
      val dataRangeWithinDistance = DataRange(plot.axisX.dataValue(where.x - distance), plot.axisX.dataValue(where.x + distance))
      dataProvider.iteratePointsWithIndices(dataProvider.xRange.indicesOfPointsJustAround(dataRangeWithinDistance))
        .filter(point => yDataRange.contains(point.y))
    }

    // Searches one pixel either side first, widening to ten pixels only when nothing is found;
    // only points whose y lies in the visible y range count.
    val closeCandidatePoints = pointsWithinDistance(distance = 1)
    val candidatePoints = (if (closeCandidatePoints.nonEmpty) closeCandidatePoints else pointsWithinDistance(distance = 10)).toList
    if (candidatePoints.isEmpty) {
      None
    } else {
      // Within one pixel horizontally, the vertically closest point wins, so in a dense column the
      // point under the cursor is chosen; otherwise the horizontally closest candidate is picked.
      val pointsOnTheSameVertical = candidatePoints.filter(horizontalDistance(_) <= 1.0)
      val closestDataPoint = if (pointsOnTheSameVertical.isEmpty) {
        candidatePoints.minBy(horizontalDistance)
      } else {
        pointsOnTheSameVertical.minBy(verticalDistance)
      }
      Some(pickInfoFor(closestDataPoint))
    }
  }
}
