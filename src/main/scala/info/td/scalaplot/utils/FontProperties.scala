package info.td.scalaplot.utils

import java.awt.{Color, Font}

/**
 * Colour, style (Font.PLAIN, Font.BOLD...) and point size of a text.
 */
case class FontProperties(color: Color = Color.BLACK, style: Int = Font.PLAIN, size: Int = 12) {
  def font: Font = new Font(Font.DIALOG, style, size)
}
