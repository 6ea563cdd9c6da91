/*
 * Major-tick painting that returns at once, ignoring the graphics context and the formatter
 * locale.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot.ValueFormatterLocale

import java.awt.Graphics2D

trait NullMajorTicksAxisPainter extends AxisPainter {
  def paintMajorTicks(g: Graphics2D)(implicit valueFormatterLocale: ValueFormatterLocale): Unit = {}
}
