/*
 * Wraps calibration core communication sources as ViewSources; CalibrationTransform passes them on
 * to CalibrationCoreCommunication.
 */
package com.mitaria.calibration.gui

import com.mitaria.calibration.communication.measurement.CalibrationCoreCommunicationSources
import info.td.mv.ViewSources

case class CalibrationViewSources(sources:CalibrationCoreCommunicationSources) extends ViewSources
