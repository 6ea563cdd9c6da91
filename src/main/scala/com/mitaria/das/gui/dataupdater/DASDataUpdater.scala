/*
 * Base contract: each updater names one signal key and can be completed.
 */
package com.mitaria.das.gui.dataupdater

import com.mitaria.das.protobuf.SignalKey

trait DASDataUpdater {
  def signalKey: SignalKey
  def onCompleted(): Unit
}
