package com.mitaria.das.gui.dataupdater

import com.mitaria.das.protobuf.SignalKey

/**
 * Represents a problem with the data from the core: The signal with the passed key was not present in the data
 */
case class SignalNotFound( signalKey : SignalKey )
extends UpdateResult {
  /**
   * Never modifies the plot, and aggregation reports it only as an error.
   */
  override def wasDataModified = false  
}
