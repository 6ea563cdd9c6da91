/*
 * Minor-tick painting with an empty body, so the graphics are left untouched.
 */
package info.td.scalaplot.axispainter

import java.awt.Graphics2D

trait NullMinorTicksAxisPainter extends AxisPainter {
  def paintMinorTicks(g: Graphics2D): Unit = {}
}
