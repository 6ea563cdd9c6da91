package com.mitaria.das.gui.swing.plotcontrol

import com.mitaria.das.protobuf.SignalDataRange
import info.td.mv.ViewSources
import rx.lang.scala.Observable

/**
 * @param selectedIndexSource the sample index the user moved to
 * @param historicalDataRequestsSource the one-sample ranges at that index, for every signal of the browser
 */
case class IndexWiseHistoryBrowserViewSources(
    selectedIndexSource: Observable[Int],
    historicalDataRequestsSource: Observable[Seq[SignalDataRange]]
  ) extends ViewSources
