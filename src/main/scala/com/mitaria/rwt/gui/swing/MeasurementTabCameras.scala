/*
 * Builds a measurement tab with two profile figures side by side, each with its controls panel on
 * its outer edge, and one history browser under both figures. Both figures share one distance step
 * found for the left descriptor's domain. The tab turns history-browser indices into distances
 * with that step, and each figure turns the model's distances back into indices with it.
 * Subscribing wires both figures to the model and returns the updaters of both, joined at
 * construction. The view sources merge the selections and historical data requests of both
 * figures' browsers, and they send no commands or additional data requests.
 */
package com.mitaria.rwt.gui.swing

import com.mitaria.das.{DisplayUnitsPo, PlotPo}
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.gui.swing.measurement.{MeasurementTab, MeasurementTabModel, MeasurementTabViewSources}
import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.specs.XYFigureDescriptor
import com.mitaria.rwt.rwtPo
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.ValueFormatterLocale
import javax.swing.JPanel
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

/** *
  * @param domainDistanceSteps       domain distance steps
  * @param figureDescriptorLeft      figure descriptor for the left figure
  * @param figureDescriptorRight     figure descriptor for the right figure
  * @param displayUnitsPo            display units
  * @param schedulerProvider         the application's Rx schedulers provider
  */
class MeasurementTabCameras(
                      domainDistanceSteps: DomainDistanceSteps,
                      figureDescriptorLeft: XYFigureDescriptor,
                      figureDescriptorRight: XYFigureDescriptor,
                      valueFormatterLocale: ValueFormatterLocale,
                      displayUnitsPo: DisplayUnitsPo,
                      plotPo: PlotPo,
                      schedulerProvider: SchedulerProvider) extends MeasurementTab with LazyLogging {

  private val profilesFigureLeft: ProfilesFigure = new ProfilesFigure(figureDescriptorLeft, displayUnitsPo, plotPo, valueFormatterLocale, schedulerProvider)
  private val profilesFigureRight: ProfilesFigure = new ProfilesFigure(figureDescriptorRight, displayUnitsPo, plotPo, valueFormatterLocale, schedulerProvider)

  override val component: JPanel = {
    // Columns are left controls, the two growing figure columns with a 1-pixel gap, then right
    // controls. Rows are the growing figure row and the browser row.
    val tab = new JPanel(new MigLayout("fill,insets 0", "[]0[fill, grow]1[fill, grow]0[]", "[fill, grow]0[fill]"))
    tab.add(profilesFigureLeft.figureControlsPanel.panel)
    tab.add(profilesFigureLeft.figure)
    tab.add(profilesFigureRight.figure)
    tab.add(profilesFigureRight.figureControlsPanel.panel, "wrap")
    // An empty panel takes the first cell of the second row, so the browser that spans two columns
    // starts under the left figure.
    tab.add(new JPanel)
    tab.add(profilesFigureLeft.historyBrowserView.panel, "span 2")
    tab
  }

  /**
   * Only the left descriptor's domain is looked up, and the same step is used for both figures.
   */
  private val distanceStep: Double = domainDistanceSteps.findDistanceStep(figureDescriptorLeft.singleDomain, logger)

  /** concatenation of updaters of the two figures */
  private val updaters: DASDataUpdaters = profilesFigureLeft.updaters ++ profilesFigureRight.updaters

  override def name: String = rwtPo.t("Cameras")

  override def subscribeToModelAndGetUpdaters(model: MeasurementTabModel): DASDataUpdaters = {
    profilesFigureLeft.subscribeToModelAndGetUpdaters(model, distanceStep)
    profilesFigureRight.subscribeToModelAndGetUpdaters(model, distanceStep)
    updaters
  }

  /**
   * Keys come from the joined updaters, so they cover the historical signals of both figures.
   */
  override def historicalDataSignalKeys(): Seq[SignalKey] = updaters.historicalUpdatersSignalKeys

  override def viewSources(): MeasurementTabViewSources = new MeasurementTabViewSources(
    userSelectedDistanceSource = Observable.from(Seq(profilesFigureLeft, profilesFigureRight).map(
      x => x.historyBrowserView.viewSources.selectedIndexSource.map { index =>
        // Index 3 with a step of 0.5 gives a distance of 1.5, and ProfilesFigure divides 1.5 by
        // 0.5 to get back index 3.
        distanceStep * index
      }
    )).flatten,
    historicalDataRequestsSource = Observable.from(Seq(profilesFigureLeft, profilesFigureRight).map(
      _.historyBrowserView.viewSources.historicalDataRequestsSource
    )).flatten,
    sendCommandSource = Observable.empty,
    additionalDataRequestsSource = Observable.empty
  )

}
