/*
 * Singleton Y-axis painter that takes its tick painting from the no-op mixins.
 */
package info.td.scalaplot.axispainter

object NullAxisYPainter extends AxisYPainter with NullAxisPainter
