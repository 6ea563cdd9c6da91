/*
 * Decimal exponent of a magnitude, plus min and max that skip a NaN argument and return NaN only
 * when both are NaN.
 */
package info.td.scalaplot.utils

object MathUtils {
  def decadicExponent(value:Double) : Int = math.floor(math.log10(math.abs(value))).toInt

  def minimumWithNaNs(a:Double, b:Double) =
    if(a.isNaN)
      b
    else if(b.isNaN)
      a
    else
      a min b

  def maximumWithNaNs(a:Double, b:Double) =
    if(a.isNaN)
      b
    else if(b.isNaN)
      a
    else
      a max b
}
