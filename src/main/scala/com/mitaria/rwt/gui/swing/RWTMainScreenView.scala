/*
 * Builds the RWT main screen from three panels (live measurement, offline viewer and archivist)
 * and exposes its Swing panel and view sources. All parts are lazy vals created on first access,
 * and reading mainScreenView or viewSources also creates the measurement panel. subscribeToModel
 * binds the model to the screen and panels, then starts communication.
 */
package com.mitaria.rwt.gui.swing

import javax.swing.JPanel

import com.mitaria.das.communication.offline.OfflineMeasurement
import com.mitaria.das.communication.testingserver.{BatteryStatusOK, SpeedWarningOK}
import com.mitaria.das.gui.swing.mainscreen._
import com.mitaria.das.{DisplayUnitsPo, PlotPo, TrackEventPo}
import com.mitaria.rwt.communication.testingserver.RWTPacketHandlerSpecs
import com.mitaria.rwt.gui.{RWTMain, RWTModel, RWTView, RWTViewSources}
import com.mitaria.rwt.specs.RWTSpecs
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.KeyboardDefinition
import rx.lang.scala.Observable

class RWTMainScreenView(
                         quitSource: Observable[Unit],
                         trackEventPo: TrackEventPo,
                         displayUnitsPo: DisplayUnitsPo,
                         plotPo: PlotPo,
                         keyboardDefinition: KeyboardDefinition,
                         valueFormatterLocale: ValueFormatterLocale,
                         schedulerProvider: SchedulerProvider)
  extends RWTView(schedulerProvider) {

  private lazy val mainPanelMeasurement =
    RWTMainPanelMeasurement(
      specs, trackEventPo, displayUnitsPo, plotPo, keyboardDefinition,
      valueFormatterLocale)(schedulerProvider)

  /**
   * Its packet handler gets functions that always return OK battery and speed status; a fresh
   * RWTMeasurementOfflineView is built for each offline measurement opened.
   */
  private lazy val mainPanelOfflineViewer =
    new MainPanelOfflineViewer(specs,
      new RWTPacketHandlerSpecs(() => BatteryStatusOK, () => SpeedWarningOK),
      (offlineMeasurement: OfflineMeasurement) =>
        RWTMeasurementOfflineView(specs, offlineMeasurement, trackEventPo, displayUnitsPo, plotPo, valueFormatterLocale, keyboardDefinition, schedulerProvider),
      true, trackEventPo, displayUnitsPo, plotPo, keyboardDefinition, valueFormatterLocale, schedulerProvider)

  private lazy val mainScreenView =
    new MainScreenView(
      specs,
      Seq(
        mainPanelMeasurement,
        mainPanelOfflineViewer,
        new MainPanelArchivist(specs, schedulerProvider)
      ),
      keyboardDefinition, valueFormatterLocale, schedulerProvider
    )

  /**
   * Quit events come from the screen's own quit clicks merged with the external quitSource, so
   * either one feeds the measurement communication sources.
   */
  override lazy val viewSources =
    new RWTViewSources(
      mainPanelMeasurement.measurementCoreCommunicationSources(
        mainScreenView.quitClicks.merge(quitSource)
      )
    )

  def mainPanel: JPanel = mainScreenView.mainPanel

  /**
   * Read from RWTMain on every call rather than stored.
   */
  private def specs: RWTSpecs = RWTMain.specs

  /**
   * Only the offline viewer is released here.
   */
  def dispose(): Unit = {
    mainPanelOfflineViewer.dispose()
  }

  def subscribeToModel(model: RWTModel, schedulerProvider: SchedulerProvider): Unit = {
    mainScreenView.subscribeToModel(model, schedulerProvider)
    mainPanelMeasurement.subscribeToModel(model)
    mainPanelOfflineViewer.subscribeToModel(
      new MainPanelOfflineViewerModel(
        model.lastMeasurementPathSource), schedulerProvider)
    // Communication starts only after the screen and all three panels are subscribed to the model.
    model.startCommunicationFunction.apply()
  }
}
