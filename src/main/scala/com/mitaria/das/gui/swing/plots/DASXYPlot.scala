package com.mitaria.das.gui.swing.plots

import com.mitaria.das.{DisplayUnitsPo, PlotPo}
import com.mitaria.das.specs.XYPlotDescriptor
import info.td.scalaplot.ScreenRectangle
import rx.lang.scala.Observable

/**
 * A plot of a [[DASXYFigure]], described by one of its plot descriptors.
 */
class DASXYPlot(screenBoundsSource: Observable[ScreenRectangle], val plotDescriptor: XYPlotDescriptor,
                val plotPo: PlotPo, val displayUnitsPo: DisplayUnitsPo) extends DASPlot(screenBoundsSource)
