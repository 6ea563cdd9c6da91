package com.mitaria.das

import com.mitaria.das.specs.DisplayUnit
import info.td.common.WithMessages
import info.td.common.ui.UIMessage

import scala.concurrent.duration.{Duration, _}

trait ParseHelpers {
  val toDouble: (String => WithMessages[Option[Double]]) = (doubleString: String) => {
    // Every space is removed, not just those at the ends, so "1 000" becomes "1000". Lowercasing
    // lets "INF", "NaN" and "1.#QNAN" match the spellings below.
    val normalizedDoubleString = doubleString.trim().flatMap {
      case ' ' => ""
      case c => c.toString
    }.toLowerCase
    if (normalizedDoubleString == "∞" || normalizedDoubleString == "+∞" || normalizedDoubleString == "inf" || normalizedDoubleString == "+inf")
      WithMessages(Some(Double.PositiveInfinity))
    else if (normalizedDoubleString == "-∞" || normalizedDoubleString == "-inf")
      WithMessages(Some(Double.NegativeInfinity))
    else if (normalizedDoubleString == "nan" || normalizedDoubleString == "1.#qnan")
      WithMessages(Some(Double.NaN))
    else try {
      WithMessages(Some(normalizedDoubleString.toDouble))
    } catch {
      case _: NumberFormatException =>
        // The message shows the string as given, not the normalized one.
        WithMessages(None,
          UIMessage.error(dasPo.tf("Floating point number expected: {0}", doubleString)))
    }
  }
  /**
   * Both layers of the result are mapped, so a failed parse keeps its error and gives None. For
   * example, "2.5" gives Some(2.5 seconds).
   */
  protected val toDuration: (String => WithMessages[Option[Duration]]) = toDouble andThen {_.map {_.map {Duration(_, SECONDS)}}}

  protected def toInt(intString: String): WithMessages[Option[Int]] =
    try {
      WithMessages(Some(intString.trim.toInt))
    } catch {
      case _: NumberFormatException => WithMessages(None,
        UIMessage.error(dasPo.tf("Integer number expected: {0}", intString)))
    }

  protected def toBoolean(booleanString: String): WithMessages[Option[Boolean]] = {
    // Matching ignores case, so "TRUE" and "False" are accepted.
    booleanString.trim.toLowerCase match {
      case "true" | "1" => WithMessages(Some(true))
      case "false" | "0" => WithMessages(Some(false))
      case _ => WithMessages(None,
        UIMessage.error(dasPo.tf("true, 1, false or 0 expected, found {0}", booleanString)))
    }
  }

  protected def toDisplayUnit(id: String): WithMessages[Option[DisplayUnit]] = {
    // An id that findByID does not know gives None with an "Unsupported unit" error.
    DisplayUnit.findByID(id) match {
      case Some(displayUnit) => WithMessages(Some(displayUnit))
      case None => WithMessages(None, UIMessage.error(dasPo.tf("Unsupported unit: {0}", id)))
    }
  }
}

object ParseHelpers extends ParseHelpers
