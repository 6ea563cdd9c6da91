package info.td.scalaplot.plotparts

import info.td.scalaplot._

/** DataProvider where x are equidistant, i.e. x_i = x_0 + delta*i
  *
  */
abstract class EquidistantXPlotPartDataProvider[A] extends PlotPartDataProvider {
  // virtual methods
  def xRange: EquidistantRange

  /**
   * X bounds come straight from the equidistant range, without scanning any points.
   */
  override def dataBoundsX: DataRange = xRange.dataBounds

  def yValue(index: Int): A
}
