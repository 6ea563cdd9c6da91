/*
 * Value, decimal exponent and digit where two compared numbers first differ.
 */
package info.td.scalaplot.utils

case class DigitChange(value: Double, changedExponent:Int, changedDigit:Option[Int])
