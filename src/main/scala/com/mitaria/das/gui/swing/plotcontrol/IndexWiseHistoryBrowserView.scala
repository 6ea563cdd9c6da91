package com.mitaria.das.gui.swing.plotcontrol

import com.mitaria.das.gui.swing.plots.ByOneRange
import com.mitaria.das.protobuf.{SignalDataRange, SignalKey}
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.swing.SwingHelpers._
import info.td.scalaplot.trampoline.TrampolineWithTapButtons
import rx.lang.scala.Subject

import javax.swing._
import javax.swing.event.{ChangeEvent, ChangeListener}

/**
 * Browses the history sample by sample: a scroll bar and a trampoline over the sample indices that the core holds
 * for all of `historyBrowseableSignalKeys`. Moving to an index requests that one sample of the browseable and the
 * additional signals.
 */
class IndexWiseHistoryBrowserView(historyBrowseableSignalKeys: Seq[SignalKey], additionalSignalKeys: Seq[SignalKey],
                                  schedulerProvider: SchedulerProvider) extends HistoryBrowserView {
  private val scrollBar = new JScrollBar(SwingConstants.HORIZONTAL)
  scrollBar.setUI(narrowScrollBarUI)

  /**
   * The value is the selected index, the extent one sample.
   */
  private val boundedRangeModel = new DefaultBoundedRangeModel(0, 1, 0, 1)
  scrollBar.setModel(boundedRangeModel)

  val (trampoline, panel) = browserControlsPanel(boundedRangeModel, scrollBar)

  override def createTrampoline(boundedRangeModel: BoundedRangeModel) = new TrampolineWithTapButtons(boundedRangeModel)

  /**
   * Set while the model moves the scroll bar, so that only the user's moves are emitted as the selection.
   */
  private var isUpdatingFromModel = false

  private def updateFromModel(update: => Unit): Unit = {
    isUpdatingFromModel = true
    try update finally isUpdatingFromModel = false
  }

  /** Each index moved to, and whether the user moved there. */
  private val selectedIndexSubject = Subject[(Int, Boolean)]()
  boundedRangeModel.addChangeListener(new ChangeListener {
    override def stateChanged(e: ChangeEvent): Unit =
      selectedIndexSubject.onNext((boundedRangeModel.getValue, !isUpdatingFromModel))
  })

  val viewSources: IndexWiseHistoryBrowserViewSources = {
    val selectedIndexSource = selectedIndexSubject.distinctUntilChanged(_._1)
    IndexWiseHistoryBrowserViewSources(
      selectedIndexSource.collect { case (index, true) => index },
      selectedIndexSource.map { case (index, _) =>
        (historyBrowseableSignalKeys ++ additionalSignalKeys).map(SignalDataRange(_, index, index + 1)) })
  }

  /**
   * The indices held for every browseable signal.
   */
  private def browseableRange(ranges: Seq[SignalDataRange]): Option[ByOneRange] =
    ranges.filter(range => historyBrowseableSignalKeys.contains(range.signalKey)).map(ByOneRange(_)).reduceOption(_ intersect _)

  def subscribeToModel(model: IndexWiseHistoryBrowserModel, schedulerProvider: SchedulerProvider): Unit = {
    import model._
    isBrowsingEnabledSource.subscribe(setEnabled _, NonFailingSubscribeErrorHandler)

    // The ranges come when browsing becomes possible: it starts at the newest index, the one on screen.
    browsableSignalDataRangesSource.map(browseableRange).collect { case Some(range) if range.length > 0 => range }
      .observeOn(schedulerProvider.swing).subscribe({ range =>
        updateFromModel(boundedRangeModel.setRangeProperties(range.until - 1, 1, range.start, range.until, false))
      }, NonFailingSubscribeErrorHandler)

    selectedIndexSource.observeOn(schedulerProvider.swing).subscribe({ index =>
      updateFromModel(boundedRangeModel.setValue(index))
    }, NonFailingSubscribeErrorHandler)
  }

  /**
   * Values can arrive on any thread, so Swing state is changed on the EDT.
   */
  override def setEnabled(isEnabled: Boolean): Unit = invokeOnEDT {
    trampoline.setEnabled(isEnabled)
    scrollBar.setEnabled(isEnabled)
  }
}
