package info.td.scalaplot

/**
 * Vertical axis: runs from the bottom to the top edge of its bounds, so its screen range is
 * descending and the data minimum paints at the bottom.
 */
trait AxisY extends Axis {
  protected def screenRangeOf(bounds: ScreenRectangle) = ScreenRange(bounds.bottom, bounds.top)
}
