/*
 * Turns binary camera data stored under one signal key into a stream of images. updateFromData
 * looks up the key and drops empty entries. It pushes each remaining entry to valuesSubject and
 * reports whether any arrived. Subclasses choose whether this runs on new or historical data.
 */
package com.mitaria.krtek.gui.swing

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.gui.dataupdater.{DataUpdated, UpdateResult, DASDataUpdaterSubject}
import com.mitaria.das.protobuf.{BinaryData, SignalDataType, SignalKey}

class AbstractCameraFromCoreUpdater(val signalKey: SignalKey) extends DASDataUpdaterSubject[BinaryData] {
  protected def updateFromData(signalDataCollection: SignalDataCollection): UpdateResult = {
    // Data is read under the constructor's signalKey, which also labels the returned DataUpdated.
    signalDataCollection.signalData(signalKey, SignalDataType.binaryData) match {
      // A Left from the lookup is passed back unchanged, and nothing is emitted.
      case Left(updateResult) =>
        updateResult
      case Right(signalData) =>
        val binaryData = signalData.binaryData.filterNot(_.contents.isEmpty)
        binaryData.foreach(valuesSubject.onNext)
        DataUpdated(signalKey, binaryData.nonEmpty, Seq.empty)
    }
  }
}
