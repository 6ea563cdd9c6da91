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
 * This tab differs from MeasurementTabKrtek only in the title key passed to krtekPo.t and in its
 * events, which come from crabEventsSignalKey, so a change to one usually belongs in both. The live
 * running view passes None for totalDataRangeXIfOffline.
 */
class MeasurementTabCrab(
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
      krtekPo.t("Krab"),
      domainDistanceSteps,
      figureDescriptor,
      plotBuffersDistance,
      crabEventsSignalKey,
      totalDataRangeXIfOffline,
      schedulerProvider = schedulerProvider,
      trackEventPo = trackEventPo,
      displayUnitsPo = displayUnitsPo,
      plotPo = plotPo,
      valueFormatterLocale = valueFormatterLocale
    ) {}
