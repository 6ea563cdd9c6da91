package info.td.scalaplot

/**
 * Horizontal axis: runs from the left to the right edge of its bounds.
 */
trait AxisX extends Axis {
  protected def screenRangeOf(bounds: ScreenRectangle) = ScreenRange(bounds.left, bounds.right)
}
