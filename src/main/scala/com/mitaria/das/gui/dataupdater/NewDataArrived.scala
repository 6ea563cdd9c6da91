/*
 * Index range of newly arrived data for one signal, which aggregateResults uses to flag holes and
 * rewrites.
 */
package com.mitaria.das.gui.dataupdater

import com.mitaria.das.protobuf.SignalKey

case class NewDataArrived(
    signalKey : SignalKey,
    lastIndexBeforeUpdate : Int,
    firstIndex : Int,
    lastIndex : Int )
extends UpdateResult {

  /**
   * False only when before, first and last are all equal, for example all 5.
   */
  override def wasDataModified = lastIndex != lastIndexBeforeUpdate || firstIndex != lastIndex
  
}
