/*
 * Turns the RWT view sources and a TCP connection into an RWTModel. It builds the measurement core
 * communication, then maps its components and custom data keys onto the model's observables,
 * parsing custom data strings along the way.
 */
package com.mitaria.rwt.gui

import com.mitaria.das.communication.{CommunicationComponentQuit, DASProtobufDeserializer, ProtobufMessageClientTcpConnection}
import com.mitaria.das.communication.CommunicationComponentRequestCustomData.{gpsQualityKey, lastMeasurementPathSource, lastStopKmSource}
import com.mitaria.das.communication.measurement.{HasCoreNameMeasurement, MeasurementCoreCommunication}
import com.mitaria.das.communication.testingserver.{BatteryStatus, SpeedWarning}
import com.mitaria.rwt.specs.RWTSpecs
import info.td.common.rx.RxHelpers._
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import rx.lang.scala.Observable

import scala.util.Try

object RWTTransform {

  /**
   * Each call builds a fresh MeasurementCoreCommunication, quitting through CommandQuit, and
   * returns a model over it. Nothing is started here.
   */
  def rwtTransform(specs: RWTSpecs,
                   protobufMessageClientTcpConnection: ProtobufMessageClientTcpConnection,
                   sources: RWTViewSources)
                  (implicit schedulerProvider: SchedulerProvider): RWTModel = {
    // The quit function returns an observable that emits at once, so quitting waits for no core
    // state, unlike MMD's GetReadyToQuit sequence.
    val quitComponent = new CommunicationComponentQuit(
      sources.sources.quitRequestSource, _ => Observable.just(()), DASProtobufDeserializer) with HasCoreNameMeasurement
    val communication = new MeasurementCoreCommunication(specs, protobufMessageClientTcpConnection, quitComponent, sources.sources)
    // This one custom data component feeds all five custom data sources below.
    val customData = communication.customDataComponent

    // For example, GPS quality "1" gives 1, while "x" gives nothing and is skipped rather than
    // failing the stream. The start function only wraps
    // communication.measurementCoreCommunication.start(), so starting is left to whoever calls it.
    new RWTModel(
      coreVersionSource = communication.identComponent.versionSource.toTryObservable,
      uiMessagesSource = communication.allPermanentUIMessagesSource,
      coreStateMessagesSource = communication.coreStateUIMessagesSource,
      transientMessagesSource = communication.transientMessagesSource,
      // Values the core does not know of are dropped.
      batteryStatusSource = customData.customDataSource(BatteryStatus.protobufKey).flatMapIterable(BatteryStatus.get(_)),
      speedWarningSource = customData.customDataSource(SpeedWarning.protobufKey).flatMapIterable(SpeedWarning.get(_)),
      coreStateSource = communication.coreStateComponent.coreStateSource,
      gpsQualitySource = customData.customDataSource(gpsQualityKey).flatMapIterable(quality => Try(quality.toInt).toOption),
      lastStopKmSource = lastStopKmSource(customData),
      lastMeasurementPathSource = lastMeasurementPathSource(customData),
      startCommunicationFunction = () => communication.measurementCoreCommunication.start())
  }
}
