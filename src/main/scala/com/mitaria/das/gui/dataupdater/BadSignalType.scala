package com.mitaria.das.gui.dataupdater

import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.protobuf.SignalDataType

/**
 * Represents a problem with the data from the core: The signal with the passed key was not the expected type
 */
case class BadSignalType( signalKey : SignalKey, expected : Set[SignalDataType.EnumVal], actual : SignalDataType.EnumVal )
extends UpdateResult {
  /**
   * Never modifies the plot, and aggregation reports the expected and actual types as an error.
   */
  override def wasDataModified = false  
}
