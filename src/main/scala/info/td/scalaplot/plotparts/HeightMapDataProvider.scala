/*
 * Y bounds come only from yRange, whatever x range is passed.
 */
package info.td.scalaplot.plotparts

import info.td.scalaplot.DataRange

trait HeightMapDataProvider[CacheKey] extends PlotPartDataProvider {
  def yRange: EquidistantRange

  override final def dataBoundsY: DataRange = yRange.dataBounds

  override final def dataBoundsYAt(range: DataRange): DataRange = dataBoundsY
}
