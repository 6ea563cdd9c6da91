/*
 * Groups the streams a measurement exposes, which are state, the backtracking flag, live and
 * historical signal data, and buffered ranges. CommunicationComponentMeasurement fills these
 * mostly from its private subjects.
 */
package com.mitaria.das.communication.measurement

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.protobuf.MeasurementState
import com.mitaria.das.protobuf.SignalDataRange
import rx.lang.scala.Observable

case class MeasurementModel(
    measurementStateSource: Observable[MeasurementState.EnumVal],
    isBacktrackingSource: Observable[Boolean],
    newSignalDataSource: Observable[SignalDataCollection],
    historicalSignalDataSource: Observable[SignalDataCollection],
    bufferedSignalDataRangesSource: Observable[Seq[SignalDataRange]])
