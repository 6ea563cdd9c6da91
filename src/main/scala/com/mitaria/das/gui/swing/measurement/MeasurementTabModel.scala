package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.protobuf.{MeasurementState, SignalDataRange}
import com.mitaria.das.trackevents.SignalLimitsDefinitions
import info.td.mv.Model
import rx.lang.scala.Observable

/**
 * What a measurement tab follows.
 *
 * @param liveDistanceSource the distance (SI) the running measurement has reached; empty offline
 * @param userSelectedDistanceSource the distance (SI) the user picked in any tab
 * @param browsableSignalDataRangesSource the ranges of the signals the core can give on request
 * @param measureCompletedSource emits when the measurement is over; a stored one never is
 */
class MeasurementTabModel(val measurementStateSource: Observable[MeasurementState.EnumVal],
                          val liveDistanceSource: Observable[Double],
                          val userSelectedDistanceSource: Observable[Double],
                          val browsableSignalDataRangesSource: Observable[Seq[SignalDataRange]],
                          val signalLimitsDefinitionsSource: Observable[SignalLimitsDefinitions],
                          val measureCompletedSource: Observable[Any] = Observable.never) extends Model {
  /** The user browses the history while the measurement is paused; a stored one always is. */
  val isBrowsingEnabledSource: Observable[Boolean] = measurementStateSource.map(_ == MeasurementState.measurementPaused)
}
