/*
 * Draws a full-height vertical line at each text box's x position and labels it with that box's
 * text. paintPlotPart takes the boxes from the data provider and hands each one to drawTextBox,
 * clipped to the plot's screen data bounds. drawTextBox maps the data x to a screen x, draws the
 * line in the text's background fill colour, then places the text.
 */
package info.td.scalaplot.plotparts

import java.awt.geom.Line2D
import java.awt.{BasicStroke, Graphics2D}

import info.td.scalaplot.utils._
import info.td.scalaplot.{HorizontalAlignment, Plot, ScreenPoint, VerticalAlignment}

class HorizontalTextBoxPlotPart(override val dataProvider: HorizontalTextBoxPlotPartDataProvider, plot: Plot) extends LinePlotPart(plot) {
  def drawTextBox(g: Graphics2D, textBox: HorizontalTextBox): Unit = {
    val x = plot.axisX.screenValue(textBox.xDataValue)
    import Graphics2DHelpers._

    // Only the line uses the snapped x; the text below stays centred on the raw screen x.
    val boxEdgeX:Double = x.snappedToPixelCenter

    g.setStroke(new BasicStroke(1.0f))
    g.setColor(textBox.text.backgroundProperties.fillColor)
    g.draw(new Line2D.Double(ScreenPoint(boxEdgeX, plot.screenDataBounds.top).toPoint2D,
      ScreenPoint(boxEdgeX, plot.screenDataBounds.bottom).toPoint2D))

    // With top, the offset is measured down from the top edge; with bottom, up from the bottom
    // edge; with center, added to the midpoint.
    textBox.alignment match {
      case HorizontalTextBoxAlignment(VerticalAlignment.top, pixelsDistance) =>
        val y = plot.screenDataBounds.top + pixelsDistance
        textBox.text.drawAt(g, x, y, HorizontalAlignment.center, textBox.alignment.alignment)
      case HorizontalTextBoxAlignment(VerticalAlignment.center, pixelsDistance) =>
        val y = (plot.screenDataBounds.top + plot.screenDataBounds.bottom) / 2 + pixelsDistance
        textBox.text.drawAt(g, x, y, HorizontalAlignment.center, textBox.alignment.alignment)
      case HorizontalTextBoxAlignment(VerticalAlignment.bottom, pixelsDistance) =>
        val y = plot.screenDataBounds.bottom - pixelsDistance

        textBox.text.drawAt(g, x, y, HorizontalAlignment.center, textBox.alignment.alignment)
    }

  }

  override def paintPlotPart(g: Graphics2D): Unit = {
    Graphics2DUtils.withClipDo(g, plot.screenDataBounds) {
      for (t <- dataProvider.textBoxes)
        drawTextBox(g, t)
    }
  }
}
