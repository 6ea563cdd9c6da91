/*
 * Holds the streams the calibration main screen reads: core version, permanent, core-state and
 * transient UI messages, and the calibration core state. It also holds a function that starts
 * communication. Battery status and speed warnings are always empty.
 */
package com.mitaria.calibration.gui

import com.mitaria.calibration.communication.measurement.CommunicationComponentCalibration.CalibrationCoreState
import com.mitaria.das.gui.swing.mainscreen.MainScreenModel
import com.mitaria.das.protobuf.ApplicationVersion
import info.td.common.ui.UIMessage
import info.td.mv.Model
import rx.lang.scala.Observable

import scala.util.Try

class CalibrationModel( override val coreVersionSource : Observable[Try[ApplicationVersion]],
                        override val uiMessagesSource : Observable[UIMessage],
                        override val coreStateMessagesSource : Observable[UIMessage],
                        override val transientMessagesSource : Observable[UIMessage],
                        val coreStateSource : Observable[CalibrationCoreState],
                        val startCommunicationFunction : () => Unit) extends Model with MainScreenModel {
  /**
   * Typed as Observable[Nothing], these streams complete without emitting, so no battery status or
   * speed warning ever arrives.
   */
  override def batteryStatusSource:Observable[Nothing] = Observable.empty
  override def speedWarningSource:Observable[Nothing] = Observable.empty
}
