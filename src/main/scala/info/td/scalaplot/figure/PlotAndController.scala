/*
 * Pairs a plot with its controller and tests whether a screen point lies in that plot's data area.
 */
package info.td.scalaplot.figure

import info.td.scalaplot.{ScreenPoint, Plot}
import info.td.scalaplot.plotcontroller.PlotController

case class PlotAndController(plot: Plot, controller: PlotController) {

  def isHit(point: ScreenPoint): Boolean = {
    plot.screenDataBounds.isHit(point)
  }
}
