/*
 * Y-axis painter that draws linear major and minor ticks.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot.Plot

class LinearAxisYPainter(val plot: Plot) extends AxisYPainter with LinearAxisMajorTicksPainter with LinearAxisMinorTicksPainter {
}
