package info.td.scalaplot.utils

/**
 * A 1 pixel line drawn through pixel centers covers exactly one row or column of pixels.
 */
object Graphics2DHelpers {

  implicit class DoubleSnapping(val value: Double) extends AnyVal {
    /** The center of the pixel the value falls in: 10.9 gives 10.5. */
    def snappedToPixelCenter: Double = math.floor(value) + 0.5
  }

  implicit class IntSnapping(val value: Int) extends AnyVal {
    def snappedToPixelCenter: Double = value + 0.5
  }

}
