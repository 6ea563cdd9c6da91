package com.mitaria.das.gui.dataupdater

import info.td.common.ui.UIMessage
import com.mitaria.das.dasPo

abstract class UpdateResult {
  /**
   * @return whether the plotted data was changed by this update
   */
  def wasDataModified: Boolean
}

object UpdateResult {
  /** Aggregates multiple update results in most cases by converting them to user messages.
   *  New data is not converted into messages, if it doesn't produce any holes or rewrites. */
  def aggregateResults(updateResults : Iterable[UpdateResult]) : Seq[UIMessage] = {
    val result = scala.collection.mutable.Buffer[UIMessage]()

    // UIMessages from data updates
    updateResults.collect { case dU:DataUpdated => dU }.foreach(upd => result ++= upd.messages)

    def unexpectedIndexString(updates : Iterable[NewDataArrived]) = updates.map {
      update => dasPo.tf("Signal {0}: Index {1} expected, but {2} arrived.", update.signalKey, update.lastIndexBeforeUpdate, update.firstIndex)
    }.mkString("\n")
    
    // Hole warning
    val holes = updateResults.collect{ case nDA:NewDataArrived => nDA }.filter(nDA => nDA.firstIndex > nDA.lastIndexBeforeUpdate)
    if (!holes.isEmpty) result += UIMessage.warning(dasPo.t("A hole in the measured data was detected.") + "\n" + unexpectedIndexString(holes))

    // Rewrite info
    val rewrites = updateResults.collect{ case nDA:NewDataArrived => nDA }.filter(nDA => nDA.firstIndex < nDA.lastIndexBeforeUpdate)
    if (!rewrites.isEmpty) result += UIMessage.info(dasPo.t("A rewrite was detected.") + "\n" + unexpectedIndexString(rewrites))

    // SignalNotFound
    val signalsNotFound = updateResults.collect { case sNF:SignalNotFound => sNF }
    if (!signalsNotFound.isEmpty) result += UIMessage.error(
        dasPo.t("A problem with the application: Some expected signals were not received from the core.") + "\n" +
        signalsNotFound.map(_.signalKey.toString()).mkString(", "))
      
    // BadDataTypes
    val badSignalTypes = updateResults.collect { case bST:BadSignalType => bST }
    if (!badSignalTypes.isEmpty) result += UIMessage.error(
        dasPo.t("A problem with the application: Some signal data received from the core were not of the expected type.") + "\n" +
        badSignalTypes.map { update => 
          // Several expected types are joined with a translated " or ", in the Set's iteration
          // order.
          dasPo.tf("Signal {0}: Expected type {1}, but {2} found.", update.signalKey, update.expected.mkString(dasPo.t(" or ")), update.actual)
        }.mkString(", "))
      
    // Message order is fixed: DataUpdated messages first, then the hole warning, the rewrite info
    // and the two errors. Empty input gives an empty sequence.
    result.toSeq
  }
}
