package com.mitaria.das.gui.swing.plots

import com.mitaria.das.protobuf.{SignalKey, SignalData}

import info.td.common.collection.mutable.RingBuffer

import com.mitaria.das.gui.dataupdater.{SignalNotFound, NewDataArrived, UpdateResult, BadSignalType}

import scala.reflect.ClassTag

/**
 * The new data updater version of [[RingBufferHistoricalDataProvider]].
 *
 * `RingBufferNewDataProvider` handles only the [[SignalData]] belonging to `signalKey`. Samples missed between
 * `nextExpectedSampleIndex` and the received index are generated, and a block starting before
 * `nextExpectedSampleIndex` replaces the data already present from its index on.
 *
 * @param signalKey see [[DASPlotPartDataProvider.signalKey]]
 *
 * @param retrieveReceivedData given the [[SignalData]] with `signalKey`, retrieve from it the data
 *                             of type [[YValueType]].
 *
 * @param generateMissedSample if the updater receives data whose index is ahead of the next expected index,
 *                             then generate the missing samples in between using `generateMissedSample`.
 * @param ringBufferSize the size of the ring buffer.  See
 *                       [[info.td.common.collection.mutable.RingBuffer]]
 *
 * @tparam YValueType see [[RingBufferDataProvider]]
 */
class RingBufferNewDataProvider[YValueType: ClassTag](signalKey: SignalKey,
                                                                retrieveReceivedData: SignalData => Either[BadSignalType, Seq[YValueType]],
                                                                generateMissedSample: Int => YValueType,
                                                                ringBufferSize: Int)
                                                                   extends RingBufferDataProvider[YValueType] {

  protected override val ringBuffer = new RingBuffer[YValueType](ringBufferSize)

  /**
   * This starts at 0, so a first block at index 5 makes indices 0 to 4 be generated as missed
   * samples.
   */
  @volatile
  private var nextExpectedSampleIndex = 0

  def updateFromNewData(data: Seq[SignalData]): UpdateResult = {
    // Only the first entry with this key is used. Further entries for the same key are ignored.
    data.find(signalData => signalData.signalKey == signalKey) match {
      case Some(signalData) =>
        retrieveReceivedData(signalData) match {
          case Left(updateResult) => updateResult
          case Right(receivedData) =>
            // Captured before any change so that the result can report where this update started
            // from.
            val lastIndexBeforeUpdate = nextExpectedSampleIndex
            val missedDataSize =
              if (signalData.index > nextExpectedSampleIndex) { // we have missed data between this and last update
                // For example, if 10 is expected and the block starts at 13,
                // `generateMissedSample` is called for 10, 11 and 12, which is 3 samples.
                val missedData = (nextExpectedSampleIndex until signalData.index.asInstanceOf[Int]).map(generateMissedSample)
                ringBuffer ++= missedData
                missedData.size
              } else 0
            // A block starting before `nextExpectedSampleIndex` repeats data already received: trim the ring buffer
            // back to the block's index so that the received data replaces it.
            if (signalData.index < nextExpectedSampleIndex) {
              // Resetting the expected index here makes the sum below count from the block start.
              // For example, with 20 expected and an 8-sample block at 15, the result is 15 + 8 =
              // 23.
              ringBuffer.trimEnd(signalData.index.asInstanceOf[Int])
              nextExpectedSampleIndex = signalData.index.asInstanceOf[Int]
            }
            ringBuffer ++= receivedData
            // `missedDataSize` is 0 whenever the block is not ahead, so generated samples and
            // trimming never both happen.
            val numberOfAddedSamples = missedDataSize + receivedData.size
            nextExpectedSampleIndex = nextExpectedSampleIndex + numberOfAddedSamples
            NewDataArrived(signalKey, lastIndexBeforeUpdate, signalData.index.asInstanceOf[Int], nextExpectedSampleIndex)
        }
      // The buffer and `nextExpectedSampleIndex` are left unchanged.
      case None => SignalNotFound(signalKey)
    }
  }
}
