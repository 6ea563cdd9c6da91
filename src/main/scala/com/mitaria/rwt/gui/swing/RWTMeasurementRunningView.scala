/*
 * Builds RWT's figure tabs for both the running and the stored measurement, and defines the
 * running view on top of MeasurementRunningView. figureTabs returns exactly five tabs whatever the
 * specs hold. The offline view passes functions that give full data ranges, while the running view
 * passes functions that give None. The running view feeds its tabs from measuring and adds km,
 * speed, GPS quality, track events and a parameters panel, which is built from the measuring user
 * info whenever it is requested.
 */
package com.mitaria.rwt.gui.swing

import com.mitaria.das.{DisplayUnitsPo, PlotPo, TrackEventPo}
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.Measuring
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.gui.swing.measurement.{EmptyTab, MeasurementRunningView, MeasurementTab}
import com.mitaria.das.specs.{IsoFigureDescriptor, SnakesFigureDescriptor}
import com.mitaria.rwt._
import com.mitaria.rwt.specs.RWTSpecs
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.{DataRange, ValueFormatterLocale}
import info.td.virtualkeyboard.KeyboardDefinition
import rx.lang.scala.Observable

/**
 * figureTabs lives here so that the running view's constructor and the offline view both get the
 * same tabs in the same order.
 */
object RWTMeasurementRunningView {
  /**
   * The groove, plinth, power, iso and cameras tabs, in this order, live or offline. A missing
   * descriptor gives an EmptyTab, so every tab keeps its place. Offline, the snakes and iso tabs
   * show the whole measurement: the data ranges come from the given functions.
   */
  def figureTabs(specs: RWTSpecs,
                 domainDistanceSteps: DomainDistanceSteps,
                 totalDataRangeSnakesIfOffline: SnakesFigureDescriptor => Option[DataRange],
                 totalDataRangeIsoIfOffline: IsoFigureDescriptor => Option[DataRange],
                 trackEventPo: TrackEventPo,
                 displayUnitsPo: DisplayUnitsPo,
                 plotPo: PlotPo,
                 valueFormatterLocale: ValueFormatterLocale,
                 schedulerProvider: SchedulerProvider): Seq[MeasurementTab] = {
    // Each entry maps its optional descriptor, and getOrElse puts an EmptyTab in place of a
    // missing one. The iso tab needs both the power and wearing iso descriptors and takes its
    // range from the power one alone. The cameras tab needs both sides and is given no range, so
    // even offline it is not limited by a data range.
    Seq(
      specs.maybeGrooveFigureDescriptor.map(descriptor => new MeasurementTabGroove(domainDistanceSteps, descriptor, specs.plotBuffersDistance,
        totalDataRangeSnakesIfOffline(descriptor), schedulerProvider, trackEventPo, displayUnitsPo, plotPo, valueFormatterLocale))
        .getOrElse(new EmptyTab("Groove descriptor missing")),
      specs.maybePlinthFigureDescriptor.map(descriptor => new MeasurementTabPlinth(domainDistanceSteps, descriptor, specs.plotBuffersDistance,
        totalDataRangeSnakesIfOffline(descriptor), schedulerProvider, trackEventPo, displayUnitsPo, plotPo, valueFormatterLocale))
        .getOrElse(new EmptyTab("Plinth descriptor missing")),
      specs.maybePowerFigureDescriptor.map(descriptor => new MeasurementTabPower(domainDistanceSteps, descriptor, specs.plotBuffersDistance,
        totalDataRangeSnakesIfOffline(descriptor), schedulerProvider, trackEventPo, displayUnitsPo, plotPo, valueFormatterLocale))
        .getOrElse(new EmptyTab("Power descriptor missing")),
      (for (power <- specs.maybePowerIsoFigureDescriptor; wearing <- specs.maybeWearingIsoFigureDescriptor)
        yield new MeasurementTabPowerWearingIsoPlots(domainDistanceSteps, power, wearing, specs.plotBuffersDistance,
          totalDataRangeIsoIfOffline(power), schedulerProvider)(valueFormatterLocale, displayUnitsPo, plotPo))
        .getOrElse(new EmptyTab("Power or wearing iso descriptor missing")),
      (for (left <- specs.maybeCameraLeftFigureDescriptor; right <- specs.maybeCameraRightFigureDescriptor)
        yield new MeasurementTabCameras(domainDistanceSteps, left, right, valueFormatterLocale, displayUnitsPo, plotPo, schedulerProvider))
        .getOrElse(new EmptyTab("Camera descriptors missing")))
  }
}

/**
 * The running measurement: the figure tabs fed from measuring, with km, speed, GPS quality,
 * track events and the measurement parameters. RWT has no rewrite button.
 */
class RWTMeasurementRunningView(measuring: Measuring,
                                gpsQualitySource: Observable[Int],
                                specs: RWTSpecs,
                                trackEventPo: TrackEventPo,
                                displayUnitsPo: DisplayUnitsPo,
                                plotPo: PlotPo,
                                valueFormatterLocale: ValueFormatterLocale,
                                keyboardDefinition: KeyboardDefinition)
                               (implicit schedulerProvider: SchedulerProvider)
  extends MeasurementRunningView(
    measuring,
    kmSignalKey,
    kmSignalKey,
    speedSignalKey,
    distanceSignalKey,
    RWTMeasurementRunningView.figureTabs(specs, measuring.domainDistanceSteps, _ => None, _ => None,
      trackEventPo, displayUnitsPo, plotPo, valueFormatterLocale, schedulerProvider),
    gpsQualitySource,
    specs,
    specs.trackEventDescriptors,
    specs.trackEventsIconsDirectory,
    rwtEventsSignalKey,
    () => RWTMeasurementParametersPanel.customMeasurementParametersFromUserInfo(
      measuring.measurementInfo.userInfo, displayUnitsPo, keyboardDefinition, valueFormatterLocale, schedulerProvider),
    false,
    trackEventPo,
    displayUnitsPo,
    plotPo,
    valueFormatterLocale,
    keyboardDefinition,
    schedulerProvider)
