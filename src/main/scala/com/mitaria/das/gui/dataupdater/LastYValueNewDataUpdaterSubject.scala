/*
 * Last-Y-value updater for newly arriving data only, passing each collection unchanged to
 * updateFromData.
 */
package com.mitaria.das.gui.dataupdater

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.protobuf.SignalKey

class LastYValueNewDataUpdaterSubject(signalKey: SignalKey)
  extends LastYValueUpdaterSubject(signalKey) with DASNewDataUpdater {

  def updateFromNewData(signalDataCollection: SignalDataCollection): UpdateResult =
    updateFromData(signalDataCollection)
}
