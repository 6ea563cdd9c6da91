/*
 * Paints a background whose fill and border each get their own alpha through Graphics2DUtils: the
 * fill first, then a one-pixel border, black at half alpha by default.
 */
package info.td.scalaplot.utils

import java.awt._

import info.td.scalaplot.ScreenRectangle

case class TranslucentRectangleBackground(fillColor:Color, fillAlpha:Float, borderColor:Color = Color.BLACK, borderAlpha:Float = 0.5f) extends BackgroundProperties {
  def draw(g: Graphics2D, rectangle: ScreenRectangle) {
    g.setStroke(new BasicStroke(1f))
    Graphics2DUtils.setColorAndAlpha(g, fillColor, fillAlpha)
    g.fill(rectangle.snappedForFillInside)
    Graphics2DUtils.setColorAndAlpha(g, borderColor, borderAlpha)
    g.draw(rectangle.snappedForDrawInside)
  }
}
