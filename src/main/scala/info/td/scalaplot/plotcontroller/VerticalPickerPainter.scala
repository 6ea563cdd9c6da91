/*
 * Draws a vertical-only picker: a gray line at the snapped pointer x that spans the data bounds,
 * with an optional x value label. The pointer's y is ignored.
 */
package info.td.scalaplot.plotcontroller

import java.awt.Graphics2D

import info.td.scalaplot.utils.Graphics2DHelpers._
import info.td.scalaplot.{Plot, ScreenPoint}
import info.td.scalaplot.ValueFormatterLocale

object VerticalPickerPainter extends PickerPainter {
  override def drawPicker(g: Graphics2D, plot: Plot, position: ScreenPoint, drawPickerPosition: Boolean, valueFormatterLocale: ValueFormatterLocale) {
    val bounds = plot.screenDataBounds
    val x = position.x.snappedToPixelCenter

    // Nothing is drawn when x falls outside the data bounds horizontally.
    if (bounds.isHorizontalHit(x)) {
      drawPickerLine(g, x, bounds.top, x, bounds.bottom)
      if (drawPickerPosition) {
        drawXDataValue(g, plot, x, valueFormatterLocale)
      }
    }
  }
}
