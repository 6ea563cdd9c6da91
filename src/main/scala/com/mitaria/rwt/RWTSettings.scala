/*
 * Adds to the shared settings an offline-core TCP connection and an auto-calibration password,
 * each read under its own property key.
 */
package com.mitaria.rwt

import com.mitaria.das.DASSettings
import com.mitaria.das.specs.DASSpecs

class RWTSettings(specs: DASSpecs) extends DASSettings(specs) {

  val connectToOfflineCore = tcpConnectionSettingsProperty("connect.to.offline.core")
  val autoCalibrationPassword = stringProperty("auto.calibration.password")
}
