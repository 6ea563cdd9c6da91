/*
 * Contract for updaters fed with historical signal data, returning an update result.
 */
package com.mitaria.das.gui.dataupdater

import com.mitaria.das.communication.SignalDataCollection

trait DASHistoricalDataUpdater extends DASDataUpdater {
  def updateFromHistoricalData(signalDataCollection: SignalDataCollection): UpdateResult
}
