package com.mitaria.das.gui.swing.plots

import info.td.scalaplot.plotparts.EquidistantRange

import info.td.common.collection.mutable.RingBuffer

import scala.reflect.ClassTag

/**
 * A `DataProvider` which contains a [[info.td.common.collection.mutable.RingBuffer]] with all the data that is to be
 * displayed in the GUI. It contains the generic code used by both the historical and new data updater versions.
 *
 * @tparam YValueType the type of the Y value.
 */
abstract class RingBufferDataProvider[YValueType: ClassTag] {

  /**
   * The ring buffer with the data.
   * Subclasses are required to provide an instance of it.
   */
  protected val ringBuffer: RingBuffer[YValueType]

  /**
   * `index` is relative to the oldest retained sample. With `first` = 100, `yValue(3)` reads ring
   * buffer index 103.
   */
  final def yValue(index: Int): YValueType = {
    ringBuffer(index + ringBuffer.first)
  }

  /**
   * Like [[yValue]], but with the index in the ring buffer.
   */
  final def yValueInRingBuffer(index: Int) = ringBuffer(index)

  final def xRange(distanceStep: Double): EquidistantRange = {
    // The range starts at `first * distanceStep`. For example, `first` 100, `last` 150 and step
    // 0.1 give a start of 10.0 and a length argument of 50.
    new EquidistantRange(ringBuffer.first * distanceStep, ringBuffer.last - ringBuffer.first, distanceStep)
  }

  /**
   * These are ring buffer indices, meant for `yValueInRingBuffer`, not for `yValue`.
   */
  final def validIndices = ByOneRange(ringBuffer.first, ringBuffer.last)
}
