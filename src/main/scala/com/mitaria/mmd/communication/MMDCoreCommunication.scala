package com.mitaria.mmd.communication

import com.mitaria.das.communication._
import com.mitaria.das.communication.measurement._
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.ReadyToQuit
import com.mitaria.das.protobuf.{CommandGetReadyToQuit, MessageCodes}
import com.mitaria.mmd.specs.AbstractMMDSpecs
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import rx.lang.scala.{Observable, Subject}

/**
 * Builds the measurement core communication of MMD and Skokan. They have no sensor, track event,
 * custom command or user response controls, so those sources stay silent.
 */
object MMDCoreCommunication {
  def apply(specs: AbstractMMDSpecs,
            connection: ProtobufMessageClientConnection,
            quitSource: Observable[Unit],
            startMeasurementSource: Observable[StartMeasurementRequest],
            stopMeasurementSource: Observable[Unit],
            stopReEvaluationSource: Observable[Unit],
            schedulerProvider: SchedulerProvider): MMDCoreCommunication = {
    val sources = MeasurementCoreCommunicationSources(quitSource, Observable.never, Observable.never, startMeasurementSource,
      Observable.never, Observable.never, Observable.never, Observable.never,
      CommunicationComponentMeasurementRequestSources(specs, stopMeasurementSource, Observable.never, Observable.never, Observable.never, Observable.never),
      CommunicationComponentReEvaluationSources(stopReEvaluationSource))

    lazy val coreCommunication: MMDCoreCommunication =
      new MeasurementCoreCommunication(specs, connection, new QuitComponent(quitSource, coreCommunication.coreStateComponent), sources)(schedulerProvider)
    coreCommunication
  }

  /**
   * Quits as the measurement core expects: CommandGetReadyToQuit first, whose response the core
   * state component handles, then CommandQuit once the core reports ReadyToQuit.
   */
  private class QuitComponent(quitSource: Observable[Unit], coreStateComponent: => CommunicationComponentCoreState,
                              getReadyToQuitSubject: Subject[Unit] = Subject[Unit]())
    extends CommunicationComponentQuit(quitSource, _ => {
      getReadyToQuitSubject.onNext(())
      coreStateComponent.coreStateSource.collect { case _: ReadyToQuit => () }.take(1)
    }, DASProtobufDeserializer) with HasCoreNameMeasurement {

    override def outgoingPacketsSource: Observable[SentPacket] =
      super.outgoingPacketsSource.merge(getReadyToQuitSubject.map(_ => SentPacket(coreStateComponent,
        ProtobufMessagePacket(MessageCodes.mc_CommandGetReadyToQuit.id, CommandGetReadyToQuit().toByteArray), packetDeserializer)))
  }
}
