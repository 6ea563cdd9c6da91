package info.td.scalaplot

import java.awt.{Color, Graphics2D}

/**
 * Draws the segments of a line; as a point style it marks points in the line's manner.
 */
trait LineStyle extends PointStyle {
  def color: Color

  def drawLine(g: Graphics2D, point1: ScreenPoint, point2: ScreenPoint): Unit
}
