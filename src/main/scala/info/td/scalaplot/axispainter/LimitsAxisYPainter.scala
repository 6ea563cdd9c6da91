package info.td.scalaplot.axispainter

import info.td.scalaplot.Plot

/** paints an y axis with major tick labels at the limits of the data range and potentially at 0 */
class LimitsAxisYPainter(val plot: Plot) extends AxisYPainter with LimitsMajorTicksYPainter with LinearAxisMinorTicksPainter
