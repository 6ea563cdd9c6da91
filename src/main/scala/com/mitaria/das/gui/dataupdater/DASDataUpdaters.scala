/*
 * Groups updaters into immutable new-data and historical sets and merges them without mutation; an
 * updater implementing both traits lands in both sets.
 */
package com.mitaria.das.gui.dataupdater

import com.mitaria.das.protobuf.SignalKey

case class DASDataUpdaters(newDataUpdaters: Set[DASNewDataUpdater],
                           historicalDataUpdaters: Set[DASHistoricalDataUpdater]) {
  /**
   * The two matches run independently, so a combined updater joins both sets and one matching
   * neither is dropped; sets ignore equal duplicates.
   */
  def ++(updater: DASDataUpdater): DASDataUpdaters = {
    val newNewDataUpdaters = updater match {
      case u: DASNewDataUpdater => newDataUpdaters + u
      case _ => newDataUpdaters
    }
    val newHistoricalDataUpdaters = updater match {
      case u: DASHistoricalDataUpdater => historicalDataUpdaters + u
      case _ => historicalDataUpdaters
    }
    DASDataUpdaters(newNewDataUpdaters, newHistoricalDataUpdaters)
  }

  def ++(other: DASDataUpdaters): DASDataUpdaters =
    DASDataUpdaters(newDataUpdaters ++ other.newDataUpdaters,
      historicalDataUpdaters ++ other.historicalDataUpdaters)

  /**
   * Mapping over a set yields a set, so updaters sharing a key give that key once, in unspecified
   * order.
   */
  def historicalUpdatersSignalKeys(): Seq[SignalKey] = historicalDataUpdaters.map{_.signalKey}.toSeq
}

object DASDataUpdaters {
  val empty = new DASDataUpdaters(Set.empty, Set.empty)

  def apply(updater: DASDataUpdater): DASDataUpdaters = empty ++ updater
  
  def apply(updaters: Seq[DASDataUpdater]): DASDataUpdaters =
    // Folds from empty, so an empty Seq yields empty.
    updaters.foldLeft(empty) { _ ++ _ }

  def sequence(updaters: Seq[DASDataUpdaters]): DASDataUpdaters =
    updaters.foldLeft(empty) { _ ++ _ }
}
