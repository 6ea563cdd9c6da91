package com.mitaria.das.gui.swing.plots

import info.td.scalaplot.plotparts.HorizontalTextBoxPlotPart

import info.td.scalaplot.{ValueFormatterLocale, Plot}

/**
 * This plot part displays [[info.td.scalaplot.plotparts.HorizontalTextBox]]s which have a constant x value in the plot.
 *
 * @param dataProvider the [[DASTrackEventTextBoxesDataProvider]] which gives the text boxes.
 * @param plot the [[Plot]] it belongs to.
 */
class DASTextBoxPlotPart(dataProvider: DASTrackEventTextBoxesDataProvider, plot: Plot)
  extends HorizontalTextBoxPlotPart(dataProvider, plot) with DASPlotPart {

  /**
   * Text annotations have no latest value, so this part never contributes value pick info.
   */
  def latestValuePickInfo(valueFormatterLocale: ValueFormatterLocale) = None
}
