/*
 * Hands each batch of new data to the parent's shared XY parsing, so the plot shows the newest
 * point or profile while the measurement runs.
 */
package com.mitaria.das.gui.swing.plots

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.gui.dataupdater.{DASNewDataUpdater, UpdateResult}
import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.specs.DisplayUnit

/**
 * The new data updater version of [[DASXYDataUpdater]]: the plot follows the measurement.
 */
class DASXYNewDataUpdater(signalKey: SignalKey, dataProvider: DASXYPlotPartDataProvider,
                          xUnitToDataTransform: DisplayUnit, yUnitToDataTransform: DisplayUnit)(paintLock: AnyRef)
  extends DASXYDataUpdater(signalKey, dataProvider, xUnitToDataTransform, yUnitToDataTransform)(paintLock)
  with DASNewDataUpdater {

  /**
   * A batch without this signal gives `SignalNotFound`. A batch with this signal but no samples
   * leaves the points unchanged and reports no modification.
   */
  def updateFromNewData(signalDataCollection: SignalDataCollection): UpdateResult = updateFromData(signalDataCollection)
}
