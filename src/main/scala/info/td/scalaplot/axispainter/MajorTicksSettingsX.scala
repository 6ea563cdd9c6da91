/*
 * Default major X ticks: at least 80 apart, length 3, black.
 */
package info.td.scalaplot.axispainter

import java.awt.Color

case object MajorTicksSettingsX extends TicksSettings(80, 3 ,Color.BLACK)
