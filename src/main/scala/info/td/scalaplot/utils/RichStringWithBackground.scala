package info.td.scalaplot.utils

import java.awt._

import info.td.scalaplot.ScreenRectangle

class RichStringWithBackground(string:String, val backgroundProperties: BackgroundProperties, properties:FontProperties = FontProperties()) extends RichString(string, properties) {
  /**
   * Draws text. (x,y) gives the point at the left end of the text, at the baseline.
   * This function does NOT flip the y-axis back (so that numbers appear normally).
   */
  override def _drawAt(g: Graphics2D, x: Double, y: Double) {
    val width = setFontAndGetWidth(g)
    // Pads 2 px left, right and below the baseline, with none above the text height. The
    // background is painted first so the text lands on top.
    backgroundProperties.draw(g, new ScreenRectangle(x - 2, y + 2, x + width + 2, y - height))

    super._drawAt(g, x, y)
  }
}

object RichStringWithBackground {
  def apply(string: String, background: BackgroundProperties, fontProperties: FontProperties = FontProperties()): RichStringWithBackground =
    new RichStringWithBackground(string, background, fontProperties)
}
