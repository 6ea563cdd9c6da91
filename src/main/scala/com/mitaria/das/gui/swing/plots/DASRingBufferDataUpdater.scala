/*
 * Wraps a ring buffer provider as a data updater. Each update mutates the buffer under the
 * figure's paint lock and then publishes whether anything changed. The companion picks the
 * provider by `isOffline` and mixes in the matching updater trait. As a result, an offline figure
 * only takes historical data and an online one only takes new data.
 */
package com.mitaria.das.gui.swing.plots

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.gui.dataupdater.{BadSignalType, DASDataUpdater, DASHistoricalDataUpdater, DASNewDataUpdater, UpdateResult}
import com.mitaria.das.protobuf.{SignalData, SignalKey}
import rx.lang.scala.{Observable, Subject}

import scala.reflect.ClassTag

/**
 * Feeds the ring buffer of one signal from the core, under the figure's paint lock, and tells the plot parts reading
 * `ringBufferDataProvider` whether the data changed.
 */
abstract class DASRingBufferDataUpdater[YValueType](val signalKey: SignalKey,
                                                    val ringBufferDataProvider: RingBufferDataProvider[YValueType],
                                                    paintLock: AnyRef) extends DASDataUpdater {
  /**
   * The subject replays nothing, so a subscriber sees only the updates made after it subscribed.
   */
  private val dataUpdatesSubject = Subject[Boolean]()

  def dataUpdatesSource: Observable[Boolean] = dataUpdatesSubject

  /**
   * The argument is by-name, so the mutation runs inside the lock. The flag is emitted after the
   * lock is released, so subscribers never run while holding it.
   */
  protected def update(updateRingBuffer: => UpdateResult): UpdateResult = {
    val updateResult = paintLock.synchronized(updateRingBuffer)
    dataUpdatesSubject.onNext(updateResult.wasDataModified)
    updateResult
  }

  /**
   * Completes the stream that the figure's redraw and range subscriptions listen to.
   */
  def onCompleted(): Unit = dataUpdatesSubject.onCompleted()
}

object DASRingBufferDataUpdater {
  /**
   * Online the ring buffer follows the new data; offline, with no new data, it is filled by historical requests.
   */
  def apply[YValueType: ClassTag](signalKey: SignalKey,
                                  retrieveReceivedData: SignalData => Either[BadSignalType, Seq[YValueType]],
                                  generateMissedSample: Int => YValueType,
                                  ringBufferSize: Int,
                                  isOffline: Boolean)(paintLock: AnyRef): DASRingBufferDataUpdater[YValueType] =
    // Offline, `generateMissedSample` is not used; the buffer holds only what the historical
    // requests bring.
    if (isOffline) {
      val provider = new RingBufferHistoricalDataProvider(signalKey, retrieveReceivedData, ringBufferSize)
      new DASRingBufferDataUpdater(signalKey, provider, paintLock) with DASHistoricalDataUpdater {
        def updateFromHistoricalData(signalDataCollection: SignalDataCollection): UpdateResult =
          // Only the raw sequence of signal data is handed to the provider.
          update(provider.updateFromHistoricalData(signalDataCollection.signalDataCollection))
      }
    } else {
      // Online, any gaps between received batches are filled with generated samples.
      val provider = new RingBufferNewDataProvider(signalKey, retrieveReceivedData, generateMissedSample, ringBufferSize)
      new DASRingBufferDataUpdater(signalKey, provider, paintLock) with DASNewDataUpdater {
        def updateFromNewData(signalDataCollection: SignalDataCollection): UpdateResult =
          update(provider.updateFromNewData(signalDataCollection.signalDataCollection))
      }
    }
}
