/*
 * Keeps one ranged threshold list per signal key. Merging and lookups go through the key, and an
 * unknown key gives level 0.
 */
package com.mitaria.das.trackevents

import com.mitaria.das.protobuf.SignalKey

case class SignalLimitsDefinitions(definitionsMap: Map[SignalKey, SignalLimitsDefinition]) {
  /**
   * The first definition for a key starts its list as is, and later ones go through the range
   * merge.
   */
  def mergeWithDefinition(key: SignalKey, newDefinition: SignalLimitDefinition): SignalLimitsDefinitions =
    definitionsMap.get(key) match {
      case None => this.copy(definitionsMap = definitionsMap.updated(key, SignalLimitsDefinition(Seq(newDefinition))))
      case Some(oldDefinitions) => this.copy(definitionsMap = definitionsMap.updated(key, oldDefinitions.mergeWithDefinition(newDefinition)))
    }

  def levelFor(key: SignalKey, index: Int, value: Double): Int = definitionsMap.get(key).map(_.levelFor(index, value)) getOrElse 0

  /**
   * Matches on the signal ID alone, so when several keys share it, the entry found first in the
   * map is used.
   */
  def levelForSignalWithSymbol(signalID: String, index: Int, value: Double): Int =
    definitionsMap.find(_._1.signalID == signalID).map(_._2.levelFor(index, value)) getOrElse 0
}
