/*
 * Builds the Swing main screen for Krtek by combining a live measurement panel, an offline viewer
 * panel and an archivist panel into one MainScreenView, all built from the specs that KrtekMain
 * provides. The panels are lazy vals, so they are created when mainPanel, subscribeToModel or
 * viewSources first touches them. subscribeToModel binds the screen and its panels to a KrtekModel
 * and then starts communication. viewSources hands the measurement panel's sources, with quit
 * requests, to the rest of the program.
 */
package com.mitaria.krtek.gui.swing

import rx.lang.scala.Observable
import info.td.scalaplot.ValueFormatterLocale
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import com.mitaria.das.gui.swing.mainscreen._
import com.mitaria.das._
import com.mitaria.das.communication.offline.OfflineMeasurement
import com.mitaria.das.communication.testingserver.{SpeedWarningOK, BatteryStatusOK}
import com.mitaria.krtek.communication.testingserver.KrtekPacketHandlerSpecs
import info.td.virtualkeyboard.KeyboardDefinition
import javax.swing.JPanel
import com.mitaria.krtek.specs.KrtekSpecs
import com.mitaria.krtek.gui.{KrtekViewSources, KrtekModel, KrtekView, KrtekMain}

/**
 * The plot, units, keyboard, locale and scheduler arguments are passed on unchanged to every
 * sub-panel that takes them.
 */
class KrtekMainScreenView (quitSource : Observable[Unit],
                       trackEventPo: TrackEventPo,
                       displayUnitsPo: DisplayUnitsPo,
                       plotPo: PlotPo,
                       keyboardDefinition: KeyboardDefinition,
                       valueFormatterLocale: ValueFormatterLocale,
                       schedulerProvider: SchedulerProvider)
  extends KrtekView(schedulerProvider) {

  // ========================================
  // Inititalization
  // ========================================

  private def specs: KrtekSpecs= KrtekMain.specs

  // ========================================
  // Sub UIs
  // ========================================
  private lazy val mainPanelMeasurement = KrtekMainPanelMeasurement(
    specs,
    trackEventPo,
    displayUnitsPo,
    plotPo,
    keyboardDefinition,
    valueFormatterLocale,
    schedulerProvider)

  // Offline viewer panel
  private lazy val mainPanelOfflineViewer = new MainPanelOfflineViewer(
    specs,
    new KrtekPacketHandlerSpecs(
      () => BatteryStatusOK,
      () => SpeedWarningOK
    ),
    (offlineMeasurement: OfflineMeasurement) =>
      KrtekMeasurementOfflineView(
        specs,
        offlineMeasurement)(
        trackEventPo,
        displayUnitsPo,
        plotPo,
        valueFormatterLocale,
        keyboardDefinition,
        schedulerProvider
      ),
    useTabs =  false,
    trackEventPo,
    displayUnitsPo,
    plotPo,
    keyboardDefinition,
    valueFormatterLocale,
    schedulerProvider
  )

  // Main screen with all panels
  private lazy val mainScreenView = new MainScreenView(
    specs,
    Seq(mainPanelMeasurement, mainPanelOfflineViewer, new MainPanelArchivist(specs, schedulerProvider)),
    keyboardDefinition,
    valueFormatterLocale,
    schedulerProvider
  )

  // ========================================
  // Main panel and disposal
  // ========================================
  def mainPanel: JPanel = mainScreenView.mainPanel

  // dispose method
  def dispose() {
    // Of the panels this class creates, only the offline viewer is disposed here.
    mainPanelOfflineViewer.dispose()
  }

  // ========================================
  // Binding and subscribing
  // ========================================
  def subscribeToModel(model: KrtekModel, schedulerProvider: SchedulerProvider) {
    // All the panels are subscribed first, and model.startCommunicationFunction() is called last,
    // so the panels are already bound when communication starts.
    mainScreenView.subscribeToModel(model, schedulerProvider)
    // Leaf components
    mainPanelMeasurement.subscribeToModel(model)
    // The offline viewer gets a model built from the last measurement path source alone, not the
    // whole KrtekModel.
    mainPanelOfflineViewer.subscribeToModel(new MainPanelOfflineViewerModel(model.lastMeasurementPathSource), schedulerProvider)

    // Starting model
    model.startCommunicationFunction()
  }

  /**
   * A quit can come from either the main screen's quit clicks or the external quitSource, because
   * the two streams are merged.
   */
  lazy val viewSources: KrtekViewSources = new KrtekViewSources(
    mainPanelMeasurement.measurementCoreCommunicationSources(
      mainScreenView.quitClicks.merge(quitSource))
  )
}
