/*
 * Contract for updaters fed with newly arriving signal data, returning an update result.
 */
package com.mitaria.das.gui.dataupdater

import com.mitaria.das.communication.SignalDataCollection

trait DASNewDataUpdater extends DASDataUpdater {
  def updateFromNewData(signalDataCollection: SignalDataCollection): UpdateResult
}
