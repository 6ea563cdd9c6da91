package com.mitaria.das.gui.swing.measurement

import java.text.DateFormat
import java.util.Date

import com.mitaria.das.dasPo
import com.mitaria.das.protobuf.UserInfo
import info.td.scalaplot.ValueFormatterLocale

import scala.util.Try

/**
 * Reads the parameters of a measurement from the custom data of its user info.
 */
class CustomMeasurementParametersFromUserInfoParser(userInfo: UserInfo) {
  def maybeCustomData(id: String): Option[String] = userInfo.customData.find(_.key == id).map(_.value)

  /** The value the panel gave, under the panel's description. */
  def customDataToMeasurementParameter(panel: StringPanel): Option[CustomMeasurementParameter] =
    maybeCustomData(panel.id).map(CustomMeasurementParameter(panel.id, panel.description, _))

  /**
   * The calibration the core measured with, which it adds to the user info; its date is in
   * milliseconds since the epoch.
   */
  def calibrationCustomParameters(implicit valueFormatterLocale: ValueFormatterLocale): Seq[Option[CustomMeasurementParameter]] = {
    val dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, valueFormatterLocale.locale)
    def formatDate(milliseconds: String) = Try(dateFormat.format(new Date(milliseconds.trim.toLong))).getOrElse(milliseconds)
    Seq(("Calibration.Name", dasPo.t("Calibration name"), identity[String] _),
      ("Calibration.Description", dasPo.t("Calibration description"), identity[String] _),
      ("Calibration.Date", dasPo.t("Calibration date"), formatDate _)).map {
      case (id, localizedName, format) => maybeCustomData(id).map(value => CustomMeasurementParameter(id, localizedName, format(value)))
    }
  }
}
