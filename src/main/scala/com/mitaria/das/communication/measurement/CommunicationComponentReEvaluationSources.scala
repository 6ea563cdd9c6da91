/*
 * Bundles the stop-request stream that the re-evaluation component turns into stop commands.
 */
package com.mitaria.das.communication.measurement

import rx.lang.scala.Observable

private[mitaria] case class CommunicationComponentReEvaluationSources(
  requestStopMeasurementSource: Observable[Unit])
