/*
 * Draws a cross-hair picker: a vertical line at the pointer's x and a horizontal line at its y,
 * each spanning the plot's screen data bounds. Each line can also get a value label for its axis.
 */
package info.td.scalaplot.plotcontroller

import java.awt.Graphics2D

import info.td.scalaplot.{ScreenPoint, Plot}
import info.td.scalaplot
import info.td.scalaplot.utils.Graphics2DHelpers._

object CrossHairPickerPainter extends PickerPainter {
  override def drawPicker(g: Graphics2D, plot: Plot, position: ScreenPoint, drawPickerPosition: Boolean, valueFormatterLocale: scalaplot.ValueFormatterLocale) {
    val bounds = plot.screenDataBounds
    // Both coordinates are snapped first, so the hit tests, the lines and the labels all use the
    // snapped values.
    val x = position.x.snappedToPixelCenter
    val y = position.y.snappedToPixelCenter

    if (bounds.isHorizontalHit(x)) {
      drawPickerLine(g, x, bounds.top, x, bounds.bottom)
      if (drawPickerPosition) {
        drawXDataValue(g, plot, x, valueFormatterLocale)
      }
    }

    // The two tests are independent, so a pointer outside one range still gets the other line
    // drawn.
    if (bounds.isVerticalHit(y)) {
      drawPickerLine(g, bounds.left, y, bounds.right, y)
      if (drawPickerPosition) drawYDataValue(g, plot, y, valueFormatterLocale)
    }
  }
}
