package info.td.scalaplot

import java.awt.Color

/**
 * How a line part draws its segments and its points.
 */
case class LinePlottingProperties(lineStyle: LineStyle = LineStyleSimple(1f, Color.BLACK), pointStyle: PointStyle = PointStyleNone)
