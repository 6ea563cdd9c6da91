/*
 * Default major Y ticks: at least 30 apart, length 3, black.
 */
package info.td.scalaplot.axispainter

import java.awt.Color

case object MajorTicksSettingsY extends TicksSettings(30, 3 ,Color.BLACK)
