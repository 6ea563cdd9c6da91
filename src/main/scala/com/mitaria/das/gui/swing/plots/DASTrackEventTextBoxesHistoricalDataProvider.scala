package com.mitaria.das.gui.swing.plots

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.gui.dataupdater.{UpdateResult, DASHistoricalDataUpdater}
import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.specs.DisplayUnit
import com.mitaria.das.{DisplayUnitsPo, TrackEventPo}

/**
 * The historical data updater version of [[DASTrackEventTextBoxesDataProvider]].
 *
 * @param signalKey see [[DASPlotPartDataProvider]]
 * @param xStep see [[DASPlotPartDataProvider]]
 * @param xUnit see [[DASPlotPartDataProvider]]
 * @param trackEventPo see [[DASPlotPartDataProvider]]
 * @param displayUnitsPo see [[DASPlotPartDataProvider]]
 */
class DASTrackEventTextBoxesHistoricalDataProvider(signalKey: SignalKey, xStep: Double, xUnit: DisplayUnit,
                                                   trackEventPo: TrackEventPo, displayUnitsPo: DisplayUnitsPo)
  extends DASTrackEventTextBoxesDataProvider(signalKey, xStep, xUnit, trackEventPo, displayUnitsPo)
  with DASHistoricalDataUpdater {

  /**
   * Historical data re-sent for a range that already has annotations adds duplicate boxes. Unlike
   * the ring buffer provider, nothing merges by index.
   */
  def updateFromHistoricalData(signalDataCollection: SignalDataCollection): UpdateResult = {
    updateFromData(signalDataCollection)
  }
}
