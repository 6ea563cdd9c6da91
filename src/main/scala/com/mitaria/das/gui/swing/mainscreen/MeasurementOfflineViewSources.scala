/*
 * Bundles the two streams the offline view exposes: batches of signal range requests and UI
 * messages.
 */
package com.mitaria.das.gui.swing.mainscreen

import com.mitaria.das.protobuf.SignalDataRange
import info.td.common.ui.UIMessage
import info.td.mv.ViewSources
import rx.lang.scala.Observable

case class MeasurementOfflineViewSources(signalDataRequestsSource: Observable[Seq[SignalDataRange]],
                                         uiMessagesSource: Observable[UIMessage])
  extends ViewSources
