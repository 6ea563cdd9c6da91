/*
 * Marks a point with a filled diamond in one colour, traced as a closed path through four corners.
 */
package info.td.scalaplot

import java.awt.geom.Path2D
import java.awt.{Color, Graphics2D}

/**
 * Filled diamond whose corners lie size pixels from the point.
 */
case class PointStyleDiamond(color: Color, size: Int) extends PointStyle {
  def drawPoint(g: Graphics2D, point: ScreenPoint) {
    val diamond = new Path2D.Double()
    // Corners go top, right, bottom, left: size 3 at (10, 10) gives (10, 7), (13, 10), (10, 13),
    // (7, 10).
    diamond.moveTo(point.x, point.y - size)
    diamond.lineTo(point.x + size, point.y)
    diamond.lineTo(point.x, point.y + size)
    diamond.lineTo(point.x - size, point.y)
    diamond.closePath()
    g.setColor(color)
    g.fill(diamond)
  }
}
