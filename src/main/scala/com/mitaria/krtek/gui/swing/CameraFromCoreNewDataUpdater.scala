/*
 * Live-data variant of the camera updater. Each new-data update is passed to the shared
 * updateFromData, which emits the non-empty images and reports whether any arrived.
 */
package com.mitaria.krtek.gui.swing

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.gui.dataupdater.{DASNewDataUpdater, UpdateResult}
import com.mitaria.das.protobuf.SignalKey

class CameraFromCoreNewDataUpdater(signalKey: SignalKey) extends AbstractCameraFromCoreUpdater(signalKey) with DASNewDataUpdater {
  override def updateFromNewData(signalDataCollection: SignalDataCollection): UpdateResult = {
    updateFromData(signalDataCollection)
  }
}
