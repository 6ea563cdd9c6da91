package info.td.scalaplot

import java.awt.geom.Point2D

/**
 * A point in screen coordinates: x grows to the right, y grows downwards.
 */
case class ScreenPoint(x: Double, y: Double) {
  def toPoint2D: Point2D = new Point2D.Double(x, y)
}
