/*
 * Base for plot parts drawn as lines. It builds pick info for a data point, formatting both
 * coordinates with a precision taken from the axes. It also draws a legend entry: a short sample
 * line followed by the title.
 */
package info.td.scalaplot.plotparts

import java.awt.Graphics2D
import info.td.scalaplot._
import info.td.scalaplot.utils.ValueFormatter

abstract class LinePlotPart(plot: Plot) extends PlotPart {

  def linePlottingProperties = LinePlottingProperties()

	def pickInfoFor(point: DataPoint)(implicit valueFormatterLocale: ValueFormatterLocale) : PickInfo = {
    // Takes the axis digit change at the given screen value and lowers its exponent by 2 before
    // formatting, so the label precision follows the axis scale at that position.
    def valueString(axis: Axis)(screenValue: Double): String = {
      val digitChange = axis.digitChange(screenValue)
      ValueFormatter.valueString(digitChange.copy(changedExponent = digitChange.changedExponent - 2))
    }

	  PickInfo(this, plot.screenPoint(point), point, valueString(plot.axisX)(plot.screenPoint(point).x), valueString(plot.axisY)(plot.screenPoint(point).y), linePlottingProperties.lineStyle.color)
	}   

  def plotLegendPart(g: Graphics2D, referencePoint: ScreenPoint): ScreenPoint = {
    // An empty title draws nothing and returns the reference point, so the entry takes no legend
    // space.
    if (plotTitle.string.isEmpty)
      return referencePoint
    else {
      val x = referencePoint.x + 2
      // Puts the line at the title's vertical middle. For example, a reference y of 100 and a size
      // of 12 give lineY 108.
      val lineY = referencePoint.y + plotTitle.properties.size / 2 + 2

      val plotter = new ContinuousLinePlotter(g, plot, linePlottingProperties, None)
      plotter.addScreenPoint(ScreenPoint(x, lineY))
      plotter.addScreenPoint(ScreenPoint(x + 10, lineY))
      plotter.addScreenPoint(ScreenPoint(x + 19, lineY))

      val titleOffset = 23
      plotTitle.drawAt(g = g, x = x + titleOffset, y = referencePoint.y, HorizontalAlignment.left, VerticalAlignment.top)
      // Returns the point to the right of the title and one title height plus 2 below. For
      // example, reference (10,100), size 12 and width 40 give (76,114).
      ScreenPoint(x = x + titleOffset + plotTitle.setFontAndGetWidth(g) + 1, referencePoint.y + plotTitle.properties.size + 2)
    }
	}

}
