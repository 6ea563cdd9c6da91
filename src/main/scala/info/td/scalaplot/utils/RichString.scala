package info.td.scalaplot.utils

import java.awt.font.FontRenderContext
import java.awt.{Font, Graphics2D}

import info.td.scalaplot.{HorizontalAlignment, ScreenPoint, VerticalAlignment}

/**
 * A string with its font properties, drawn aligned to an anchor point.
 */
class RichString(val string: String, val properties: FontProperties = FontProperties()) {
  def font: Font = properties.font

  /** Height of the text above the baseline (the font ascent). */
  def height: Double = font.getLineMetrics(string, new FontRenderContext(null, true, true)).getAscent

  def setFontAndGetWidth(g: Graphics2D): Double = {
    g.setFont(font)
    g.getFontMetrics.stringWidth(string)
  }

  /**
   * Draws text. (x,y) gives the point at the left end of the text, at the baseline.
   */
  def _drawAt(g: Graphics2D, x: Double, y: Double) {
    g.setFont(font)
    g.setColor(properties.color)
    g.drawString(string, x.toFloat, y.toFloat)
  }

  /**
   * Draws text so that (x,y) is at the given side of it: left alignment puts the left end at x,
   * top alignment puts the top of the text at y.
   */
  def drawAt(g: Graphics2D, x: Double, y: Double, horizontalAlignment: HorizontalAlignment, verticalAlignment: VerticalAlignment) {
    val width = setFontAndGetWidth(g)
    val left = horizontalAlignment match {
      case HorizontalAlignment.left => x
      case HorizontalAlignment.center => x - width / 2
      case HorizontalAlignment.right => x - width
    }
    val baseline = verticalAlignment match {
      case VerticalAlignment.top => y + height
      case VerticalAlignment.center => y + height / 2
      case VerticalAlignment.bottom => y
    }
    _drawAt(g, left, baseline)
  }

  def drawAt(g: Graphics2D, point: ScreenPoint, horizontalAlignment: HorizontalAlignment, verticalAlignment: VerticalAlignment) {
    drawAt(g, point.x, point.y, horizontalAlignment, verticalAlignment)
  }

  /**
   * Draws text with a corner at point, on the side facing towards, so that a label near an edge
   * extends into the plot.
   */
  def drawAtAndLeaningTo(g: Graphics2D, point: ScreenPoint, towards: ScreenPoint) {
    drawAt(g, point,
      if (towards.x >= point.x) HorizontalAlignment.left else HorizontalAlignment.right,
      if (towards.y >= point.y) VerticalAlignment.top else VerticalAlignment.bottom)
  }
}

object RichString {
  def apply(string: String, properties: FontProperties = FontProperties()): RichString = new RichString(string, properties)

  private val scientificNotation = """(.*)[eE]([+-]?)0*(\d+)""".r

  /**
   * Draws a string in scientific notation, such as 1.23E-04, as 1.23·10 with -4 as a raised
   * exponent. Other strings are drawn as they are.
   */
  trait ScientificNotationRichString extends RichString {
    private def baseAndExponent: Option[(String, String)] = string match {
      case scientificNotation(mantissa, sign, exponent) => Some((mantissa + "·10", (if (sign == "-") "-" else "") + exponent))
      case _ => None
    }

    private def exponentFont = font.deriveFont(font.getSize2D * 0.75f)

    override def setFontAndGetWidth(g: Graphics2D): Double = baseAndExponent match {
      case Some((base, exponent)) =>
        g.setFont(font)
        g.getFontMetrics.stringWidth(base) + g.getFontMetrics(exponentFont).stringWidth(exponent)
      case None => super.setFontAndGetWidth(g)
    }

    override def _drawAt(g: Graphics2D, x: Double, y: Double) {
      baseAndExponent match {
        case Some((base, exponent)) =>
          g.setColor(properties.color)
          g.setFont(font)
          g.drawString(base, x.toFloat, y.toFloat)
          val baseWidth = g.getFontMetrics.stringWidth(base)
          g.setFont(exponentFont)
          g.drawString(exponent, (x + baseWidth).toFloat, (y - height / 2).toFloat)
        case None => super._drawAt(g, x, y)
      }
    }
  }
}
