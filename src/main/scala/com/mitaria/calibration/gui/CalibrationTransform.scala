/*
 * Builds a CalibrationModel for one connection from the specs, the TCP connection and the view's
 * sources. It creates a CalibrationCoreCommunication and exposes that object's streams through the
 * model. Nothing is started here: communication begins only when the model's start function is
 * called.
 */
package com.mitaria.calibration.gui

import com.mitaria.calibration.communication.measurement.CalibrationCoreCommunication
import com.mitaria.das.communication.ProtobufMessageClientTcpConnection
import com.mitaria.das.specs.DASSpecs
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.RxHelpers._
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider

object CalibrationTransform extends LazyLogging{

  def calibrationTransform(specs : DASSpecs,
                           protobufMessageClientTcpConnection : ProtobufMessageClientTcpConnection,
                           sources : CalibrationViewSources)
                          (implicit schedulerProvider : SchedulerProvider)
  : CalibrationModel = {
    val calibrationCoreCommunication : CalibrationCoreCommunication =
      new CalibrationCoreCommunication(specs, protobufMessageClientTcpConnection, sources.sources)(schedulerProvider)

    // The version stream goes through toTryObservable so that it yields the Try values that the
    // model's coreVersionSource expects.
    new CalibrationModel(coreVersionSource = calibrationCoreCommunication.coreVersionSource.toTryObservable,
                             uiMessagesSource = calibrationCoreCommunication.allPermanentUIMessagesSource,
                             coreStateMessagesSource = calibrationCoreCommunication.coreStateUIMessagesSource,
                             transientMessagesSource = calibrationCoreCommunication.transientMessagesSource,
                             coreStateSource = calibrationCoreCommunication.coreStateSource,
                             startCommunicationFunction = () => calibrationCoreCommunication.coreCommunication.start())
  }

}
