/*
 * Draws dashed line segments and square point markers with Java 2D, all in one color and width.
 */
package info.td.scalaplot

import java.awt.geom.{Line2D, Rectangle2D}
import java.awt.{BasicStroke, Color, Graphics2D}

case class LineStyleDashed(width: Float, color: Color, dashPattern: Array[Float],
                           dashPhase: Float = 0f) extends LineStyle {
  /**
   * Built once per style and reused by every line draw; butt caps end each dash exactly at its
   * pattern length.
   */
  val stroke = new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dashPattern, dashPhase)
  def drawLine(g: Graphics2D, point1: ScreenPoint, point2: ScreenPoint) {
    g.setColor(color)
    g.setStroke(stroke)
    g.draw(new Line2D.Double(point1.toPoint2D, point2.toPoint2D))
  }
  def drawPoint(g: Graphics2D, point: ScreenPoint) {
    g.setColor(color)
    // Fills a width-sized square centred on the point, without the dash stroke, e.g. width 4 at
    // (10, 10) covers 8 to 12.
    g.fill(new Rectangle2D.Double(point.x - width / 2, point.y - width / 2, width, width))
  }
}
