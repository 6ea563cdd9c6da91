package info.td.scalaplot.axispainter

import java.awt.BasicStroke
import java.awt.Graphics2D
import java.awt.geom.Line2D
import java.awt.Color
import info.td.scalaplot.utils.Graphics2DHelpers._

// ==== ==== ==== ==== ==== ==== ==== ==== ==== ==== ==== ==== ==== ==== DRAWING PROPERTIES

/**
 * Settings for one category of ticks of one axis (e.g. for major ticks X).
 * @param minimalTicksDistance How much space between ticks must be left (in points)
 * @param tickLength           Tick total length in points
 * @param color                Ticks color.
 */
class TicksSettings(val minimalTicksDistance: Double,
                    val tickLength: Double,
                    val color: Color) {
  /** Function for painting Y axis */
  def paintLeftAndRight(g: Graphics2D, _left: Double, _right: Double, _y: Double) = {
    // Coordinates are snapped first so the 1-pixel strokes and the -1 offsets below line up with
    // whole pixels.
    val (left, right, y) = (_left.snappedToPixelCenter, _right.snappedToPixelCenter, _y.snappedToPixelCenter)
    g.setColor(color)
    g.setStroke(new BasicStroke(1f))
    // The default square cap adds half a pixel at each end, so the length is tickLength. Example:
    // left 10.5, tickLength 3 draws 10.5 to 12.5 and covers pixels 10 to 12.
    g.draw (new Line2D.Double (left, y, left + tickLength - 1, y))
    // Ends at right - 1 so the tick stays inside the right bound, mirroring the left tick.
    g.draw (new Line2D.Double (right - tickLength, y, right - 1, y))
  }

  /** Function for painting X axis */
  def paintBottomAndTop(g: Graphics2D, _bottom: Double, _top: Double, _x: Double) = {
    val (bottom, top, x) = (_bottom.snappedToPixelCenter, _top.snappedToPixelCenter, _x.snappedToPixelCenter)
    g.setColor(color)
    g.setStroke(new BasicStroke(1f))
    // Screen y grows downward, so the bottom tick rises from bottom - 1.
    g.draw (new Line2D.Double (x, bottom - 1, x, bottom - tickLength ))
    g.draw (new Line2D.Double (x, top, x, top + tickLength - 1))
  }

}
