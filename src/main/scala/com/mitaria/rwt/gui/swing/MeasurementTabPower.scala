/*
 * Defines the Power measurement tab entirely through MeasurementTabSnakes. It passes the
 * translated "Power" title and rwtEventsSignalKey as fixed arguments and forwards every
 * constructor parameter unchanged.
 */
package com.mitaria.rwt.gui.swing

import com.mitaria.das.{DisplayUnitsPo, PlotPo, TrackEventPo}
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.specs.SnakesFigureDescriptor
import com.mitaria.das.gui.swing.measurement.MeasurementTabSnakes
import com.mitaria.rwt.{rwtEventsSignalKey, rwtPo}
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.{DataRange, ValueFormatterLocale}

/**
 * The arguments are positional. Forms such as `valueFormatterLocale: ValueFormatterLocale` are
 * type ascriptions, not named arguments, so their order must follow the parameter list of
 * MeasurementTabSnakes.
 */
class MeasurementTabPower(domainDistanceSteps: DomainDistanceSteps,
                          figureDescriptor: SnakesFigureDescriptor,
                          plotBuffersDistance: Double,
                          totalDataRangeXIfOffline: Option[DataRange],
                          schedulerProvider: SchedulerProvider,
                          trackEventPo: TrackEventPo,
                          displayUnitsPo: DisplayUnitsPo,
                          plotPo: PlotPo,
                          valueFormatterLocale: ValueFormatterLocale) extends MeasurementTabSnakes(
  rwtPo.t("Power"),
  domainDistanceSteps,
  figureDescriptor,
  plotBuffersDistance,
  rwtEventsSignalKey,
  totalDataRangeXIfOffline,
  schedulerProvider,
  trackEventPo,
  displayUnitsPo: DisplayUnitsPo,
  plotPo: PlotPo,
  valueFormatterLocale: ValueFormatterLocale
)
