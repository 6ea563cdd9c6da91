/*
 * Half-open index interval [start, until) with overlap and a length that is never negative, built
 * directly, from a protobuf signal data range, or from a Scala Range.
 */
package com.mitaria.das.gui.swing.plots

import com.mitaria.das.protobuf.{SignalDataRange => PBSignalDataRange}

case class ByOneRange(start: Int, until: Int) {
  def intersect(other:ByOneRange): ByOneRange = {
    if((this.start < other.until) && (other.start < this.until)) {
      ByOneRange(this.start.max(other.start), this.until.min(other.until))
    } else {
      // Disjoint or merely touching ranges, such as [0, 5) and [5, 9), yield the empty range [0,
      // 0).
      ByOneRange(0, 0)
    }
  }

  def length: Int = (until - start).max(0)
}

object ByOneRange {
  def apply(signalDataRange: PBSignalDataRange): ByOneRange = {
    ByOneRange(signalDataRange.startIndex.toInt, signalDataRange.stopIndex.toInt)
  }

  def apply(range: Range): ByOneRange = {
    if(range.isEmpty) {
      ByOneRange(range.start, range.start)
    } else {
      ByOneRange(range.start, range.last + 1)
    }
  }
}
