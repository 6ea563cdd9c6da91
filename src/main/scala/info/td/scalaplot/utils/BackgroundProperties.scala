/*
 * Contract for painting a background, with its fill color, into a screen rectangle.
 */
package info.td.scalaplot.utils

import java.awt._

import info.td.scalaplot.ScreenRectangle

abstract class BackgroundProperties {
  def draw(g:Graphics2D, rectangle: ScreenRectangle)

  def fillColor: Color
}
