/*
 * Builds display strings for speeds and kilometre values in a chosen display unit. Each result is
 * the unit's localized name, then a colon with no space, then the value.
 */
package com.mitaria.das.gui

import com.mitaria.das.DisplayUnitsPo
import com.mitaria.das.specs.DisplayUnit
import info.td.scalaplot.ValueFormatterLocale

object FormatHelpers {
  def formatSpeed(speed: Double, unit: DisplayUnit, valueFormatterLocale: ValueFormatterLocale, displayUnitsPo: DisplayUnitsPo): String =
    // Speeds use the formatting arguments (1, 3), unlike the kilometre values below.
    s"${unit.localizedName(displayUnitsPo)}:${unit.formatDisplayValue(speed, 1, 3)(valueFormatterLocale)}"

  /** Formats a km number (without unit) in a given unit. */
  def formatKmNumber(km: Double, unit: DisplayUnit, valueFormatterLocale: ValueFormatterLocale): String =
    // `formatKm` reuses this, so the bare number and the labelled form stay alike.
    unit.formatDisplayValue(km, 2, 6)(valueFormatterLocale)

  def formatKm(km: Double, unit: DisplayUnit, valueFormatterLocale: ValueFormatterLocale, displayUnitsPo: DisplayUnitsPo): String =
    s"${unit.localizedName(displayUnitsPo)}:${formatKmNumber(km, unit, valueFormatterLocale)}"
}
