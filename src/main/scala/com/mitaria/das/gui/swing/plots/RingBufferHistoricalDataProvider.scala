package com.mitaria.das.gui.swing.plots

import com.mitaria.das.protobuf.{SignalKey, SignalData}

import info.td.common.collection.mutable.RingBuffer

import com.mitaria.das.gui.dataupdater.{DataUpdated, SignalNotFound, UpdateResult, BadSignalType}

import scala.reflect.ClassTag

/**
 * The historical data updater version of [[RingBufferNewDataProvider]].
 *
 * Received historical signal data is merged into the ring buffer according to its index, by the `mergeWith` method
 * in [[info.td.common.collection.mutable.RingBuffer]].
 *
 * @param signalKey see [[DASPlotPartDataProvider.signalKey]]
 * @param retrieveReceivedData see [[RingBufferNewDataProvider]]
 * @param ringBufferSize the size of the ring buffer.
 *
 * @tparam YValueType see [[RingBufferDataProvider]]
 */
class RingBufferHistoricalDataProvider[YValueType: ClassTag](signalKey: SignalKey,
                                                                    retrieveReceivedData: SignalData => Either[BadSignalType, Seq[YValueType]],
                                                                    ringBufferSize: Int)
extends RingBufferDataProvider[YValueType] {

  protected override val ringBuffer = new RingBuffer[YValueType](ringBufferSize)

  def updateFromHistoricalData(data: Seq[SignalData]): UpdateResult = {
    data.find(signalData => signalData.signalKey == signalKey) match {
      case Some(signalData) =>
        retrieveReceivedData(signalData) match {
          case Left(updateResult) => updateResult
          case Right(receivedData) =>
            // The position comes from the block's own index. Nothing tracks an expected next
            // index, and no samples are generated for gaps.
            ringBuffer.mergeWith(receivedData, signalData.index.asInstanceOf[Int])
            // `wasDataModified` is true only when the matched block carried samples.
            DataUpdated(signalKey, wasDataModified = receivedData.nonEmpty, messages = Seq.empty)
        }
      // The ring buffer is left unchanged.
      case None => SignalNotFound(signalKey)
    }
  }
}
