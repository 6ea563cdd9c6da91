package info.td.scalaplot

import java.awt.Graphics2D

/**
 * Draws a line through the points in the order they are added. A point with a NaN coordinate
 * breaks the line: the next point starts a new one. With a clip rectangle, segments and points
 * that lie wholly outside it are skipped.
 */
class ContinuousLinePlotter(g: Graphics2D, plot: Plot, properties: LinePlottingProperties, clipRectangle: Option[ScreenRectangle]) {
  private var lastPoint: Option[ScreenPoint] = None

  def addPoint(point: DataPoint): Unit = addScreenPoint(plot.screenPoint(point))

  def addScreenPoint(point: ScreenPoint): Unit = {
    if (point.x.isNaN || point.y.isNaN) {
      lastPoint = None
    } else {
      for (previous <- lastPoint if !isOutside(previous, point))
        properties.lineStyle.drawLine(g, previous, point)
      if (!isOutside(point, point))
        properties.pointStyle.drawPoint(g, point)
      lastPoint = Some(point)
    }
  }

  /** Both points lie beyond the same edge of the clip rectangle. */
  private def isOutside(point1: ScreenPoint, point2: ScreenPoint): Boolean = clipRectangle.exists { r =>
    (point1.x < r.left && point2.x < r.left) || (point1.x > r.right && point2.x > r.right) ||
      (point1.y < r.top && point2.y < r.top) || (point1.y > r.bottom && point2.y > r.bottom)
  }
}
