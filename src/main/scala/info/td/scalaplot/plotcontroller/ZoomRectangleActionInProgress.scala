/*
 * Zoom-rectangle state: the rectangle spans origin and corner, clipped to the plot's current data
 * bounds.
 */
package info.td.scalaplot.plotcontroller

import info.td.scalaplot._
import rx.lang.scala._

case class ZoomRectangleActionInProgress(plot: Plot, origin: ScreenPoint, corner: ScreenPoint) extends ActionInProgress {
  def zoomRectangleSource: Observable[ScreenRectangle] = {
    plot.screenDataBoundsSource map { _.intersection(ScreenRectangle(origin, corner)) }
  }

  /**
   * Reads the first clipped rectangle synchronously.
   */
  def zoomRectangle = zoomRectangleSource.first.toBlocking.head

}
