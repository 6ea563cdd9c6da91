package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.protobuf.UserInfo
import info.td.mv.ViewSources
import rx.lang.scala.Observable

/**
 * @param maybeUserInfoSource the user info of the form; None while a required value is missing
 */
case class MeasurementParametersViewSources(maybeUserInfoSource: Observable[Option[UserInfo]]) extends ViewSources
