/*
 * Gives a plot part its data bounds and change notifications. The overall Y bounds default to the
 * Y bounds over the full X range.
 */
package info.td.scalaplot.plotparts

import info.td.scalaplot.DataRange
import rx.lang.scala.Observable

trait PlotPartDataProvider {
  def dataBoundsX: DataRange
  def dataBoundsYAt(rangeX: DataRange): DataRange
  def dataBoundsY: DataRange = {
    val rangeX = dataBoundsX
    dataBoundsYAt(DataRange(rangeX.minimum, rangeX.maximum))
  }
  def changedSource: Observable[Unit]
}
