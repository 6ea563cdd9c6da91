package com.mitaria.das.gui.swing.plots

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.gui.dataupdater.{UpdateResult, DASNewDataUpdater}
import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.specs.DisplayUnit
import com.mitaria.das.{DisplayUnitsPo, TrackEventPo}

/**
 * The new data updater version of [[DASTrackEventTextBoxesDataProvider]].
 *
 * @param signalKey see [[DASPlotPartDataProvider]]
 * @param xStep see [[DASPlotPartDataProvider]]
 * @param xUnit see [[DASPlotPartDataProvider]]
 * @param trackEventPo see [[DASPlotPartDataProvider]]
 * @param displayUnitsPo see [[DASPlotPartDataProvider]]
 */
class DASTrackEventTextBoxesNewDataProvider(signalKey: SignalKey, xStep: Double, xUnit: DisplayUnit,
                                            trackEventPo: TrackEventPo, displayUnitsPo: DisplayUnitsPo)
    extends DASTrackEventTextBoxesDataProvider(signalKey, xStep, xUnit, trackEventPo, displayUnitsPo)
    with DASNewDataUpdater {

  /**
   * Boxes from every call accumulate. An event delivered twice gets two boxes, because the shared
   * `updateFromData` does not check `sampleIndex`.
   */
  def updateFromNewData(signalDataCollection: SignalDataCollection): UpdateResult = {
    updateFromData(signalDataCollection)
  }
}
