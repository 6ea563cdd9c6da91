package info.td.scalaplot.utils

import java.awt.{Color, Graphics2D}

import info.td.scalaplot.ScreenRectangle

object Graphics2DUtils {
  /**
   * Runs body with the clip narrowed to the rectangle, then restores the clip as it was.
   */
  def withClipDo[T](g: Graphics2D, rectangle: ScreenRectangle)(body: => T): T = {
    val oldClip = g.getClip
    g.clip(rectangle.snappedForFillInside)
    try body finally g.setClip(oldClip)
  }

  def setColorAndAlpha(g: Graphics2D, color: Color, alpha: Float): Unit =
    g.setColor(new Color(color.getRed, color.getGreen, color.getBlue, math.round(alpha * 255) max 0 min 255))

  /**
   * Black on light backgrounds, white on dark ones. The brightness (0 to 1) is multiplied by
   * alphaFactor first, so a factor above 1 counts a translucent background as lighter.
   */
  def readableForegroundColorForBackground(background: Color, alphaFactor: Float): Color = {
    val brightness = (0.299 * background.getRed + 0.587 * background.getGreen + 0.114 * background.getBlue) / 255
    if (brightness * alphaFactor >= 0.5) Color.BLACK else Color.WHITE
  }
}
