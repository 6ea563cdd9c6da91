/*
 * Paints a background by filling the rectangle with an opaque color and then drawing a one-pixel
 * border, gray by default, over the fill.
 */
package info.td.scalaplot.utils

import java.awt._

import info.td.scalaplot.ScreenRectangle

case class SolidRectangleBackground(fillColor:Color, borderColor:Color = Color.GRAY) extends BackgroundProperties {
  def draw(g: Graphics2D, rectangle: ScreenRectangle) {
    g.setStroke(new BasicStroke(1f))
    g.setColor(fillColor)
    g.fill(rectangle.snappedForFillInside)
    g.setColor(borderColor)
    g.draw(rectangle.snappedForDrawInside)
  }
}
