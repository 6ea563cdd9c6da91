/*
 * Wires a figure's history range model to a narrow scroll bar and a tap-button trampoline that
 * share that model, and lets an observable flag enable or disable the controls. Construction
 * builds the panel, and subscribeToModel must be called afterwards to follow the flag.
 */
package com.mitaria.das.gui.swing.plotcontrol

import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers._
import info.td.common.ui.swing.SwingHelpers._
import info.td.mv.NullViewSources
import info.td.scalaplot.trampoline.TrampolineWithTapButtons

import javax.swing._

class ScrollableFigureHistoryBrowser(figure: HasScrollableHistory)
    extends HistoryBrowserView {
  private val scrollBar = new JScrollBar(SwingConstants.HORIZONTAL)

  scrollBar.setUI(narrowScrollBarUI)

  /**
   * The scroll bar and the trampoline share this one model, so moving either moves the other.
   */
  private val boundedRangeModel = figure.horizontalScrollBarBoundedRangeModelBridge.boundedRangeModel
  setScrollBarModel(scrollBar, boundedRangeModel)

  val (trampoline, panel) = browserControlsPanel(boundedRangeModel, scrollBar)

  private def setScrollBarModel(scrollBar: JScrollBar, model: DefaultBoundedRangeModel): Unit = {
    scrollBar.setModel(model)

    // Increments come from the model's range at this moment; for example, a range of 10000 gives a
    // block increment of 100 and a unit increment of 10, with integer division rounding down.
    val range = model.getMaximum - model.getMinimum

    // Increments are fixed fractions of the whole model range
    scrollBar.setBlockIncrement(range / 100)
    scrollBar.setUnitIncrement(range / 1000)
  }

  override def createTrampoline(boundedRangeModel: BoundedRangeModel) = {
    new TrampolineWithTapButtons(
      boundedRangeModel,
      arrowButtonCallbackParameters =>
        figure.computeTapPosition(arrowButtonCallbackParameters)
    )
  }

  def subscribeToModel(
      model: ScrollableFigureHistoryBrowserModel)(implicit
      schedulerProvider: SchedulerProvider)
    : Unit = {
    model.isBrowsingEnabledSource.subscribe(
      { isEnabled =>
        setEnabled(isEnabled)
      },
      NonFailingSubscribeErrorHandler
    )
  }

  def viewSources: NullViewSources = new NullViewSources()

  /**
   * Runs on the event dispatch thread, whatever thread the observable emits on.
   */
  override def setEnabled(isEnabled: Boolean): Unit = invokeOnEDT {
    figure.figureControlButtons.foreach(_.setEnabled(isEnabled))
    trampoline.setEnabled(isEnabled)
    scrollBar.setEnabled(isEnabled)
  }
}
