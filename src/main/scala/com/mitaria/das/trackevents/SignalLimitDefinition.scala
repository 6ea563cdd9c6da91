/*
 * Ties one set of thresholds to the half-open sample index range from startIndex up to, but not
 * including, stopIndex.
 */
package com.mitaria.das.trackevents

case class SignalLimitDefinition(startIndex: Int, stopIndex: Int, levels: SignalLevelsDefinition) {
  def containsIndex(index: Int): Boolean = index >= startIndex && index < stopIndex
  def hasSameLevelsAs(that: SignalLimitDefinition): Boolean = this.levels == that.levels
  def levelFor(value: Double): Int = levels.levelFor(value)
}
