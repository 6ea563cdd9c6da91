package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.dasPo
import rx.lang.scala.Observable

/** How the device stands on the track: normally (1) or reversed (-1). */
class OrientationPanel extends SignChoicePanel("Orientation", OrientationPanel.localizedNames) {
  def orientationSource: Observable[Int] = valueSource
}

object OrientationPanel extends SignChoiceNames {
  def localizedNames = Seq(dasPo.t("Normal"), dasPo.t("Reversed"))
}
