package info.td.scalaplot.utils

import info.td.scalaplot.ValueFormatterLocale

/** formatting of displayed values */
object ValueFormatter {

  /** for exponents below this, scientific notation will be used */
  private def lowExponentForScientificNotation = -3

  /** for exponents at or above this, scientific notation will be used */
  private def highExponentForScientificNotation = 5

  /** @return a formatted string for the given value, with at least the given number of significant digits */
  protected[scalaplot] def valueString(value:Double, digits:Int)(implicit valueFormatterLocale:ValueFormatterLocale) : String = {
    // Must come first, since log10(0) is -Infinity.
    if(value == 0)
      "0"
    else{
      val decadicExponent = MathUtils.decadicExponent(value)
      // select output format depending on the value (whether we have scientific notation or not)
      val format =
        // Digits 3 gives 0.000123 as "1.23E-04" and 12.3 as "%.1f" (12.3). 123456 goes to E form.
        if (decadicExponent < lowExponentForScientificNotation)
          "%."+(digits-1)+"E"
        else if (decadicExponent < highExponentForScientificNotation) {
          // no scientific notation
          val digitsAfterDecimalPoint = math.max(digits - decadicExponent - 1, 0)
          "%." + digitsAfterDecimalPoint + "f"
        } else {
          // scientific notation
          "%." + (digits - 1) + "E"
        }

      format formatLocal(valueFormatterLocale.locale, value)
    }
  }

  /** formats a DigitChange object according to the above rules */
  protected[scalaplot] def valueString(digitChange: DigitChange)(implicit valueFormatterLocale:ValueFormatterLocale) : String =
    // Keeps digits down to the changed one: 150 at exponent 1 gives 2 digits, "%.0f", "150".
    valueString(digitChange.value, MathUtils.decadicExponent(digitChange.value)-digitChange.changedExponent+1)
}
