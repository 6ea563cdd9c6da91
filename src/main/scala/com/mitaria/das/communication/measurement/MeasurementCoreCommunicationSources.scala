package com.mitaria.das.communication.measurement

import com.mitaria.das.protobuf._
import com.mitaria.das.trackevents.TrackEventXml
import rx.lang.scala.Observable

/**
 * Bundles the input streams the core communication consumes; the two component-source groups are
 * handed on to the core state and re-evaluation components.
 */
case class MeasurementCoreCommunicationSources //
/*
 * UI actions
 */ (
  quitRequestSource: Observable[Unit],
  requestHWStandbySource: Observable[Unit],
  requestHWUpSource: Observable[Unit],
  requestStartMeasurementSource: Observable[StartMeasurementRequest],
  /* pseudo packet source for track events */
  trackEventsSource: Observable[TrackEventXml],
  /** customCommands pseudo packet source for custom commands */
  customCommandsSource: Observable[CustomCommand],
  /** pseudo packet source for request custom data */
  customDataRequestsSource: Observable[Seq[String]],
  userResponsesSource: Observable[CommandRespond],
  measurementComponentSources: CommunicationComponentMeasurementRequestSources,
  reEvaluateComponentSources: CommunicationComponentReEvaluationSources)
