/*
 * Chooses evenly spaced, rounded tick positions for a linear axis. The data-per-pixel scale times
 * a minimal pixel distance selects a step from a fixed list of distances, scaled by a power of
 * ten. The placement then replaces ticks lying near zero with exactly 0.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot.utils.MathUtils
import scala.collection.immutable.NumericRange

private[axispainter] trait LinearAxisPainterHelpers extends AxisPainter {
  protected val reasonableTickDistances = List(1.0, 2.0, 5.0, 10.0, 20.0, 50.0, 100.0, 200.0, 500.0, 1000.0)

  protected case class TicksPlacement(_range: NumericRange[Double]) {
    val absStepTreshold = math.abs(_range.step) / 10.0
    def positionOfDigitThatChanges: Int = {
      if (math.abs(_range.start) == 0) {
        0
      } else {
        MathUtils.decadicExponent(_range.start) - MathUtils.decadicExponent(math.abs(_range.step)) + 1
      }
    }
    // values closer to zero than a tenth of the step are snapped to exactly 0
    def range = _range.map(value => if (math.abs(value) < absStepTreshold) 0.0 else value)
  }

  protected def computeTicksPlacement(minimalTicksDistance: Double): TicksPlacement = {
    val screenRange = axis.screenRange
    val dataRange = axis.dataRange
    // An axis of at most one pixel, or an invalid or zero-length data range, gives an empty
    // placement, so no ticks are painted.
    if ((math.abs(screenRange.length) <= 1) || !dataRange.isValidDataRange || (dataRange.length == 0)) {
      TicksPlacement(0.0 until 0.0 by 1.0)
    }
    else { // compute rational ticks positions
      val k = dataRange.length / screenRange.length
      val decadicKExponent = MathUtils.decadicExponent(math.abs(k))
      val decadicKBase = k / math.pow(10.0, decadicKExponent)
      val absMinimalTicksDistance = math.abs(decadicKBase * minimalTicksDistance)
      // The first listed distance larger than the minimum is used; past 1000 the last entry is
      // used.
      val absTicksDistance = reasonableTickDistances.find(_ > absMinimalTicksDistance).getOrElse(reasonableTickDistances.last)
      val ticksDistance = if (k < 0) -absTicksDistance else absTicksDistance
      val step = ticksDistance * math.pow(10.0, decadicKExponent)
      // Orders start and end so that stepping by the signed step moves toward end.
      val (start, end) = if ((k < 0) ^ (dataRange.minimum < dataRange.maximum)) {
        (dataRange.minimum, dataRange.maximum)
      } else {
        (dataRange.maximum, dataRange.minimum)
      }
      // Snaps the first tick to a multiple of the step, for example start 3.3 and step 2:
      // round(4.3 / 2) = 2, giving 4.
      val range = (math.round((start + step / 2) / math.abs(step)) * math.abs(step)) to end by step
      TicksPlacement(range)
    }
  }
}
