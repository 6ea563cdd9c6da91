/*
 * Last-Y-value updater for historical data only; when gathered into DASDataUpdaters, it goes
 * solely into the historical set.
 */
package com.mitaria.das.gui.dataupdater

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.protobuf.SignalKey

class LastYValueHistoricalUpdaterSubject(signalKey: SignalKey)
  extends LastYValueUpdaterSubject(signalKey) with DASHistoricalDataUpdater {

  def updateFromHistoricalData(signalDataCollection: SignalDataCollection): UpdateResult =
    updateFromData(signalDataCollection)
}
