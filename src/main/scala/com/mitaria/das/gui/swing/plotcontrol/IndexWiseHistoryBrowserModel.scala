package com.mitaria.das.gui.swing.plotcontrol

import com.mitaria.das.protobuf.SignalDataRange
import info.td.mv.Model
import rx.lang.scala.Observable

/**
 * @param selectedIndexSource the selected sample index
 * @param browsableSignalDataRangesSource the sample ranges the core holds; the browser moves within those of its
 *                                        browseable signals
 */
case class IndexWiseHistoryBrowserModel(
    isBrowsingEnabledSource: Observable[Boolean],
    selectedIndexSource: Observable[Int],
    browsableSignalDataRangesSource: Observable[Seq[SignalDataRange]]
  ) extends Model
