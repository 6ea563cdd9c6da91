package com.mitaria.das.gui.swing.plots

import info.td.scalaplot.DataPoint
import info.td.scalaplot.plotparts.XYPlotPartDataProvider
import rx.lang.scala.{Observable, Subject}

/**
 * The points of one XY plot part, in display units, replaced as a whole by the DASXY data updaters. Read and replace
 * them under the figure's paint lock.
 */
class DASXYPlotPartDataProvider extends XYPlotPartDataProvider with DASPlotPartDataProvider {
  private var points = IndexedSeq.empty[DataPoint]

  def numberOfPoints: Int = points.size

  def xValue(index: Int): Double = points(index).x

  def yValue(index: Int): Double = points(index).y

  private val dataUpdatesSubject = Subject[Boolean]()

  override def dataUpdatesSource: Observable[Boolean] = dataUpdatesSubject

  def setPoints(newPoints: Seq[DataPoint]): Unit = {
    points = newPoints.toIndexedSeq
    dataUpdatesSubject.onNext(true)
  }

  def onCompleted(): Unit = dataUpdatesSubject.onCompleted()
}

object DASXYPlotPartDataProvider {
  /**
   * At most one update per tick of the sampler: the latest since the previous tick, if any.
   */
  def sampleUpdates(updates: Observable[Boolean], sampler: Observable[Unit]): Observable[Boolean] =
    updates.sample(sampler)
}
