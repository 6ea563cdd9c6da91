/*
 * Draws major ticks on a horizontal axis at only the two ends of the data range, plus zero when
 * the range spans it. Each tick goes through majorTicksSettings at the bottom and top of the
 * plot's screen data area, and its label hangs below the bottom edge. The minimum label is
 * left-aligned and the maximum right-aligned, so both stay within the data area's width.
 */
package info.td.scalaplot.axispainter

import java.awt.Graphics2D
import info.td.scalaplot.utils.RichString
import info.td.scalaplot.{ValueFormatterLocale, HorizontalAlignment, VerticalAlignment}

trait LimitsMajorTicksXPainter extends AxisPainter {
  //////// drawing of major ticks ////////

  def paintMajorTicks(g: Graphics2D)(implicit valueFormatterLocale: ValueFormatterLocale) {
    val bottom = plot.screenDataBounds.bottom
    val top = plot.screenDataBounds.top
    val dataMinimumX = axis.dataRange.minimum
    val dataMaximumX = axis.dataRange.maximum
    // Each limit is mapped to a pixel x once, and that value is used for both the tick and its
    // label.
    val screenMinimumX = axis.screenValue(dataMinimumX)
    val screenMaximumX = axis.screenValue(dataMaximumX)

    // ticks and tick labels at limits of the data range
    majorTicksSettings.paintBottomAndTop(g, bottom, top, screenMinimumX)
    new RichString(paintingProperties.valueString(dataMinimumX, 2), paintingProperties.fontProperties).drawAt(g, screenMinimumX, bottom, HorizontalAlignment.left, VerticalAlignment.top)
    majorTicksSettings.paintBottomAndTop(g, bottom, top, screenMaximumX)
    new RichString(paintingProperties.valueString(dataMaximumX, 2), paintingProperties.fontProperties).drawAt(g, screenMaximumX, bottom, HorizontalAlignment.right, VerticalAlignment.top)

    // 0 tick and tick label, if appropriate
    if (dataMinimumX <= 0 && 0 <= dataMaximumX) {
      val screenZeroX = axis.screenValue(0)
      majorTicksSettings.paintBottomAndTop(g, bottom, top, screenZeroX)
      new RichString("0", paintingProperties.fontProperties).drawAt(g, screenZeroX, bottom, HorizontalAlignment.center, VerticalAlignment.top)
    }
  }
}
