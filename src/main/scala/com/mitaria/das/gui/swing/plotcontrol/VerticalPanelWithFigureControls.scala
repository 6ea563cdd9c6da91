/*
 * Lays the given controls out in one column with no outer insets and a one-pixel gap, each filling
 * the column width, and ties their enabled state to the model's browsing flag. The panel is built
 * once, at construction, while `subscribeToModel` can be called later.
 */
package com.mitaria.das.gui.swing.plotcontrol

import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import net.miginfocom.swing.MigLayout

import java.awt.Insets
import javax.swing.{AbstractButton, JComponent, JPanel}

/**
 * The figure's control buttons in a column beside it, enabled only while the user browses the history.
 */
class VerticalPanelWithFigureControls(figureControlButtons: Seq[JComponent]) {
  val panel: JPanel = {
    val panel = new JPanel(new MigLayout("insets 0, gap 1, wrap 1", "[fill]"))
    figureControlButtons.foreach { button =>
      button match {
        // Only real buttons get the tight two-pixel margin; other components keep their own.
        case abstractButton: AbstractButton => abstractButton.setMargin(new Insets(2, 2, 2, 2))
        case _ =>
      }
      panel.add(button)
    }
    panel
  }

  def subscribeToModel(model: ScrollableFigureHistoryBrowserModel, schedulerProvider: SchedulerProvider): Unit =
    // Swing components must be changed on the Swing thread, hence `observeOn`. Each emission sets
    // every control alike.
    model.isBrowsingEnabledSource.observeOn(schedulerProvider.swing).subscribe(
      isEnabled => figureControlButtons.foreach(_.setEnabled(isEnabled)), NonFailingSubscribeErrorHandler)
}
