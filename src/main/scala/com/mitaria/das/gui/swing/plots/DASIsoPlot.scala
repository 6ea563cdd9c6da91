package com.mitaria.das.gui.swing.plots

import com.mitaria.das.{DisplayUnitsPo, PlotPo}
import com.mitaria.das.specs.IsoPlotDescriptor
import info.td.scalaplot.ScreenRectangle
import rx.lang.scala.Observable

/**
 * The plot of a [[DASIsoFigure]].
 */
class DASIsoPlot(screenBoundsSource: Observable[ScreenRectangle], val plotDescriptor: IsoPlotDescriptor,
                 val plotPo: PlotPo, val displayUnitsPo: DisplayUnitsPo) extends DASPlot(screenBoundsSource)
