package com.mitaria.das.gui.swing.plots

import info.td.scalaplot._
import info.td.scalaplot.plotparts.PlotPartTrait

trait DASPlotPart extends PlotPartTrait {
  /**
   * The picked value is formatted using the given locale.
   */
  def latestValuePickInfo(valueFormatterLocale : ValueFormatterLocale) : Option[PickInfo]
}
