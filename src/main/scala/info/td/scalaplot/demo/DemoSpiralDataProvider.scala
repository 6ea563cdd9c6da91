/*
 * Abstract demo provider of 10000 spiral points around (100, 100), where each index moves a point
 * 1/5 further out.
 */
package info.td.scalaplot.demo

import info.td.scalaplot.DataRange
import info.td.scalaplot.plotparts.XYPlotPartDataProvider

abstract class DemoSpiralDataProvider extends XYPlotPartDataProvider {
  val step = 0
  def radius = 20 + 200 * math.sin(step/ 10.0)
  def numberOfPoints = 10000
  def xValue(index: Int): Double = 100 + (radius + index / 5.0) * math.sin(index / 20.0 + step / 10.0)
  def yValue(index: Int): Double = {
    // Every tenth point, such as indices 0, 10 and 20, gets a NaN y.
    if (0 == index % 10)
      Double.NaN
    else
      100 + (radius + index / 5.0) * math.cos(index / 20.0 + step / 10.0)
  }
  /**
   * With step 0 the radius is 20, so each bound is 100 ± 2020, which gives -1920 to 2120.
   */
  override def dataBoundsX = DataRange(100 - (radius + numberOfPoints / 5.0), 100 + (radius + numberOfPoints / 5.0))
  override def dataBoundsY = DataRange(100 - (radius + numberOfPoints / 5.0), 100 + (radius + numberOfPoints / 5.0))
}
