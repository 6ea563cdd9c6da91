package com.mitaria.das.gui.swing.plotcontrol

import com.mitaria.das.protobuf.SignalDataRange
import info.td.mv.Model
import rx.lang.scala.Observable

/**
 * @param selectedDistanceSource the selected sample index, not a distance
 * @param browsableSignalDataRangesSource the sample ranges the core holds; the browser moves within those of its
 *                                        browseable signals
 */
case class IndexWiseHistoryBrowserModel(
    isBrowsingEnabledSource: Observable[Boolean],
    selectedDistanceSource: Observable[Int],
    browsableSignalDataRangesSource: Observable[Seq[SignalDataRange]]
  ) extends Model
