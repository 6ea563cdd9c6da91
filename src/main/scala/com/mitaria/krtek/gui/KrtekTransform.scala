/*
 * Builds one KrtekModel per connection. It creates a quit component fed by the view's quit
 * requests and a measurement-core communication over the TCP connection and the view's sources. It
 * then exposes that communication's messages, core state and custom data as typed sources. Each
 * custom-data source is selected by its key, and a value that cannot be read is dropped rather
 * than ending the stream.
 */
package com.mitaria.krtek.gui

import com.mitaria.das.communication.CommunicationComponentRequestCustomData._
import com.mitaria.das.communication.measurement.{HasCoreNameMeasurement, MeasurementCoreCommunication}
import com.mitaria.das.communication.testingserver.{BatteryStatus, CameraVisionMode, SpeedWarning}
import com.mitaria.das.communication.{CommunicationComponentQuit, DASProtobufDeserializer, ProtobufMessageClientTcpConnection}
import com.mitaria.das.specs.DASSpecs
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.RxHelpers._
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import rx.lang.scala.Observable

import scala.util.Try

object KrtekTransform extends LazyLogging {

  /**
   * Each call builds a fresh MeasurementCoreCommunication and returns a model over it. Nothing is
   * started here.
   */
  def krtekTransform(specs: DASSpecs,
                     protobufMessageClientTcpConnection: ProtobufMessageClientTcpConnection,
                     sources: KrtekViewSources)
                    (implicit schedulerProvider: SchedulerProvider): KrtekModel = {
    // Each quit request is answered by the given function with a single unit value.
    val quitComponent = new CommunicationComponentQuit(sources.sources.quitRequestSource, _ => Observable.just(()),
      DASProtobufDeserializer) with HasCoreNameMeasurement
    // The view's sources are handed over too, so user requests from the view drive this
    // communication.
    val communication = new MeasurementCoreCommunication(specs, protobufMessageClientTcpConnection, quitComponent, sources.sources)
    // One custom-data component serves all five custom-data sources below, each filtering by its
    // own key.
    val customDataComponent = communication.customDataComponent

    // flatMapIterable keeps only what the get or parse step yields. GPS quality "3" gives 3, while
    // "3.5" or an empty value gives nothing. start() is wrapped in a function so the caller
    // decides when communication begins.
    new KrtekModel(
      coreVersionSource = communication.identComponent.versionSource.toTryObservable,
      uiMessagesSource = communication.allPermanentUIMessagesSource,
      coreStateMessagesSource = communication.coreStateUIMessagesSource,
      transientMessagesSource = communication.transientMessagesSource,
      batteryStatusSource = customDataComponent.customDataSource(BatteryStatus.protobufKey).flatMapIterable(BatteryStatus.get(_)),
      speedWarningSource = customDataComponent.customDataSource(SpeedWarning.protobufKey).flatMapIterable(SpeedWarning.get(_)),
      coreStateSource = communication.coreStateComponent.coreStateSource,
      cameraVisionModeSource = customDataComponent.customDataSource(CameraVisionMode.protobufKey).flatMapIterable(CameraVisionMode.get(_)),
      gpsQualitySource = customDataComponent.customDataSource(gpsQualityKey).flatMapIterable(quality => Try(quality.toInt).toOption),
      lastStopKmSource = lastStopKmSource(customDataComponent),
      lastMeasurementPathSource = lastMeasurementPathSource(customDataComponent),
      startCommunicationFunction = () => communication.measurementCoreCommunication.start())
  }
}
