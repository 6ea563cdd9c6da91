package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.protobuf.UserInfo
import info.td.mv.{Model, ViewSources}
import rx.lang.scala.Observable

/**
 * @param lastStopKmSource the kilometrage (SI) where the last measurement stopped, which the form
 *                         offers as the start kilometrage
 */
case class MeasurementParametersModel(lastStopKmSource: Observable[Double]) extends Model

/**
 * @param maybeUserInfoSource the user info of the form; None while a required value is missing
 */
case class MeasurementParametersViewSources(maybeUserInfoSource: Observable[Option[UserInfo]]) extends ViewSources
