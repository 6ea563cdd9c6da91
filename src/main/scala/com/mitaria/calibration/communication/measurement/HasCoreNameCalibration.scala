/*
 * Overrides coreName with what calibrationPo.t returns for "Calibration core", usable as a mixin
 * or through the companion singleton.
 */
package com.mitaria.calibration.communication.measurement

import com.mitaria.calibration.calibrationPo
import com.mitaria.das.communication.HasCoreName

trait HasCoreNameCalibration extends HasCoreName { self=>
  override def coreName : String = calibrationPo.t("Calibration core")
}

object HasCoreNameCalibration extends HasCoreNameCalibration
