package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.protobuf.{CustomCommand, SignalDataRange, SignalKey}
import com.mitaria.das.trackevents.TrackEventXml
import info.td.common.ui.UIMessage
import info.td.mv.ViewSources
import rx.lang.scala.Observable

/**
 * What the running measurement's screen asks of the core, and the messages it shows the user.
 */
case class MeasurementRunningViewSources(requestStopMeasurementSource: Observable[Unit],
                                         requestPauseMeasurementSource: Observable[Boolean],
                                         requestRewriteSource: Observable[Unit],
                                         historicalSignalDataRequestSource: Observable[Seq[SignalDataRange]],
                                         requestBufferedSignalRangesSource: Observable[Seq[SignalKey]],
                                         trackEventsSource: Observable[TrackEventXml],
                                         customCommandsSource: Observable[CustomCommand],
                                         customDataRequestsSource: Observable[Seq[String]],
                                         uiMessagesSource: Observable[UIMessage]) extends ViewSources
