/*
 * Specialises AxisPainter for the plot's horizontal axis. Each value is mapped to a screen x
 * coordinate, and ticks are drawn inward from both the bottom and top edges of the data area.
 * Major tick labels hang below the bottom edge.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot._
import java.awt.Graphics2D

trait AxisXPainter extends AxisPainter {
  def axis: AxisX = plot.axisX
    
  protected def majorTicksSettings = paintingProperties.majorTicksSettingsX
  protected def minorTicksSettings = paintingProperties.minorTicksSettingsX
  
  protected def paintMinorTick(g: Graphics2D, value: Double) = {
    minorTicksSettings.paintBottomAndTop(g, plot.screenDataBounds.bottom, plot.screenDataBounds.top, axis.screenValue(value))
  }
  
  protected def paintMajorTick(g: Graphics2D, value: Double, string: String, valueFormatterLocale: ValueFormatterLocale) = {
    val y = plot.screenDataBounds.bottom
    val x = axis.screenValue(value)
    majorTicksSettings.paintBottomAndTop(g, y, plot.screenDataBounds.top, x)
    
    val tickLabel = scientificNotationRichString(string)
    // Top alignment at y places the label just below the data area, centred horizontally under the
    // tick.
    tickLabel.drawAt(g, x, y, HorizontalAlignment.center, VerticalAlignment.top)
  }
  
}
