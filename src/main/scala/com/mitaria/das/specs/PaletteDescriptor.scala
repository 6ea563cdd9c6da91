package com.mitaria.das.specs

import java.awt.Color

import info.td.scalaplot.plotparts.HeightMapPalette

/**
 * The colours of an iso plot: colours at values in SI units, in ascending order, e.g.
 * {"displayUnit": "mm", "colorStops": [[0, "blue"], [0.005, "red"]]}.
 */
case class PaletteDescriptor(displayUnit: DisplayUnit, colorStops: Seq[(Double, Color)]) {
  /** The palette with its values in displayUnit, as the plot shows them (0 and 5 mm above). */
  def toHeightMapPaletteHonoringDisplayUnits: HeightMapPalette =
    HeightMapPalette(colorStops.map { case (value, color) => (displayUnit.toDisplayValue(value), color) })
}
