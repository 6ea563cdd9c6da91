package info.td

import java.util.Locale

import com.typesafe.scalalogging.LazyLogging
import info.td.common.gettext.{Po, PoKey, PoLoader}
import info.td.common.gettext.PoLoader.PoDomain

package object scalaplot extends LazyLogging {
  /**
   * Переводы, специфичные для компонентов FastScalaPlots.
   */
  val fastScalaPlotsPo = {
    val poWithMessages = PoLoader.load(PoDomain("FastScalaPlotsOld"))
    // Loader messages are logged before the body is used.
    poWithMessages.messages.foreach(_.log(logger))
    new FastScalaPlotsPo(poWithMessages.value.body)
  }

  /**
   * Catalogue is accepted even when its project header does not match.
   */
  class FastScalaPlotsPo(body: Map[PoKey, Array[String]]) extends Po(body, ignoreProjectMismatch = true)

  case class ValueFormatterLocale(locale: Locale)

  /** Position of a plot within a figure. */
  type Index = Int

  /** Draws no points; LineStyleNone already does nothing as a point style. */
  val PointStyleNone: PointStyle = LineStyleNone

}
