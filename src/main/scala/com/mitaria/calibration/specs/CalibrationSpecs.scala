/*
 * Sets up the calibration application for the DAS framework: its id, a translated name, default
 * settings, no signal specs and US-locale value formatting.
 */
package com.mitaria.calibration.specs

import java.util.Locale

import com.mitaria.calibration._
import com.mitaria.das._
import com.mitaria.das.specs._
import info.td.scalaplot.ValueFormatterLocale

class CalibrationSpecs extends DASSpecs {
  override lazy val settings = new DASSettings(this)
  override lazy val allSignalSpecs = Seq()
  override def id = "calibration"
  override def applicationName = calibrationPo.t("Calibration application")

  /**
   * Implicit, so value formatters that take it from scope use US conventions.
   */
  implicit val valueFormatterLocale = new ValueFormatterLocale(Locale.US)
}
