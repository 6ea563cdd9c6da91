/*
 * Paints each major tick with a text label, spaced using the major tick settings' minimal
 * distance.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot._
import java.awt.Graphics2D

private[axispainter] trait LinearAxisMajorTicksPainter extends LinearAxisPainterHelpers {
  protected def paintMajorTicks(g: Graphics2D)(implicit valueFormatterLocale: ValueFormatterLocale) {
    val ticksPlacement = computeTicksPlacement(majorTicksSettings.minimalTicksDistance)
    // The digit count comes from the digit that changes between ticks, but is never below 2.
    val digits = math.max(ticksPlacement.positionOfDigitThatChanges, 2)
    for (tickPosition <- ticksPlacement.range) {
      val valueString = paintingProperties.valueString(tickPosition, digits)(valueFormatterLocale)
      paintMajorTick(g, tickPosition, valueString, valueFormatterLocale)
    }
  }
}
