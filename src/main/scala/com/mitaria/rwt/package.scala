package com.mitaria

import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.CommonDASPackageObject
import com.mitaria.rwt.specs.RWTSpecs
import info.td.common.gettext._

package object rwt extends CommonDASPackageObject {

  class RWTPo(body: Map[PoKey, Array[String]]) extends Po(body, true)
  /**
   * Lazy, so the translation bundle is loaded on first access rather than when the package object
   * is initialised.
   */
  lazy val rwtPo: RWTPo = loadPo(new RWTSpecs().id, bundle => new RWTPo(bundle))

  /** The track: km, speed, distance, events, the groove, plinth and power snakes and iso plots. */
  val rwtDomainID = "RWT"
  /** The rail profiles seen by the left and right cameras. */
  val cameraDomainID = "Camera"

  val kmSignalKey = SignalKey(rwtDomainID, "km")

  val speedSignalKey = SignalKey(rwtDomainID, "speed")

  val distanceSignalKey = SignalKey(rwtDomainID, "ln")

  val rwtEventsSignalKey = SignalKey(rwtDomainID, "Events")
}
