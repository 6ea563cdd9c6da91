package com.mitaria.krtek.gui.swing

import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.gui.swing.measurement.MeasurementTabSnakes
import com.mitaria.das.specs.SnakesFigureDescriptor
import com.mitaria.das.TrackEventPo
import com.mitaria.das.DisplayUnitsPo
import com.mitaria.das.PlotPo
import com.mitaria.krtek._
import info.td.scalaplot.DataRange
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.ValueFormatterLocale

/**
 * This tab differs from MeasurementTabCrab only in the title key passed to krtekPo.t and in its
 * events key, so keep the two constructors in step. The running view builds it from the distance-extremes descriptor and
 * passes None for totalDataRangeXIfOffline while measuring live.
 */
class MeasurementTabKrtek(
    domainDistanceSteps: DomainDistanceSteps,
    figureDescriptor: SnakesFigureDescriptor,
    plotBuffersDistance: Double,
    totalDataRangeXIfOffline: Option[DataRange],
    schedulerProvider: SchedulerProvider,
    trackEventPo: TrackEventPo,
    displayUnitsPo: DisplayUnitsPo,
    plotPo: PlotPo,
    valueFormatterLocale: ValueFormatterLocale
) extends MeasurementTabSnakes(
      krtekPo.t("Krtek"),
      domainDistanceSteps,
      figureDescriptor,
      plotBuffersDistance,
      krtekEventsSignalKey,
      totalDataRangeXIfOffline,
      schedulerProvider = schedulerProvider,
      trackEventPo = trackEventPo,
      displayUnitsPo = displayUnitsPo,
      plotPo = plotPo,
      valueFormatterLocale = valueFormatterLocale
    ) {}
