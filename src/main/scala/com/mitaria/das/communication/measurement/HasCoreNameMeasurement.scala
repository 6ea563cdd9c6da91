/*
 * Gives components a translated display name for the measurement core; the companion object
 * exposes it standalone.
 */
package com.mitaria.das.communication.measurement

import com.mitaria.das.communication._
import com.mitaria.das.dasPo

object HasCoreNameMeasurement extends HasCoreNameMeasurement

trait HasCoreNameMeasurement extends HasCoreName {
  override def coreName: String = dasPo.t("Measurement core")
}
