package com.mitaria.das.gui.swing.measurement

import info.td.mv.Model
import rx.lang.scala.Observable

/**
 * @param lastStopKmSource the kilometrage (SI) where the last measurement stopped, which the form
 *                         offers as the start kilometrage
 */
case class MeasurementParametersModel(lastStopKmSource: Observable[Double]) extends Model
