package com.mitaria.das.communication.offline

import com.mitaria.das.LocalizableMessageHelpers.MessageFromCoreWrapper
import com.mitaria.das.communication.{
CommunicationComponentIdent,
CommunicationComponentQuit,
CoreCommunication,
DASProtobufDeserializer,
ProtobufMessageClientConnection}
import com.mitaria.das.protobuf.OfflineAppProtobufVersion
import com.mitaria.das.specs.DASSpecs
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import rx.lang.scala.Observable

/**
 * The communication core for offline application.
 * @param specs The [[DASSpecs]] used to create the ident of the app.
 * @param connection The [[ProtobufMessageClientConnection]] that carries protobuf Messages across the app:Core boundary.
 * @param communicationSources The [[OfflineCoreCommunicationSources]]
 * @param schedulerProvider Provides the schedulers.
 */
class OfflineCoreCommunication(specs: DASSpecs,
                               connection: ProtobufMessageClientConnection,
                               communicationSources: OfflineCoreCommunicationSources,
                               schedulerProvider: SchedulerProvider
                            ) extends LazyLogging {

  private val packetDeserializer = DASProtobufDeserializer

  private val identComponent = new CommunicationComponentIdent(specs.ident(OfflineAppProtobufVersion.offlineAppVersion.id), packetDeserializer) with HasCoreNameOffline

  /**
   * Must be declared before openMeasurementComponent, because vals initialize in order and its
   * offlineStateSource would otherwise still be null when passed on below.
   */
  val offlineStateComponent = new CommunicationComponentOfflineState(schedulerProvider, packetDeserializer)

  private val openMeasurementComponent = new CommunicationComponentOpenMeasurement(
    communicationSources.requestOpenMeasurementSource,
    offlineStateComponent.offlineStateSource
  )(schedulerProvider, packetDeserializer)

  private case class SignalDataComponentAndOfflineMeasurement(component: CommunicationComponentSignalData,
                                                              offlineMeasurement: OfflineMeasurement)

  /**
   * An observable of the tuple [[CommunicationComponentSignalData]] and [[OfflineMeasurement]].
   * When openMeasurementComponent's [[CommunicationComponentOpenMeasurement#maybeOfflineMeasurementWithoutSignalDataSource]]
   * produces a some(offlineMeasurement), an instance of [[SignalDataComponentAndOfflineMeasurement]] is created
   * with a newly created instance of [[CommunicationComponentSignalData]] and offlineMeasurement amended with
   * the former's signalData observable. This observable is shared between the two derived observables:
   * [[signalDataComponentSource]] and [[maybeOfflineMeasurementSource]].
   */
  private val signalDataComponentAndOfflineMeasurementSource:Observable[Option[SignalDataComponentAndOfflineMeasurement]] =
    // Without share, each of the two derived sources would run this map separately and create its
    // own component. The measurement would then read from a component that the core never
    // registered. None passes through unchanged.
    openMeasurementComponent.maybeOfflineMeasurementWithoutSignalDataSource.map(_.map {
      //Create a signalDataComponent for the opened measurement and send it out with the offlineMeasurement
      //amended with the signalDataSource
      offlineMeasurement =>
        // The second argument emits Unit on every later emission of the open-measurement source,
        // whether Some or None.
        val signalDataComponent = new CommunicationComponentSignalData(communicationSources.signalDataRequestSource,
          openMeasurementComponent.maybeOfflineMeasurementWithoutSignalDataSource.map(_ => ()), schedulerProvider, packetDeserializer)

        // The copy points the measurement's signalDataSource at this component's stream.
        SignalDataComponentAndOfflineMeasurement(signalDataComponent,
          offlineMeasurement.copy(signalDataSource = signalDataComponent.signalDataSource))
    }).share // and share it between the offlineMeasurement and signalDataRequest sources for the core component.

  /**
   * The source of the [[CommunicationComponentSignalData]] instances for the core component.
   * The signal data component thus created is a new instance every time a measurement is opened.
   */
  private val signalDataComponentSource = signalDataComponentAndOfflineMeasurementSource.
    flatMapIterable(_.map(_.component))

  /**
   * The offline measurement source with signalDataSource filled up via [[signalDataComponentSource]]
   */
  def maybeOfflineMeasurementSource = signalDataComponentAndOfflineMeasurementSource.
    map(_.map(_.offlineMeasurement))

  /**
   * The core communication component.
   */
  private object offlineCoreCommunication extends CoreCommunication(
    connection,
    new CommunicationComponentQuit(communicationSources.requestQuitSource, _ => Observable.just(())
      ,packetDeserializer) with HasCoreNameOffline,
    Observable.just(identComponent, offlineStateComponent, openMeasurementComponent).
      merge(/*Merge in the signalDataRequestComponents whenever they are produced.*/signalDataComponentSource),
    OfflineBackPressurePacketAggregator,
    schedulerProvider,
    DASProtobufDeserializer
  )

  /**
   * Reading offlineCoreCommunication here forces the object to initialize during construction, not
   * at start(). Transient state messages are shown as info.
   */
  val uiMessagesSource = offlineCoreCommunication.uiMessagesSource.
    merge(offlineStateComponent.coreMessagesSource.map(MessageFromCoreWrapper(_).toUIMessageConvertingTransientMessagesToInfo(HasCoreNameOffline)))

  def start() = offlineCoreCommunication.start()
}
