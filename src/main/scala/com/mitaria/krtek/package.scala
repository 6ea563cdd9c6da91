/*
 * Gathers Krtek-wide constants: a lazily loaded translation catalogue, tube profile point counts,
 * domain identifiers and the signal keys that pair a domain with a signal name.
 */
package com.mitaria

import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.CommonDASPackageObject
import com.mitaria.krtek.specs.KrtekSpecs
import info.td.common.gettext._

package object krtek extends CommonDASPackageObject {

  class KrtekPo(body: Map[PoKey, Array[String]]) extends Po(body, true)
  /**
   * Loading waits until first use and is keyed by the specs' id.
   */
  lazy val krtekPo: KrtekPo = loadPo(new KrtekSpecs().id, bundle => new KrtekPo(bundle))

  val tubeProfileNumberOfPoints = 2282
  /**
   * Integer division: 2282 / 6 gives 380, dropping the remainder 2.
   */
  val tubeProfileLowResolutionNumberOfPoints = tubeProfileNumberOfPoints / 6

  val krtekDomainID = "Krtek"
  val crabDomainID = "Krab"
  val cameraDomainID = "Camera"
  val eventsID = "Events"

  val kmSignalKey = SignalKey(krtekDomainID, "km")

  val speedSignalKey = SignalKey(krtekDomainID, "prRych")

  val tubeProfileLowResolutionSignalKey =
    SignalKey(krtekDomainID, "PrfTubeLowResolution")

  val profileDistanceLowResolutionSignalKey =
    SignalKey(krtekDomainID, "DistTube1LowResolution")

  val minimumDistancePrfTubeSignalKey =
    SignalKey(krtekDomainID, "MinDistPrfTube1")

  val maximumDistancePrfTubeSignalKey =
    SignalKey(krtekDomainID, "MaxDistPrfTube1")

  val cameraSignalKey = SignalKey(cameraDomainID, "pict")

  /**
   * Both event keys share one signal name and differ only by domain.
   */
  val krtekEventsSignalKey = SignalKey(krtekDomainID, eventsID)
  val crabEventsSignalKey = SignalKey(crabDomainID, eventsID)

  val distanceSignalKey = SignalKey(krtekDomainID, "ln")
}
