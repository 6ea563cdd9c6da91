/*
 * Builds the calibration main screen by placing a MainPanelCalibration inside a general
 * MainScreenView, with both created lazily from CalibrationMain.specs. subscribeToModel connects
 * the outer screen and the calibration panel to the model and then starts its communication.
 * viewSources hands on the commands the calibration panel produces, along with a quit signal that
 * fires from either the screen's own quit clicks or the quitSource passed in.
 */
package com.mitaria.calibration.gui.swing

import com.mitaria.calibration.gui.swing.mainscreen.MainPanelCalibration
import com.mitaria.calibration.gui.{CalibrationMain, CalibrationModel, CalibrationView, CalibrationViewSources}
import com.mitaria.das.gui.swing.mainscreen.MainScreenView
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.KeyboardDefinition
import rx.lang.scala.Observable

import javax.swing.JPanel

class CalibrationMainScreenView(quitSource: Observable[Unit],
                               keyboardDefinition: KeyboardDefinition,
                               valueFormatterLocale: ValueFormatterLocale,
                               schedulerProvider: SchedulerProvider) extends
  CalibrationView(schedulerProvider) {

  private lazy val mainPanelCalibration = new MainPanelCalibration(specs)(valueFormatterLocale, schedulerProvider)

  /**
   * Building this view reads mainPanelCalibration, so whichever is touched first, the calibration
   * panel exists before the screen that hosts it.
   */
  private lazy val mainScreenView: MainScreenView = new MainScreenView(specs, Seq(mainPanelCalibration),
    keyboardDefinition, valueFormatterLocale, schedulerProvider)

  def mainPanel: JPanel = mainScreenView.mainPanel

  private def specs = CalibrationMain.specs

  def subscribeToModel(model: CalibrationModel)(implicit schedulerProvider:SchedulerProvider): Unit = {
    mainScreenView.subscribeToModel(model, schedulerProvider)
    mainPanelCalibration.subscribeToCoreState(model.coreStateSource)
    // Communication starts only after both subscriptions are in place, so the calibration panel is
    // already listening to coreStateSource when the model begins.
    model.startCommunicationFunction()
  }

  /**
   * Quit from the screen's button and from the outer quitSource are merged into one stream before
   * being passed to the panel's communication sources.
   */
  private lazy val calibrationViewSources = new CalibrationViewSources(mainPanelCalibration.
    calibrationCoreCommunicationSources(mainScreenView.quitClicks.merge(quitSource)))

  def viewSources: CalibrationViewSources = calibrationViewSources
}
