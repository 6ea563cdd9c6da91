/*
 * Paints unlabelled minor ticks, placed by the shared helper using the minor tick settings'
 * minimal distance.
 */
package info.td.scalaplot.axispainter

import java.awt.Graphics2D

private[axispainter] trait LinearAxisMinorTicksPainter extends LinearAxisPainterHelpers {
  protected def paintMinorTicks(g: Graphics2D) {
    val ticksPlacement = computeTicksPlacement(minorTicksSettings.minimalTicksDistance)
    for (tickPosition <- ticksPlacement.range) {
      paintMinorTick(g, tickPosition)
    }
  }
}
