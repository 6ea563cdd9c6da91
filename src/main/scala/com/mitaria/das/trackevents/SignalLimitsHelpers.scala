/*
 * Turns a stream of measurement collections into a stream of signal limits that builds up across
 * every collection received. In each collection, the track events of the given keys are searched
 * for SetLimits events, and each one found is merged into the running definitions. Errors from
 * reading events or parsing limits become UI messages pushed to the subject.
 */
package com.mitaria.das.trackevents

import com.mitaria.das.protobuf.SignalKey
import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.gui.dataupdater.UpdateResult
import info.td.common.WithMessages
import info.td.common.ui.UIMessage
import rx.lang.scala.{Observable, Subject}

object SignalLimitsHelpers {
  def signalLimitsDefinitionsSource(
                                     measurementSource: Observable[SignalDataCollection],
                                     trackEventsSignalKeys: Seq[SignalKey],
                                     uiMessagesSubject: Subject[UIMessage]
                                   ): Observable[SignalLimitsDefinitions] =
    // Starts from an empty map. distinctUntilChanged drops collections that changed nothing, and
    // share lets all subscribers use one scan, so messages are sent once.
    measurementSource.scan(SignalLimitsDefinitions(Map.empty)) { (lastSignalLimitsDefinitions, signalDataCollection) =>
      val newSignalLimitsDefinitionsWM =
        (trackEventsSignalKeys map signalDataCollection.trackEvents).
          foldLeft(WithMessages(lastSignalLimitsDefinitions)) { (signalLimitsDefinitionsWM, errorsOrTrackEvents) =>
            errorsOrTrackEvents match {
              // A key whose events could not be read adds its aggregated messages but leaves the
              // limits as they were.
              case Left(updateResult) =>
                signalLimitsDefinitionsWM.copy(messages =
                  signalLimitsDefinitionsWM.messages ++ UpdateResult.aggregateResults(Seq(updateResult)).toList
                )
              // The symbol is compared without regard to case, and events are merged in order, so
              // a later event replaces earlier ranges from its sample index on.
              case Right(trackEvents) =>
                (trackEvents.filter(_.symbol.toLowerCase() == "SetLimits".toLowerCase()) foldLeft signalLimitsDefinitionsWM) {
                  (innerSignalLimitsDefinitionsWM, trackEvent) =>
                    innerSignalLimitsDefinitionsWM flatMap { signalLimitsDefinitions =>
                      TrackEventSetLimitsParser.mergeSetLimitsEventIntoSignalLimitsDefinitions(
                        trackEvent,
                        signalLimitsDefinitions
                      )
                    }
                }
            }
          }
      // Messages are pushed for each collection before its new limits are emitted.
      newSignalLimitsDefinitionsWM.messages.foreach(uiMessagesSubject.onNext)
      newSignalLimitsDefinitionsWM.value
    }.distinctUntilChanged.share
}
