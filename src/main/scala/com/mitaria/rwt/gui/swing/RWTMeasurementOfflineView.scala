/*
 * Assembles the read-only view of a stored RWT measurement. It uses the same figure tabs as the
 * running view, each given the measurement's full data range, followed by tabs for the events, the
 * information and the notes. MeasurementOfflineView then combines these tabs with RWT's km, speed
 * and events signal keys.
 */
package com.mitaria.rwt.gui.swing

import com.mitaria.das.{DisplayUnitsPo, PlotPo, TrackEventPo}
import com.mitaria.das.communication.CommunicationComponentRequestCustomData.measurementNotesKey
import com.mitaria.das.communication.offline.OfflineMeasurement
import com.mitaria.das.gui.swing.mainscreen.{MeasurementOfflineView, MeasurementTabEventsOffline}
import com.mitaria.das.gui.swing.measurement.{MeasurementTabInfo, MeasurementTabNotes}
import com.mitaria.rwt._
import com.mitaria.rwt.specs.RWTSpecs
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.KeyboardDefinition

object RWTMeasurementOfflineView {
  /**
   * A read-only view of a stored measurement: the figure tabs over the whole measurement, then its
   * events (those in use), its information and its notes.
   */
  def apply(specs: RWTSpecs,
            offlineMeasurement: OfflineMeasurement,
            trackEventPo: TrackEventPo,
            displayUnitsPo: DisplayUnitsPo,
            plotPo: PlotPo,
            valueFormatterLocale: ValueFormatterLocale,
            keyboardDefinition: KeyboardDefinition,
            schedulerProvider: SchedulerProvider): MeasurementOfflineView = {
    // Taken from the stored measurement info, so the info tab's parameter panel shows the
    // parameters saved with the measurement.
    val userInfo = offlineMeasurement.measurementInfo.userInfo
    // Both range functions return Some, unlike the running view's None, so each snakes and iso tab
    // spans the whole measurement. The events tab gets only the events marked as in use, in
    // reversed order.
    val tabs = RWTMeasurementRunningView.figureTabs(specs, offlineMeasurement.domainDistanceSteps,
      descriptor => Some(offlineMeasurement.totalDataRangeSnakes(descriptor)),
      descriptor => Some(offlineMeasurement.totalDataRangeIso(descriptor)),
      trackEventPo, displayUnitsPo, plotPo, valueFormatterLocale, schedulerProvider) ++ Seq(
      new MeasurementTabEventsOffline(offlineMeasurement.trackEvents.filter(_.using).reverse)(
        trackEventPo, displayUnitsPo, valueFormatterLocale, schedulerProvider),
      new MeasurementTabInfo(offlineMeasurement.measurementInfo, RWTMeasurementParametersPanel.customMeasurementParametersFromUserInfo(
        userInfo, displayUnitsPo, keyboardDefinition, valueFormatterLocale, schedulerProvider)),
      new MeasurementTabNotes(specs, offlineMeasurement.maybeCustomData(measurementNotesKey)))

    // Uses the same km, speed and events keys that the simulated core produces.
    new MeasurementOfflineView(specs, offlineMeasurement, kmSignalKey, speedSignalKey, rwtEventsSignalKey, tabs)(
      trackEventPo, displayUnitsPo, plotPo, valueFormatterLocale, keyboardDefinition, schedulerProvider)
  }
}
