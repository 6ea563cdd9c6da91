/*
 * Finds the highest digit at which two numbers of the same sign differ. Both magnitudes are scaled
 * so the larger starts at 10^0, and find walks their digits left to right. The result is the
 * larger magnitude cut off at that digit, with its exponent and the digit, and the sign put back.
 */
package info.td.scalaplot.utils

class DigitChangeComputer {
  def maximumDigitsToCheck = 8

  /** difference between two numbers on the highest digit where they differ. */
  def digitChange(a: Double, b: Double) : DigitChange = {
    // works on a bigger and a smaller positive number, both normalized so that the first digit is at 10^0
    def find(bigger:Double, smaller:Double, digitBeingChecked: Int) : DigitChange = {
      // After eight digits the numbers count as equal, and no digit is reported.
      if (digitBeingChecked >= maximumDigitsToCheck)
        DigitChange(0.0, digitBeingChecked, None)
      else{
        val exponent = -digitBeingChecked.toDouble
        val multiplier = math.pow(10.0, exponent)
        val firstDigit = math.floor(bigger / multiplier)
        val remainderComplement = firstDigit * multiplier

        // If smaller is still above the cut-off prefix, the digits match, so the remainders are
        // compared one place lower.
        if (smaller > remainderComplement) {
          val remainderChange = find(bigger - remainderComplement, smaller - remainderComplement, digitBeingChecked + 1)
          DigitChange(remainderChange.value + remainderComplement, remainderChange.changedExponent, remainderChange.changedDigit)
        } else
          DigitChange(remainderComplement, digitBeingChecked, Some(firstDigit.toInt))
      }
    }

    if (a == b)
      new DigitChange(a, -maximumDigitsToCheck-1, None)
    else if(a >= 0.0 && b <= 0.0 || a <= 0.0 && b >= 0.0)
      // With opposite signs or a zero, the numbers already differ at zero.
      new DigitChange(0.0, 0, Some(0))
    else {
      val (bigger, smaller, negated) =
        if (a > 0) {
          if (a > b)
            (a, b, false)
          else
            (b, a, false)
        } else {
          if (a > b)
            (-b, -a, true)
          else
            (-a, -b, true)
        }

      val exponent = math.floor(math.log10(bigger)).toInt
      val multiplier = math.pow(10.0, exponent)
      // In exact arithmetic, 1250 and 1234 scale to 1.25 and 1.234 and differ two places after the
      // point, giving value 1250, exponent 1 and digit 5.
      val normalizedMagnitudeChange = find(bigger / multiplier, smaller / multiplier, 0)

      val absResult= DigitChange(normalizedMagnitudeChange.value * multiplier, exponent-normalizedMagnitudeChange.changedExponent, normalizedMagnitudeChange.changedDigit)

      if(negated)
        DigitChange(-absResult.value, absResult.changedExponent, absResult.changedDigit)
      else
        absResult
    }
  }
}
