/*
 * Supplies shared colors, a channel-wise color blender and the range-model helpers to the
 * trampoline widgets.
 */
package info.td.scalaplot.trampoline

import java.awt.Color

trait TrampolineHelpers extends BoundedRangeModelHelpers {
  protected val borderColor = Color.BLACK
  protected val edgeColor = Color.ORANGE
  protected val neutralColor = Color.CYAN

  /**
   * Interpolates each RGB channel linearly and truncates, so cyan to orange at ratio 0.3 gives
   * (76, 238, 178).
   */
  protected def blendedColor(c1: Color, c2: Color, ratio: Double, isEnabled: Boolean): Color = {
    def blendComponent(a: Int, b: Int): Int =
      ((b - a) * ratio + a).toInt

    val blended = new Color(blendComponent(c1.getRed, c2.getRed), blendComponent(c1.getGreen, c2.getGreen), blendComponent(c1.getBlue, c2.getBlue))
    if (isEnabled) blended else {
      // Weighted gray for disabled state: (76, 238, 178) gives 15.96 + 168.98 + 12.46 = 197.4, so
      // gray 197.
      val bw = (blended.getRed*.21 + blended.getGreen*.71 + blended.getBlue*.07).toInt
      new Color(bw, bw, bw)
    }
  }
}
