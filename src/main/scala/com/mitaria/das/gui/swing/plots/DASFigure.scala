package com.mitaria.das.gui.swing.plots

import com.mitaria.das._
import info.td.scalaplot._
import info.td.scalaplot.figure.Figure
import info.td.common.ui.swing.{ButtonSwingBridge, SwingHelpers}

object DASFigure {
  /**
   * The icon-only button shows no text, so the localized label is kept as its tooltip.
   */
  def zoomToDefaultButton() : ButtonSwingBridge = {
    val text = dasPo.t("Zoom to default")
    val button = new ButtonSwingBridge(text, SwingHelpers.imageIcon("/icons/zoom-to-default.png"))

    button.component.setToolTipText(text)
    button.displayIconOnly()

    button
  }
}

abstract class DASFigure(implicit valueFormatterLocale : ValueFormatterLocale) extends Figure() {
  protected[this] def dasPlots : Seq[DASPlot]
}
