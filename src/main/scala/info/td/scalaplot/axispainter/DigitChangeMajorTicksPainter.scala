/*
 * Paints a labelled major tick at each digit-change position found from the axis's left screen
 * edge, labelling each tick with its formatted change value.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot.ValueFormatterLocale
import info.td.scalaplot.utils.ValueFormatter
import java.awt._

trait DigitChangeMajorTicksPainter extends DigitChangeTicksPainter {
  def paintMajorTicks(g: Graphics2D)(implicit valueFormatterLocale: ValueFormatterLocale) {
    val magnitudeChanges = findTickPositions(axis.screenRange.minimum, majorTicksSettings)
    magnitudeChanges.foreach {
      magnitudeChange =>
        paintMajorTick(g, magnitudeChange.value, ValueFormatter.valueString(magnitudeChange), valueFormatterLocale)
    }
  }
}
