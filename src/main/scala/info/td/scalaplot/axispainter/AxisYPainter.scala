/*
 * Specialises AxisPainter for the plot's vertical axis. Values become screen y coordinates, and
 * ticks run inward from both the left and right edges of the data area. Major tick labels sit to
 * the left of the left edge.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot._
import java.awt.Graphics2D

trait AxisYPainter extends AxisPainter {
  def axis: AxisY = plot.axisY
    
  protected def majorTicksSettings = paintingProperties.majorTicksSettingsY
  protected def minorTicksSettings = paintingProperties.minorTicksSettingsY
  
  protected def paintMinorTick(g: Graphics2D, value: Double) = {
    minorTicksSettings.paintLeftAndRight(g, plot.screenDataBounds.left, plot.screenDataBounds.right, axis.screenValue(value))
  }
  
  protected def paintMajorTick(g: Graphics2D, value: Double, string: String, valueFormatterLocale: ValueFormatterLocale) = {
    val y = axis.screenValue(value)
    val x = plot.screenDataBounds.left
    majorTicksSettings.paintLeftAndRight(g, x, plot.screenDataBounds.right, y)
    
    val tickLabel = scientificNotationRichString(string)
    // Shifting x by 3 leaves a gap before the axis: with the left edge at 50, the label's right
    // end is at 47, vertically centred on the tick.
    tickLabel.drawAt(g, new ScreenPoint(x - 3, y), HorizontalAlignment.right, VerticalAlignment.center)
  }
  
}
