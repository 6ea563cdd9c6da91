package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.dasPo
import rx.lang.scala.Observable

/** Whether the kilometrage increases (1) or decreases (-1) as the measurement goes on. */
class KilometragePanel extends SignChoicePanel("Kilometrage", KilometragePanel.localizedNames) {
  def kilometrageSource: Observable[Int] = valueSource
}

object KilometragePanel extends SignChoiceNames {
  def localizedNames = Seq(dasPo.t("Increasing"), dasPo.t("Decreasing"))
}
