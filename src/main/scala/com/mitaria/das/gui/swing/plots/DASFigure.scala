package com.mitaria.das.gui.swing.plots

import com.mitaria.das._
import info.td.scalaplot._
import info.td.scalaplot.figure.Figure
import info.td.common.ui.swing.{ButtonSwingBridge, SwingHelpers}
import java.awt.Graphics
import javax.swing.JComponent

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

  /**
   * The data updaters change the plots' data under this lock, and the figure is painted under it.
   */
  protected val paintLock = new Object

  override def paintComponent(graphics : Graphics) : Unit = paintLock.synchronized(super.paintComponent(graphics))

  /**
   * Brings the plots back to the ranges they start with.
   */
  protected def zoomToDefault() : Unit

  override lazy val figureControlButtons : Seq[JComponent] = {
    val button = DASFigure.zoomToDefaultButton()
    button.clicks.subscribe(_ => zoomToDefault())
    button.component +: super.figureControlButtons
  }
}
