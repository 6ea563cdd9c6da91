package com.mitaria.calibration.communication.measurement

import com.mitaria.das.protobuf._
import rx.lang.scala.Observable

/**
 * The user's calibration requests, each sent to the calibration core as it is emitted.
 */
case class CommunicationComponentCalibrationSources(calibrationStartCommandSource: Observable[CommandStartCalibration],
                                                    stopCalibrationRequestSource: Observable[Unit],
                                                    setKQCommandSource: Observable[SetKQCommand],
                                                    computeKCommandSource: Observable[ComputeKCommand],
                                                    computeQCommandSource: Observable[ComputeQCommand],
                                                    saveCfgDasCommandSource: Observable[CommandSaveCfgDas],
                                                    notesSource: Observable[String])
