/*
 * Singleton X-axis painter that takes its tick painting from the no-op mixins.
 */
package info.td.scalaplot.axispainter

object NullAxisXPainter extends AxisXPainter with NullAxisPainter
