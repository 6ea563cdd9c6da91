/*
 * Draws major ticks on a vertical axis at the data range's minimum and maximum, plus zero when the
 * range spans it. Each tick runs across the left and right of the plot's screen data area. Labels
 * are right-aligned three pixels left of the left edge. The minimum label's bottom edge meets its
 * tick and the maximum label's top edge meets its tick.
 */
package info.td.scalaplot.axispainter

import java.awt.Graphics2D
import info.td.scalaplot.utils.RichString
import info.td.scalaplot.{ValueFormatterLocale, HorizontalAlignment, VerticalAlignment}

trait LimitsMajorTicksYPainter extends AxisPainter {

  //////// drawing of major ticks ////////

  def paintMajorTicks(g: Graphics2D)(implicit valueFormatterLocale: ValueFormatterLocale) {
    val left = plot.screenDataBounds.left
    val right = plot.screenDataBounds.right
    val dataMinimumY = axis.dataRange.minimum
    val dataMaximumY = axis.dataRange.maximum
    val screenMinimumY = axis.screenValue(dataMinimumY)
    val screenMaximumY = axis.screenValue(dataMaximumY)

    majorTicksSettings.paintLeftAndRight(g, left, right, screenMinimumY)
    // The offset of 3 pixels leaves a gap between each label and the left edge of the data area.
    new RichString(paintingProperties.valueString(dataMinimumY, 2), paintingProperties.fontProperties).drawAt(g, left - 3, screenMinimumY, HorizontalAlignment.right, VerticalAlignment.bottom)
    majorTicksSettings.paintLeftAndRight(g, left, right, screenMaximumY)
    new RichString(paintingProperties.valueString(dataMaximumY, 2), paintingProperties.fontProperties).drawAt(g, left - 3, screenMaximumY, HorizontalAlignment.right, VerticalAlignment.top)

    // 0 tick and tick label, if appropriate
    if (dataMinimumY <= 0 && 0 <= dataMaximumY) {
      axis.screenRange.expandToNearestTenth()
      val screenZeroY = axis.screenValue(0)
      majorTicksSettings.paintLeftAndRight(g, left, right, screenZeroY)
      // With a 12-point font the range is expanded by -18, so a zero that lies within that margin
      // of an end keeps its tick but gets no label.
      if (axis.screenRange.expandBy(-1.5 * paintingProperties.fontProperties.size).contains(screenZeroY)) { // avoids drawing of 0 if too close to minimum or maximum
        new RichString("0", paintingProperties.fontProperties).drawAt(g, left - 3, screenZeroY, HorizontalAlignment.right, VerticalAlignment.center)
      }
    }
  }
}
