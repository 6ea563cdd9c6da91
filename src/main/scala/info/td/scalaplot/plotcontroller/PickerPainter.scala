/*
 * Base for picker painters: subclasses implement drawPicker and use the protected helpers to draw
 * thin gray lines and value labels. A label is built by formatting an axis digit change with the
 * given locale. The string goes into a translucent light gray box with a black border, anchored on
 * an edge of the data bounds.
 */
package info.td.scalaplot.plotcontroller

import java.awt.geom.Line2D
import java.awt.{BasicStroke, Color, Graphics2D}

import info.td.scalaplot.utils.Graphics2DUtils._
import info.td.scalaplot._
import info.td.scalaplot.utils._

abstract class PickerPainter {
  def drawPicker(g: Graphics2D, plot: Plot, position: ScreenPoint, drawPickerPosition: Boolean, valueFormatterLocale: ValueFormatterLocale)

  def richStringFor(string: String): RichString = {
    val alpha: Float = 0.8f
    val backgroundColor = new Color(220, 220, 220)
    // The second argument is 1/alpha, here 1 / 0.8 = 1.25, so the font colour is judged against
    // the translucent background.
    val fontColor = readableForegroundColorForBackground(backgroundColor, 1f / alpha)
    val background = new TranslucentRectangleBackground(backgroundColor, alpha, Color.BLACK, 1f)
    new RichStringWithBackground(string, background, FontProperties(color = fontColor))
  }

  private def drawDataValue(g: Graphics2D, digitChange: DigitChange, plot: Plot, position: ScreenPoint, valueFormatterLocale: ValueFormatterLocale) {
    val valueString = info.td.scalaplot.utils.ValueFormatter.valueString(digitChange)(valueFormatterLocale)
    // The second point is the centre of both axes' screen ranges, toward which the label leans
    // from its anchor.
    richStringFor(valueString).drawAtAndLeaningTo(
      g,
      position,
      ScreenPoint(plot.axisX.screenRange.center, plot.axisY.screenRange.center)
    )
  }

  /**
   * Anchors the x label at the given x on the bottom edge of the data bounds.
   */
  protected def drawXDataValue(g: Graphics2D, plot: Plot, x: Double, valueFormatterLocale: ValueFormatterLocale) {
    drawDataValue(
      g,
      plot.axisX.digitChange(x),
      plot,
      ScreenPoint(x, plot.screenDataBounds.bottom),
      valueFormatterLocale
    )
  }

  /**
   * Anchors the y label at the given y on the left edge of the data bounds.
   */
  protected def drawYDataValue(g: Graphics2D, plot: Plot, y: Double, valueFormatterLocale: ValueFormatterLocale) {
    drawDataValue(
      g,
      plot.axisY.digitChange(y),
      plot,
      ScreenPoint(plot.screenDataBounds.left, y),
      valueFormatterLocale
    )
  }

  /**
   * Colour and stroke are set on g at each call and are not restored, so later drawing on the same
   * graphics keeps gray and a stroke width of 1.0.
   */
  protected def drawPickerLine(g: Graphics2D, x1: Double, y1: Double, x2: Double, y2: Double) {
    g.setColor(Color.GRAY)
    g.setStroke(new BasicStroke(1.0f))
    g.draw(new Line2D.Double(x1, y1, x2, y2))
  }

}
