package com.mitaria.das.gui.swing.measurement

import com.mitaria.das.protobuf.{CustomCommand, SignalDataRange}
import info.td.mv.ViewSources
import rx.lang.scala.Observable

/**
 * @param userSelectedDistanceSource the distance (SI) the user picks in the tab
 * @param historicalDataRequestsSource the signal data the tab needs from the core
 * @param sendCommandSource the custom commands the tab sends to the core
 * @param additionalDataRequestsSource the custom data keys the tab asks the core for
 */
case class MeasurementTabViewSources(userSelectedDistanceSource: Observable[Double],
                                     historicalDataRequestsSource: Observable[Seq[SignalDataRange]],
                                     sendCommandSource: Observable[CustomCommand],
                                     additionalDataRequestsSource: Observable[Seq[String]]) extends ViewSources
