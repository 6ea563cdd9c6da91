package info.td.scalaplot.plotparts

import info.td.scalaplot.DataRange

trait HeightMapDataProvider[CacheKey] {
  def yRange: EquidistantRange

  final def dataBoundsY: DataRange = yRange.dataBounds

  /**
   * The y bounds never depend on the visible x range.
   */
  final def dataBoundsYAt(range: DataRange): DataRange = dataBoundsY
}
