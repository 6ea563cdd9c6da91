package info.td.scalaplot.axispainter

import java.awt.Color

/**
 * Default minor X ticks: at least 5 apart, length 2, light gray.
 */
case object MinorTicksSettingsX extends TicksSettings(5, 2, Color.LIGHT_GRAY)
