package info.td.scalaplot

import java.awt.Graphics2D

/**
 * Marks a single point of a line.
 */
trait PointStyle {
  def drawPoint(g: Graphics2D, point: ScreenPoint): Unit
}
