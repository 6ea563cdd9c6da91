package info.td.scalaplot

import java.awt.Color

/**
 * Solid line of the given width: a LineStyleDashed without a dash pattern.
 */
object LineStyleSimple {
  def apply(width: Float, color: Color): LineStyle = LineStyleDashed(width, color, null)
}
