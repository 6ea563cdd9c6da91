/*
 * Info tab: lists the measurement's file, its user info and the custom parameters as pairs of
 * labels. It takes no signal data and asks for nothing.
 */
package com.mitaria.das.gui.swing.measurement

import javax.swing.{JComponent, JLabel, JPanel, JScrollPane}

import com.mitaria.das.dasPo
import com.mitaria.das.protobuf.ResponseMeasurementInfo
import com.mitaria.das.specs.DisplayUnit
import net.miginfocom.swing.MigLayout

/**
 * The parameters a measurement was made with: its file, the user info and the custom parameters.
 */
class MeasurementTabInfo(measurementInfo: ResponseMeasurementInfo,
                         customParameters: Seq[CustomMeasurementParameter]) extends MeasurementTabWithoutData {
  def name: String = dasPo.t("Info")

  /**
   * The start km is converted from SI to the km display value and followed by the unit's id;
   * kilometrage and orientation use their panels' localized names, so an orientation of -1 shows
   * the reversed name. Custom parameters follow in the order given.
   */
  private def rows: Seq[(String, String)] = {
    val userInfo = measurementInfo.userInfo
    Seq(
      dasPo.t("File") -> measurementInfo.fileName,
      dasPo.t("Line name") -> userInfo.name,
      dasPo.t("Line description") -> userInfo.note,
      dasPo.t("Start kilometrage") -> (DisplayUnit.km.toDisplayValue(userInfo.startKm).toString + " " + DisplayUnit.km.id),
      dasPo.t("Kilometrage") -> KilometragePanel.localized(userInfo.kilometrage),
      dasPo.t("Orientation") -> OrientationPanel.localized(userInfo.orientation)) ++
      customParameters.map(parameter => parameter.localizedName -> parameter.localizedValue)
  }

  /**
   * Names right-aligned, values filling the rest; the scroll pane keeps a long list of custom
   * parameters reachable.
   */
  lazy val component: JComponent = {
    val panel = new JPanel(new MigLayout("wrap 2", "[right][grow, fill]"))
    rows.foreach { case (localizedName, value) =>
      panel.add(new JLabel(localizedName))
      panel.add(new JLabel(value))
    }
    new JScrollPane(panel)
  }
}
