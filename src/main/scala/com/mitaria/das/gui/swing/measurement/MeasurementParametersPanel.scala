package com.mitaria.das.gui.swing.measurement

import javax.swing.JLabel

import com.mitaria.das.dasPo

/**
 * The labels the programs' measurement parameters forms share.
 */
object MeasurementParametersPanel {
  def startKilometrageLabel(): JLabel = new JLabel(dasPo.t("Start kilometrage"))

  def orientationLabel(): JLabel = new JLabel(dasPo.t("Orientation"))

  def trackEventsLabel(): JLabel = new JLabel(dasPo.t("Track events"))
}
