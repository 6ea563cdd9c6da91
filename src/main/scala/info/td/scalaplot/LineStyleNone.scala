/*
 * Style that paints nothing for lines or points; its color is still black.
 */
package info.td.scalaplot

import java.awt.{Color, Graphics2D}

object LineStyleNone extends LineStyle {
  def drawLine(g: Graphics2D, point1: ScreenPoint, point2: ScreenPoint) {}
  def drawPoint(g: Graphics2D, point: ScreenPoint) { }
  def color = Color.BLACK
}
