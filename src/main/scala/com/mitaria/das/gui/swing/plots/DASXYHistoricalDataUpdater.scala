package com.mitaria.das.gui.swing.plots

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.gui.dataupdater.{DASHistoricalDataUpdater, UpdateResult}
import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.specs.DisplayUnit

/**
 * The historical data updater version of [[DASXYDataUpdater]]: the plot shows the sample the user browsed to.
 */
class DASXYHistoricalDataUpdater(signalKey: SignalKey, dataProvider: DASXYPlotPartDataProvider,
                                 xUnitToDataTransform: DisplayUnit, yUnitToDataTransform: DisplayUnit)(paintLock: AnyRef)
  extends DASXYDataUpdater(signalKey, dataProvider, xUnitToDataTransform, yUnitToDataTransform)(paintLock)
  with DASHistoricalDataUpdater {

  def updateFromHistoricalData(signalDataCollection: SignalDataCollection): UpdateResult = updateFromData(signalDataCollection)
}
