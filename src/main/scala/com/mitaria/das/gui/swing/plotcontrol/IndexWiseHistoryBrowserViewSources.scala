package com.mitaria.das.gui.swing.plotcontrol

import com.mitaria.das.protobuf.SignalDataRange
import info.td.mv.ViewSources
import rx.lang.scala.Observable

/**
 * @param selectedIndexSource the sample index the user moved to
 * @param historicalDataRequestsSource the one-sample ranges at each index the browser moves to, by the user or the model,
 *                                     for every signal of the browser
 */
case class IndexWiseHistoryBrowserViewSources(
    selectedIndexSource: Observable[Int],
    historicalDataRequestsSource: Observable[Seq[SignalDataRange]]
  ) extends ViewSources
