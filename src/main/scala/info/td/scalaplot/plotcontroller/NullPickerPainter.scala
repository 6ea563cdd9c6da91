/*
 * A picker painter that draws nothing: its drawPicker ignores every argument and returns at once.
 */
package info.td.scalaplot.plotcontroller

import java.awt.Graphics2D

import info.td.scalaplot.{Plot, ScreenPoint, ValueFormatterLocale}

object NullPickerPainter extends PickerPainter {
  override def drawPicker(g: Graphics2D, plot: Plot, position: ScreenPoint, drawPickerPosition: Boolean, valueFormatterLocale: ValueFormatterLocale) {}
}
