/*
 * Drag state holding both axes and the data values anchored at drag start.
 */
package info.td.scalaplot.plotcontroller

import info.td.scalaplot._

case class DragActionInProgress(plot: Plot, oldAxisX: Axis, dataX: Double,
                                oldAxisY: Axis, dataY: Double) extends ActionInProgress {

}
