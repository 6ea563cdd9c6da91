/*
 * Last-Y-value updater that accepts both historical and new data, sending each through the same
 * updateFromData, so either source pushes the latest value to subscribers.
 */
package com.mitaria.das.gui.dataupdater

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.protobuf.SignalKey

class LastYValueCombinedUpdaterSubject(signalKey: SignalKey)
  extends LastYValueUpdaterSubject(signalKey) with DASCombinedDataUpdater {

  def updateFromHistoricalData(signalDataCollection: SignalDataCollection): UpdateResult =
    updateFromData(signalDataCollection)

  def updateFromNewData(signalDataCollection: SignalDataCollection): UpdateResult =
    updateFromData(signalDataCollection)
}
