package com.mitaria.das.gui.dataupdater

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.protobuf.{SignalDataType, SignalKey, SignalData}

/**
 * Sends updates about the last Y value of a signal through an Observable.
 * @param signalKey signal to update on
 */
abstract class LastYValueUpdaterSubject(val signalKey: SignalKey) extends DASDataUpdaterSubject[Double] {
  def updateFromData(signalDataCollection: SignalDataCollection): UpdateResult = {
    signalDataCollection.signalData(signalKey, SignalDataType.yValues) match {
      case Left(updateResult) => updateResult
      case Right(signalData: SignalData) =>
        // takeRight(1).headOption gives None for an empty series, so nothing is emitted.
        val maybeLastValue = signalData.yValues.takeRight(1).headOption
        maybeLastValue.foreach(value => valuesSubject.onNext(value))

        // Reports an update only when a value was actually emitted.
        DataUpdated(signalKey, maybeLastValue.nonEmpty, Seq.empty)
    }
  }
}
