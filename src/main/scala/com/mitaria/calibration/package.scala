/*
 * The calibration package object: it shares the common DAS helpers and lazily loads the
 * calibration translations, keyed by the calibration specs' id.
 */
package com.mitaria

import com.mitaria.calibration.specs.CalibrationSpecs
import com.mitaria.das.CommonDASPackageObject
import info.td.common.gettext._

package object calibration extends CommonDASPackageObject {

  class CalibrationPo(body: Map[PoKey, Array[String]]) extends Po(body, true)
  lazy val calibrationPo: CalibrationPo = loadPo(new CalibrationSpecs().id, bundle => new CalibrationPo(bundle))
}
