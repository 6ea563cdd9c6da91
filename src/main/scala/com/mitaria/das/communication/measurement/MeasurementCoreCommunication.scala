/*
 * Builds the measurement-core session from one shared deserializer and a set of communication
 * components. It hands them to a CoreCommunication with the back-pressure aggregator. A fixed set
 * of components starts at once, and measurement and re-evaluation components are added later as
 * the core state changes. From the core-state and status components it derives streams of UI
 * messages and of booleans that enable or disable start, stop and re-evaluate.
 */
package com.mitaria.das.communication.measurement

import com.mitaria.das._
import com.mitaria.das.LocalizableMessageHelpers._
import com.mitaria.das.communication._
import com.mitaria.das.protobuf._
import com.mitaria.das.specs.DASSpecs
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import rx.lang.scala.Observable

class MeasurementCoreCommunication(
  specs: DASSpecs,
  connection: ProtobufMessageClientConnection,
  communicationComponentDisconnect: CommunicationComponentDisconnect,
  coreCommunicationSources: MeasurementCoreCommunicationSources)(
  implicit schedulerProvider: SchedulerProvider) extends LazyLogging {

  private val packetDeserializer = DASProtobufDeserializer

  val customCommandsComponent = new CommunicationComponentCustomCommands(
    coreCommunicationSources.customCommandsSource, packetDeserializer) with HasCoreNameMeasurement

  val identComponent = new CommunicationComponentIdent(
    specs.ident(MeasurementAppProtobufVersion.measurementAppVersion.id), packetDeserializer) with HasCoreNameMeasurement

  val statusComponent = new CommunicationComponentStatus(schedulerProvider, packetDeserializer)

  val trackEventsComponent =
    new CommunicationComponentInsertTrackEvents(coreCommunicationSources.trackEventsSource)(packetDeserializer)

  val coreStateComponent = new CommunicationComponentCoreState(
    specs,
    coreCommunicationSources.requestHWStandbySource,
    coreCommunicationSources.requestHWUpSource,
    coreCommunicationSources.requestStartMeasurementSource,
    coreCommunicationSources.userResponsesSource,
    coreCommunicationSources.reEvaluateComponentSources,
    statusComponent.responseStatusSource,
    () => coreCommunicationSources.measurementComponentSources,
    schedulerProvider)(packetDeserializer)

  /**
   * A new re-evaluation component is built only when a ReEvaluating state has a new timestamp.
   * Repeated states with the same timestamp reuse the current one. `share` makes every subscriber
   * see the same component instances instead of each subscription building its own.
   */
  private val reEvaluationComponentSource =
    coreStateComponent
      .coreStateSource
      .collect { case e: CommunicationComponentCoreState.ReEvaluating => e }
      .distinctUntilChanged(_.timestamp)
      .map(_ =>
      new CommunicationComponentReEvaluation(
        coreCommunicationSources.reEvaluateComponentSources,
        coreStateComponent.reEvaluationStoppedSource)(schedulerProvider, packetDeserializer))
      .share

  val customDataComponent = new CommunicationComponentRequestCustomData(
    coreCommunicationSources.customDataRequestsSource, schedulerProvider, packetDeserializer) with HasCoreNameMeasurement

  object measurementCoreCommunication extends CoreCommunication(
    connection,
    communicationComponentDisconnect, {
      // Three streams of components are flattened into one: the fixed components emitted
      // immediately, then measurement components, then re-evaluation components as they appear.
      Observable.just(
        Observable.just(
          identComponent,
          statusComponent,
          coreStateComponent,
          trackEventsComponent,
          customCommandsComponent,
          customDataComponent),
        coreStateComponent.measurementComponentSource,
        reEvaluationComponentSource).flatten
    },
    MeasurementBackPressurePacketAggregator,
    schedulerProvider,
    DASProtobufDeserializer // TODO: use component deserializer
  )

  val measuringSource: Observable[CommunicationComponentCoreState.Measuring] =
    coreStateComponent.coreStateSource
      .collect { case e: CommunicationComponentCoreState.Measuring => e }

  val coreStateUIMessagesSource: Observable[UIMessage] =
    coreStateComponent.coreStateMessagesSource
      .merge(
        measuringSource
          .map(_.measurementModel.measurementStateSource)
          .switch
          .map {
            case MeasurementState.readyForStart      => UIMessage.info(dasPo.t("Measurement ready to start"))
            case MeasurementState.measurementPaused  => UIMessage.info(dasPo.t("Measurement paused"))
            case MeasurementState.measurementRunning => UIMessage.info(dasPo.t("Measurement running"))
            // Any state not matched above is reported as an error showing the state's text.
            case x                                   => UIMessage.error(dasPo.tf("Measurement in undefined state: {0}", x.toString))
          })
      .share

  val allPermanentUIMessagesSource =
    measurementCoreCommunication
      .uiMessagesSource
      .merge(messagesFromCoreSource)
      .share

  /**
   * Being a def, this can be called from the val initialised above it. Each call builds and shares
   * a new chain.
   */
  private def messagesFromCoreSource =
    statusComponent.coreMessagesSource
      .flatMapIterable(_.toUIMessageIgnoringTransientMessages(HasCoreNameMeasurement))
      .share

  /**
   * Keeps only transient core messages, which the permanent stream leaves out. They are shown as
   * info messages.
   */
  def transientMessagesSource: Observable[UIMessage] =
    statusComponent
      .coreMessagesSource
      .collect {
        case coreMessage if coreMessage.severity == MessageFromCore.Severity.transient_ =>
          UIMessage.info(coreMessage.localizableMessage.localizedAsMeasurementCoreMessage(measurementCorePo))
      }
      .share

  /**
   * Starts with false so that subscribers get a value before the core reports any state.
   */
  def isMeasurementStartedSource: Observable[Boolean] =
    Observable.just(false) ++
      coreStateComponent
        .coreStateSource
        .map(_.isMeasurementStarted)

  def isReEvaluatingSource: Observable[Boolean] =
    Observable.just(false) ++
      coreStateComponent
        .coreStateSource
        .map(_.isReEvaluating)

  /**
   * combineLatestWith emits nothing until both inputs have emitted. The result is true only while
   * a measurement is started and local control is enabled.
   */
  def canStopMeasurementSource: Observable[Boolean] =
    isMeasurementStartedSource
      .combineLatestWith(
        statusComponent.isLocalControlEnabledSource)(_ && _)

  def canStopReEvaluatingSource: Observable[Boolean] =
    isReEvaluatingSource
      .combineLatestWith(
        statusComponent.isLocalControlEnabledSource)(_ && _)

  def canStartMeasurementSource: Observable[Boolean] =
    // The method call binds tighter than `++`, so false is put in front of the combined stream and
    // emitted at once. The true/false values then follow once both state and local control have
    // emitted.
    Observable.just(false) ++
      coreStateComponent.coreStateSource.map(_.isInstanceOf[CommunicationComponentCoreState.HWUp])
        .combineLatestWith(
          statusComponent.isLocalControlEnabledSource)(_ && _)

  def canReEvaluateSource: Observable[Boolean] =
    // True only in the HWStandby or HWUp state and only while local control is enabled.
    Observable.just(false) ++
      coreStateComponent.coreStateSource.map(
        x => x.isInstanceOf[CommunicationComponentCoreState.HWStandby] ||
          x.isInstanceOf[CommunicationComponentCoreState.HWUp])
        .combineLatestWith(
          statusComponent.isLocalControlEnabledSource)(_ && _)

}
