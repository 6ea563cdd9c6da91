package com.mitaria.das.gui.swing.measurement

import javax.swing.JComponent

import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.protobuf.SignalKey
import rx.lang.scala.Observable

/**
 * One tab of a measurement screen: the running one (MeasurementRunningView) or a stored one
 * (MeasurementOfflineView).
 */
trait MeasurementTab {
  def name: String

  def component: JComponent

  /** The signals whose buffered ranges the screen asks the core for when the user browses. */
  def historicalDataSignalKeys: Seq[SignalKey]

  /** The tab follows the model; the updaters it returns are fed with the signal data the screen receives. */
  def subscribeToModelAndGetUpdaters(model: MeasurementTabModel): DASDataUpdaters

  def viewSources: MeasurementTabViewSources
}

/**
 * A tab that only shows what it is given: it takes no signal data and asks for nothing.
 */
trait MeasurementTabWithoutData extends MeasurementTab {
  def historicalDataSignalKeys: Seq[SignalKey] = Seq.empty

  def subscribeToModelAndGetUpdaters(model: MeasurementTabModel): DASDataUpdaters = DASDataUpdaters.empty

  def viewSources: MeasurementTabViewSources =
    MeasurementTabViewSources(Observable.empty, Observable.empty, Observable.empty, Observable.empty)
}
