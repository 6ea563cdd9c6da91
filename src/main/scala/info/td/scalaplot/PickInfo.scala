package info.td.scalaplot

import java.awt.Color

import info.td.scalaplot.plotparts.PlotPartTrait

/**
 * A picked point of a plot part, with its values formatted for display and the colour to show
 * them in.
 */
case class PickInfo(plotPart: PlotPartTrait, position: ScreenPoint, dataPoint: DataPoint,
                    xValueString: String, yValueString: String, color: Color)
