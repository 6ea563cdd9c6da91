package com.mitaria.das.specs

import com.mitaria.das.DisplayUnitsPo
import info.td.scalaplot.ValueFormatterLocale
import upickle.{Invalid, Js}
import upickle.default._

object DisplayUnit {
    val none = DisplayUnit("", 1.0)
    val m = DisplayUnit("m", 1.0)
    val mm = DisplayUnit("mm", 0.001)
    val km = DisplayUnit("km", 1000.0)
    /**
     * 36 km/h is 10 m/s, so toDisplayValue(10) gives 36.
     */
    val kmh = DisplayUnit("km/h", 1000.0 / 60 / 60)
    val ms_2 = DisplayUnit("ms-2", 1.0)

    /**
     * Only units listed here can be found by id, so the reader rejects any unit missing from this
     * list.
     */
    private val allUnits = Seq(none, m, mm, km, kmh, ms_2)

    def findByID(id: String): Option[DisplayUnit] =
        allUnits.find(_.id == id)

    implicit val displayUnit2Writer = upickle.default.Writer[DisplayUnit] {
        case t => Js.Str(t.id)
    }
    implicit val displayUnit2Reader = upickle.default.Reader[DisplayUnit] {
        case Js.Str(str) => DisplayUnit.findByID(str) match {
            case Some(unit) => unit
            case None => throw Invalid.Data(Js.Str(str), s"Unknown display unit $str, known units are: ${allUnits.map(_.id).mkString(", ")}")
        }
    }

}

case class DisplayUnit(
    /**
      * An identifier that also serves as String to be displayed to the user as the unit label.
      * This String is not localized!
      */
    id: String,

    /**
      * Multiplicator to convert the value from SI unit value to desired unit value.
      */
    multiplier: Double
) {
    /**
     * For km, 1500 m divides to 1.5.
     */
    def toDisplayValue(siValue: Double): Double = siValue / multiplier

    def toSIValue(displayValue: Double): Double = displayValue * multiplier

    /** The label used to display the DisplayUnit in the UI, depending on the currently set display locale */
    def localizedName(implicit po: DisplayUnitsPo): String = po.t(id)

    /**
      * Nicely formats the display value.
      *
      * @param value                     the SI value to convert to the DisplayValue and format
      * @param digitsAfterFloatingPoint  the number of digits after the floating point
      * @param valueFormatLocale         the value formatter locale
      */
    def formatDisplayValue(value: Double, digitsAfterFloatingPoint: Int)
                          (implicit valueFormatLocale: ValueFormatterLocale): String = {
        // Decimals shift with the unit's scale, truncated toward zero and floored at 0. For km
        // (log10 1000 = 3), 2 digits gives 5 decimals, so 1.5 m shows as 0.00150.
        val radix = (digitsAfterFloatingPoint + Math.log10(multiplier).toInt) max 0
        s"%.${radix}f".formatLocal(valueFormatLocale.locale, toDisplayValue(value))
    }

    /**
      * Nicely formats the display value.
      *
      * padding pads the values such that the floating points appear below each other
      *
      * @param value                     the SI value to convert to the DisplayValue and format
      * @param digitsAfterFloatingPoint  the number of digits after the floating point
      * @param padMaxOrder               when padding the values with spaces, this is the maximum number of digits expected
      * @param valueFormatLocale         the value formatter locale
      */
    def formatDisplayValue(value: Double, digitsAfterFloatingPoint: Int, padMaxOrder: Int)
                          (implicit valueFormatLocale: ValueFormatterLocale): String = {
        val validDigits = (digitsAfterFloatingPoint + Math.log10(multiplier).toInt) max 0
        // The field width counts the integer digits, the decimal separator, the printed decimals and
        // one extra character. With padMaxOrder 3 and 2 digits in m, the value is right-aligned in 7
        // characters; in km it prints 5 decimals and takes 10.
        val totalCharacters = padMaxOrder + validDigits + 2
        s"%${totalCharacters}.${validDigits}f".formatLocal(valueFormatLocale.locale, toDisplayValue(value))
    }

}
