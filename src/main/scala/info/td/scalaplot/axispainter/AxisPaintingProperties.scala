/*
 * Holds the default tick settings for each axis and tick class, plus the label font. Tick values
 * are formatted by handing the value, digit count and locale straight to ValueFormatter.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot._
import info.td.scalaplot.utils.FontProperties
import info.td.scalaplot.utils.ValueFormatter

/**
 * Detailed painting properties of the axis - minor and major ticks
 */
case class AxisPaintingProperties() {
  val minorTicksSettingsX: TicksSettings = MinorTicksSettingsX
  val majorTicksSettingsX: TicksSettings = MajorTicksSettingsX
  val minorTicksSettingsY: TicksSettings = MinorTicksSettingsY
  val majorTicksSettingsY: TicksSettings = MajorTicksSettingsY
  /**
   * This font is the one scientificNotationRichString in AxisPainter uses to render tick labels.
   */
  val fontProperties = new FontProperties()
  def valueString (value: Double, digits: Int)(implicit valueFormatterLocale: ValueFormatterLocale): String = 
    ValueFormatter.valueString(value, digits)(valueFormatterLocale)
}
