/*
 * Historical-data variant of the camera updater. Its historical hook just runs the shared
 * updateFromData, so browsed images get the same filtering and emission as live ones.
 */
package com.mitaria.krtek.gui.swing

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.gui.dataupdater.{DASHistoricalDataUpdater, UpdateResult}
import com.mitaria.das.protobuf.SignalKey

class CameraFromCoreHistoricalDataUpdater(signalKey: SignalKey) extends AbstractCameraFromCoreUpdater(signalKey) with DASHistoricalDataUpdater {
  override def updateFromHistoricalData(signalDataCollection: SignalDataCollection): UpdateResult = {
    updateFromData(signalDataCollection)
  }
}
