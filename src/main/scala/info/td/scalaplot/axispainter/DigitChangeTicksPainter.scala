/*
 * Places axis ticks by stepping through whole screen pixels, mapping each pixel to a data value
 * and ranking the digit change between neighbouring values. findTickPositions searches a window
 * ahead of the current position, puts a tick at the best-ranked change, then recurses from just
 * past it.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot.DataRange
import info.td.scalaplot.utils.{DigitChangeComputer, DigitChange}

trait DigitChangeTicksPainter extends AxisPainter {
  /**
   * Built once during trait initialisation through the overridable factory below.
   */
  private val digitChangeComputer = createDigitChangeComputer

  def createDigitChangeComputer = new DigitChangeComputer

  def maximalToMinimalTicksDistanceRatio: Double = 2.0

  private def findBiggestMagnitudeChange(screenRange: DataRange): Option[DigitChange] = {
    // With a window under one pixel wide there is only one value, so the pair yields nothing.
    val digitChanges = screenRange.minimum to screenRange.maximum by 1.0 map (axis dataValue _) sliding 2 flatMap {
      case IndexedSeq(left, right) => Seq(digitChangeComputer.digitChange(left, right))
      case _ => Seq.empty
    }

    def assessMagnitudeChange(digitChange: DigitChange): Double = {
      // sometimes two tick positions can have
      // the same exponent but one of them could be a nicer number, eg.
      // 2.0 and 1.9999999999999998, so if exponents are the same, we will use
      // a bonus for "nicer number".
      val bonusForImportantDigit = Array(0.9, 0.1, 0.2, 0, 0, 0.5, 0, 0.1, 0, 0)

      // A change to digit 5 at exponent 1 scores 1.5 and beats a change to digit 3 at the same
      // exponent, which scores 1.0.
      digitChange.changedExponent + digitChange.changedDigit.map(bonusForImportantDigit).getOrElse(0.0)
    }

    if (digitChanges.isEmpty) None
    else Some(digitChanges.maxBy(assessMagnitudeChange))
  }

  def findTickPositions(initialScreenPosition: Double, ticksSettings: TicksSettings): List[DigitChange] = {
    // Fewer than three pixels remain, so no further tick is placed.
    if (axis.screenRange.maximum - initialScreenPosition < 3) {
      Nil
    } else {
      // For a 20-pixel minimal distance the window spans 40 pixels, cut off at the axis end.
      val tickDistanceLimit = ticksSettings.minimalTicksDistance * maximalToMinimalTicksDistanceRatio
      findBiggestMagnitudeChange(DataRange(initialScreenPosition, (initialScreenPosition + tickDistanceLimit) min axis.screenRange.maximum)) match {
        case Some(biggestMagnitudeChange) =>
          // A tick at pixel 105.4 with a 20-pixel minimal distance restarts the search at 126.
          val newStart = Math.floor(axis.screenValue(biggestMagnitudeChange.value)) + 1.0 + ticksSettings.minimalTicksDistance
          // The start did not advance, so recursion stops here instead of repeating this tick.
          if (newStart == initialScreenPosition) List(biggestMagnitudeChange)
          else biggestMagnitudeChange :: findTickPositions(newStart, ticksSettings)
        case None =>
          Nil
      }
    }
  }
}
