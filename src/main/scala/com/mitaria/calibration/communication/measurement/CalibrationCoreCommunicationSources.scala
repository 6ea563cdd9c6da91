package com.mitaria.calibration.communication.measurement

import rx.lang.scala.Observable

/**
 * Everything the GUI sends to the calibration core: quitting, and the calibration requests.
 */
case class CalibrationCoreCommunicationSources(quitSource: Observable[Unit],
                                               calibrationSources: CommunicationComponentCalibrationSources)
