/*
 * Supplies a fixed, translated core name for offline components, and the companion object exposes
 * it on its own.
 */
package com.mitaria.das.communication.offline

import com.mitaria.das.communication.HasCoreName
import com.mitaria.das.dasPo

trait HasCoreNameOffline extends HasCoreName {
  override def coreName: String = dasPo.t("Offline core")
}

object HasCoreNameOffline extends HasCoreNameOffline
