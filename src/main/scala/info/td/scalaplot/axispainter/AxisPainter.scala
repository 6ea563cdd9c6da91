/*
 * Draws the ticks and labels of one plot axis. Implementors supply the axis, the tick settings and
 * how a single tick is painted. paint runs a minor-tick pass and then a major-tick pass, and the
 * major pass formats labels with the given locale. Labels are built as scientific-notation rich
 * strings in the painting properties' font.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot._
import java.awt.Graphics2D
import info.td.scalaplot.utils.RichString

private[scalaplot] trait AxisPainter {
  def plot: Plot
  
  def axis: Axis
  
  def paintingProperties = new AxisPaintingProperties
  
  protected def paintMinorTick(g: Graphics2D, value: Double)
  protected def paintMajorTick(g: Graphics2D, value: Double, string: String, valueFormatterLocale: ValueFormatterLocale)
  protected def minorTicksSettings: TicksSettings
  protected def majorTicksSettings: TicksSettings
  
  /** Functions for painting axis */
  protected def paintMinorTicks(g: Graphics2D): Unit
  
  /** Functions for painting axis */
  protected def paintMajorTicks(g: Graphics2D)(implicit valueFormatterLocale: ValueFormatterLocale): Unit
    
  /** Draw the axis ticks on graphics g */
  def paint(g: Graphics2D, valueFormatterLocale: ValueFormatterLocale) = {
    // Minor ticks are painted first so that major ticks and their labels are drawn over them.
    paintMinorTicks(g)
    paintMajorTicks(g)(valueFormatterLocale)
  }

  protected def scientificNotationRichString(string: String) = new RichString(string, paintingProperties.fontProperties) with RichString.ScientificNotationRichString
}
