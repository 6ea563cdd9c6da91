/*
 * Events tab for an offline measurement: it shows a fixed list of track events in the table panel
 * of SwingTrackEventsPanelOffline. It requests no historical signals, registers no data updaters
 * and exposes only empty streams, so it takes no part in data loading.
 */
package com.mitaria.das.gui.swing.mainscreen

import info.td.scalaplot.ValueFormatterLocale
import javax.swing.JPanel
import com.mitaria.das.gui.swing.SwingTrackEventsPanelOffline
import com.mitaria.das._
import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.gui.swing.measurement.{MeasurementTab, MeasurementTabHelpers, MeasurementTabModel, MeasurementTabViewSources}
import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.trackevents._
import info.td.common.rx.RxSchedulerHelpers
import rx.lang.scala.Observable

class MeasurementTabEventsOffline(trackEvents: Seq[TrackEvent])
                                 (implicit trackEventPo: TrackEventPo,
                                  displayUnitsPo: DisplayUnitsPo,
                                  valueFormatterLocale: ValueFormatterLocale,
                                  schedulerProvider:RxSchedulerHelpers.SchedulerProvider)
  extends MeasurementTab with MeasurementTabHelpers {
  import RxSchedulerHelpers._

  private val trackEventsPanel = new SwingTrackEventsPanelOffline(trackEvents, trackEventPo, displayUnitsPo)

  /**
   * Built on first access, reusing the table panel made at construction.
   */
  lazy val component: JPanel = trackEventsPanel.tablePanel

  def name: String = dasPo.t("Events")
  def historicalDataSignalKeys: Seq[SignalKey] = Seq.empty

  def subscribeToModelAndGetUpdaters(model: MeasurementTabModel): DASDataUpdaters =
    // Nothing to update, since all events are given up front.
    DASDataUpdaters.empty

  /**
   * Four empty streams; each call creates a new instance.
   */
  def viewSources = new MeasurementTabViewSources(
    Observable.empty,
    Observable.empty,
    Observable.empty,
    Observable.empty
  )
}
