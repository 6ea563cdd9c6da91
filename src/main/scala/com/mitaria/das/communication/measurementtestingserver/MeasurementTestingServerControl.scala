package com.mitaria.das.communication.measurementtestingserver

import rx.lang.scala.Observable

/**
 * The hidden testing controls through which a program drives its simulated measurement core (MMD's
 * testing panel, the simulated-worker controls of the others).
 */
trait MeasurementTestingServerControl {
  /** Each emission starts a continuous measurement as the external wire does, with the specs' user info. */
  def startMeasuringWireSource: Observable[Unit] = Observable.empty

  def stopMeasuringWireSource: Observable[Unit] = Observable.empty

  /** Each emission fails the running measurement with an error message. */
  def failMeasurementSource: Observable[Unit] = Observable.empty

  /** Read on every status request. */
  def isLocalControlEnabled: Boolean

  /** The speed to simulate, read as the measurement advances; None keeps the configured speed. */
  def maybeSpeed: Option[Double] = None
}
