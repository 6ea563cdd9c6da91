package com.mitaria.das.communication.measurementtestingserver

import com.mitaria.das.protobuf.{BinaryData, SignalDataType, XYValues, XYZTriplet}

/**
 * How the simulated core computes the samples of one signal; the functions take the sample index.
 */
sealed abstract class SimulatedSignalSpec {
  def signalDataType: SignalDataType.EnumVal
}

/**
 * One value per sample; about gapsPercentage % of the samples are missing (NaN), which breaks the
 * snake.
 */
case class SimulatedSnakeSignalSpec(dataFunction: Int => Double, gapsPercentage: Double) extends SimulatedSignalSpec {
  def signalDataType = SignalDataType.yValues
}

case class SimulatedChannelSpec(dataFunction: Int => Double) extends SimulatedSignalSpec {
  def signalDataType = SignalDataType.yValues
}

/**
 * The kilometrage of each sample's distance (distanceStep × index), from the measurement's user info.
 */
case class SimulatedKmChannelSpec(distanceStep: Double) extends SimulatedSignalSpec {
  def signalDataType = SignalDataType.yValues
}

/**
 * The simulated speed.
 */
case object SimulatedSpeedChannelSpec extends SimulatedSignalSpec {
  def signalDataType = SignalDataType.yValues
}

case class SimulatedXYPlotsSignalSpec(dataFunction: Int => XYValues) extends SimulatedSignalSpec {
  def signalDataType = SignalDataType.xyPlots
}

/**
 * One column of rectangularPatchSizeX values per sample: dataFunction(sample index, index in the
 * column).
 */
case class SimulatedIsoSignalSpec(rectangularPatchSizeX: Int, dataFunction: (Int, Int) => Double) extends SimulatedSignalSpec {
  def signalDataType = SignalDataType.yPlots
}

case class SimulatedXYZTripletsSignalSpec(dataFunction: Int => XYZTriplet) extends SimulatedSignalSpec {
  def signalDataType = SignalDataType.xyzValues
}

case class SimulatedBinaryDataSignalSpec(dataFunction: Int => BinaryData) extends SimulatedSignalSpec {
  def signalDataType = SignalDataType.binaryData
}

/**
 * Track events: the events inserted during the measurement, each at the sample where it was
 * inserted, with the updates applied. Samples without an event are empty strings.
 */
case class SimulatedTrackEventSpec(updates: Seq[SimulatedTrackEventSpec.Update]) extends SimulatedSignalSpec {
  def signalDataType = SignalDataType.stringData
}

object SimulatedTrackEventSpec {
  sealed trait Update

  /**
   * Fills in where the core inserted the event: Location (the kilometrage, in m) and SampleIndex.
   */
  case object UpdateLocationAndSampleIndex extends Update
}
