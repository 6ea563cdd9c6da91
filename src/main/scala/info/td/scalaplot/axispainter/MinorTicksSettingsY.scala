/*
 * Default minor Y ticks: at least 5 apart, length 2, light gray.
 */
package info.td.scalaplot.axispainter

import java.awt.Color

case object MinorTicksSettingsY extends TicksSettings(5, 2, Color.LIGHT_GRAY)
