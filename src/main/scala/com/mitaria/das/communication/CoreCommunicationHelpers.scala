package com.mitaria.das.communication

import com.mitaria.das.protobuf.SignalDataRange

import com.typesafe.scalalogging.LazyLogging

object CoreCommunicationHelpers extends LazyLogging{
  /**
   * @param signalDataRange signal data range to trim
   * @param boundaries boundaries to trim to
   * @return trimmed data range or None if startIndex becomes >= stopIndex
   */
  def trimSignalDataRange(signalDataRange: SignalDataRange, boundaries: Seq[SignalDataRange]): Option[SignalDataRange] = {
    val boundary = boundaries.find(_.signalKey == signalDataRange.signalKey).getOrElse {
      logger.warn(s"No SignalDataRange boundary found for signal ${signalDataRange.signalKey}")
      // Without a boundary, start is clamped at zero and stop only at Long.MaxValue.
      new SignalDataRange(null, 0, Long.MaxValue)
    }
    val startIndex = signalDataRange.startIndex.max(boundary.startIndex)
    // Range 5..120 with boundary 10..100 becomes 10..100. Stop is never negative, but start is
    // clamped only by the boundary start.
    val stopIndex = signalDataRange.stopIndex.max(0).min(boundary.stopIndex)

    // Empty or inverted results, such as 50..50, give None.
    if (stopIndex > startIndex) Some(new SignalDataRange(signalDataRange.signalKey, startIndex, stopIndex))
    else None
  }
  /** @return trimmed data range or None if startIndex becomes >= stopIndex */
  def trimSignalDataRangeAboveZero(signalDataRange: SignalDataRange): Option[SignalDataRange] = {
    val startIndex = signalDataRange.startIndex.max(0)
    val stopIndex = signalDataRange.stopIndex.max(0)

    if (stopIndex > startIndex) Some(new SignalDataRange(signalDataRange.signalKey, startIndex, stopIndex))
    else None
  }
}
