/*
 * Builds the calibration core's TCP link from separate components: identification, the calibration
 * polling and commands, the calibration note, and quit as the disconnecting component. All of
 * them, and the link itself, share one deserializer. The components are handed to
 * coreCommunication as a single observable, with the quit component passed on its own. The
 * remaining members are read-only views derived from the components' streams: the core's version,
 * its state and matching info messages, and its messages split into permanent and transient.
 */
package com.mitaria.calibration.communication.measurement

import com.mitaria.das.LocalizableMessageHelpers.MessageFromCoreWrapper
import com.mitaria.das.communication._
import com.mitaria.das.protobuf.{ApplicationVersion, CalibrationAppProtobufVersion, MessageFromCore}
import com.mitaria.das.specs.DASSpecs
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import rx.lang.scala.Observable

/**
 * The communication with the calibration core: identification, the calibration itself, the
 * calibration note, and quitting.
 */
class CalibrationCoreCommunication(specs: DASSpecs,
                                   connection: ProtobufMessageClientTcpConnection,
                                   sources: CalibrationCoreCommunicationSources)
                                  (implicit schedulerProvider: SchedulerProvider) {

  /**
   * This one deserializer is passed to every component and to coreCommunication, so all of them
   * parse packets the same way.
   */
  private val packetDeserializer = DASProtobufDeserializer

  /**
   * The identification request is taken from the specs for the calibration app's protobuf version
   * id.
   */
  val identComponent = new CommunicationComponentIdent(
    specs.ident(CalibrationAppProtobufVersion.calibrationAppVersion.id), packetDeserializer) with HasCoreNameCalibration

  /**
   * The component gets the scheduler because it uses it to time its periodic status requests.
   */
  val calibrationComponent = new CommunicationComponentCalibration(sources.calibrationSources, schedulerProvider, packetDeserializer)

  /** The note is sent only when it has changed. */
  val notesComponent = new CommunicationComponentCustomCommands(
    sources.calibrationSources.notesSource.distinctUntilChanged.map(CommunicationComponentCustomCommands.setCalibrationNotesCustomCommand),
    packetDeserializer) with HasCoreNameCalibration

  /**
   * The quit component's readyToQuit answers every request with Observable.just(()), so a quit
   * request sends CommandQuit at once, without waiting for anything.
   */
  object coreCommunication extends CoreCommunication(
    connection,
    new CommunicationComponentQuit(sources.quitSource, _ => Observable.just(()), packetDeserializer) with HasCoreNameCalibration,
    Observable.just(identComponent, calibrationComponent, notesComponent),
    IdentityBackPressurePacketAggregator,
    schedulerProvider,
    packetDeserializer)

  def coreVersionSource: Observable[ApplicationVersion] = identComponent.versionSource

  def coreStateSource: Observable[CommunicationComponentCalibration.CalibrationCoreState] = calibrationComponent.coreStateSource

  def coreStateUIMessagesSource: Observable[UIMessage] = calibrationComponent.coreStateMessagesSource

  /** Reading coreCommunication here builds it with this object, before start() is called. */
  val allPermanentUIMessagesSource: Observable[UIMessage] =
    // flatMapIterable is used because each core message converts to a collection of UI messages,
    // possibly empty, and share lets every subscriber use one upstream subscription.
    coreCommunication.uiMessagesSource.merge(calibrationComponent.coreMessagesSource.flatMapIterable(
      new MessageFromCoreWrapper(_).toUIMessageIgnoringTransientMessages(HasCoreNameCalibration))).share

  /** The core's transient messages, shown as infos. */
  def transientMessagesSource: Observable[UIMessage] =
    // The filter keeps only messages of transient severity, and each one that passes becomes an
    // info message.
    calibrationComponent.coreMessagesSource.filter(_.severity == MessageFromCore.Severity.transient_).map(
      new MessageFromCoreWrapper(_).toUIMessageConvertingTransientMessagesToInfo(HasCoreNameCalibration))
}
