/*
 * Pairs the no-op major and minor tick painters with a plot built from an empty observable.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot.Plot
import rx.lang.scala.Observable

trait NullAxisPainter extends NullMajorTicksAxisPainter with NullMinorTicksAxisPainter {
  def plot = new Plot(Observable.empty)
}
