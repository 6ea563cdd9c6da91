/*
 * Draws the per-column lines, each as a vertical stroke from minimum to maximum y; connected lines
 * also get a segment from the previous line's nearest end, keeping the trace continuous.
 */
package info.td.scalaplot.plotparts

import java.awt.Graphics2D

import info.td.scalaplot.{LinePlottingProperties, ScreenPoint}

private[plotparts] class ConnectedLinesPlotter(g: Graphics2D, linePlottingProperties: LinePlottingProperties) {
  def plot(lines: Seq[MaybeConnectedLine]): Unit = {
    // Placeholder so lastLine is never null; it is not drawn from when the first line is
    // unconnected.
    var lastLine = new MaybeConnectedLine(0, 0, false)
    for (line <- lines) {
      if (line.isConnectedToPreviousLine) {
        // Example: previous 10 to 20, current 25 to 30 gives a segment from (previous x, 20) to
        // (x, 25); overlapping ranges already touch and get no segment.
        if (lastLine.maximumY < line.minimumY) {
          linePlottingProperties.lineStyle.drawLine(g, ScreenPoint(lastLine.x, lastLine.maximumY), ScreenPoint(line.x, line.minimumY))
        } else if (lastLine.minimumY > line.maximumY) {
          linePlottingProperties.lineStyle.drawLine(g, ScreenPoint(lastLine.x, lastLine.minimumY), ScreenPoint(line.x, line.maximumY))
        }
      }
      // Very short vertical lines are stretched to be one pixel tall
      val (minimumY, maximumY) = if (line.maximumY - line.minimumY < 0.7) {
        // Example: min 5.0, max 5.2 adds 0.4 per side, giving 4.6 to 5.6.
        val spaceToAddOnEachSide = (1.0 - line.maximumY + line.minimumY) / 2
        (line.minimumY - spaceToAddOnEachSide, line.maximumY + spaceToAddOnEachSide)
      } else {
        (line.minimumY, line.maximumY)
      }
      linePlottingProperties.lineStyle.drawLine(g, ScreenPoint(line.x, minimumY), ScreenPoint(line.x, maximumY))
      lastLine = line
    }
  }
}
