package info.td.scalaplot.axispainter

import info.td.scalaplot.Plot

/** paints an x axis with major tick labels at the limits of the data range and potentially at 0 */
class LimitsAxisXPainter(val plot: Plot) extends AxisXPainter with LimitsMajorTicksXPainter with LinearAxisMinorTicksPainter
