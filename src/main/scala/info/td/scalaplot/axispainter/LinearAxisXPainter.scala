/*
 * X-axis painter that draws linear major and minor ticks.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot.Plot

class LinearAxisXPainter(val plot: Plot) extends AxisXPainter with LinearAxisMajorTicksPainter with LinearAxisMinorTicksPainter {
}
