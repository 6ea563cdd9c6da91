/*
 * Draws one data series as a continuous line clipped to the plot's data area, and finds the data
 * point nearest a screen position for picking. Painting streams every provider point into a
 * ContinuousLinePlotter. The two pick methods each iterate the provider again and keep points
 * inside the visible axis ranges. They measure distances in screen pixels through plot.screenPoint
 * and turn the winner into a result with pickInfoFor.
 */
package info.td.scalaplot.plotparts

import java.awt.Graphics2D

import info.td.scalaplot._
import info.td.scalaplot.utils.Graphics2DUtils

class XYPlotPart(override val dataProvider: XYPlotPartDataProvider,
                 plot: Plot) extends LinePlotPart(plot) {
  def paintPlotPart(g: Graphics2D): Unit = {
    // The data bounds serve both as the Graphics2D clip and as the plotter's own clipRectangle.
    Graphics2DUtils.withClipDo(g, plot.screenDataBounds) {
      val linePlotter = new ContinuousLinePlotter(g,
                                                  plot,
                                                  linePlottingProperties,
                                                  clipRectangle = Some(plot.screenDataBounds))

      for (point <- dataProvider.iterateValues) {
        linePlotter.addPoint(point)
      }
    }
  }

  def pickVertical(where: ScreenPoint, valueFormatterLocale: ValueFormatterLocale): Option[PickInfo] = {
    def horizontalDistance(point: DataPoint): Double = {
      (plot.screenPoint(point).x - where.x).abs
    }

    def verticalDistance(point: DataPoint): Double = {
      (plot.screenPoint(point).y - where.y).abs
    }

    val yDataRange = plot.axisY.dataRange
    // Only the y range is checked here; x is limited by the 10-pixel horizontal window that
    // follows.
    val pointsToExamine = dataProvider.iterateValues.filter {
                                                              point => yDataRange.contains(point.y)
                                                            }

    val candidatePoints = pointsToExamine.filter {
                                                   point => horizontalDistance(point) < 10
                                                 }.toList

    if (candidatePoints.isEmpty) return None

    // Points within one pixel horizontally count as lying on the cursor's vertical, and vertical
    // distance decides among them. For example, a point at dx 0.5, dy 30 beats one at dx 3, dy 0.
    val pointsOnTheSameVertical = candidatePoints.filter {
                                                           point => horizontalDistance(point) <= 1
                                                         }

    val closestDataPoint = if (pointsOnTheSameVertical.isEmpty) {
      candidatePoints.minBy {
                             point => horizontalDistance(point)
                           }
    } else {
      pointsOnTheSameVertical.minBy {
                                     point => verticalDistance(point)
                                   }
    }

    Some(pickInfoFor(closestDataPoint)(valueFormatterLocale))
  }

  def pickClosest(where: ScreenPoint, valueFormatterLocale: ValueFormatterLocale): Option[PickInfo] = {
    def square(x: Double): Double = x * x

    def squaredDistance(point: DataPoint): Double = {
      square((plot.screenPoint(point).x - where.x).abs) +
      square((plot.screenPoint(point).y - where.y).abs)
    }

    val xDataRange = plot.axisX.dataRange
    val yDataRange = plot.axisY.dataRange
    val pointsToExamine = dataProvider.iterateValues.filter {
                                                              point =>
                                                                xDataRange.contains(point.x) &&
                                                                yDataRange.contains(point.y)
                                                            }

    // minBy throws on an empty collection, so this check must come first.
    if (pointsToExamine.isEmpty) return None

    val closestPoint = pointsToExamine.minBy {
                                               point => squaredDistance(point)
                                             }

    val distance = math.sqrt(squaredDistance(closestPoint))
    // A point at dx 12, dy 16 lies exactly 20 pixels away and is rejected.
    if (distance < 20) {
      Some(pickInfoFor(closestPoint)(valueFormatterLocale))
    } else {
      None
    }
  }

  override def pick(where: ScreenPoint)(implicit valueFormatterLocale: ValueFormatterLocale): Option[PickInfo] = {
    // Picking uses the Euclidean search rather than pickVertical.
    pickClosest(where, valueFormatterLocale)
  }
}
