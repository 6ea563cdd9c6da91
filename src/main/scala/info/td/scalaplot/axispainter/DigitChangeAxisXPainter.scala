/*
 * Combines the X-axis painter with digit-change major ticks and no minor ticks.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot.Plot

class DigitChangeAxisXPainter(val plot: Plot) extends AxisXPainter with DigitChangeMajorTicksPainter with NullMinorTicksAxisPainter
