/*
 * Assembles the live measurement screen by passing the Measuring state, gpsQualitySource, the
 * specs and shared display settings up to MeasurementRunningView. The tab list always has five
 * entries in a fixed order: profiles, Krtek, crab, iso and camera-online. Each of the first four
 * is built only if specs supplies its optional figure descriptor, and otherwise becomes an
 * EmptyTab naming what is missing. Every tab reads the same measuring.domainDistanceSteps and
 * schedulerProvider. The Krtek, crab and iso tabs get None for their offline data range, since the
 * data is live.
 */
package com.mitaria.krtek.gui.swing

import com.mitaria.krtek._
import com.mitaria.krtek.specs.KrtekSpecs
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.Measuring
import rx.lang.scala.Observable
import com.mitaria.das.communication.testingserver.CameraVisionMode
import com.mitaria.das.gui.swing.measurement.{
  EmptyTab,
  MeasurementRunningView,
  MeasurementTabIso
}
import com.mitaria.das.DisplayUnitsPo
import com.mitaria.das.PlotPo
import com.mitaria.das.TrackEventPo
import info.td.virtualkeyboard.KeyboardDefinition
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.ValueFormatterLocale

/**
 * A missing descriptor keeps its slot rather than shifting later tabs. For example, if
 * maybeCrabFigureDescriptor is None, the third entry is EmptyTab("Crab descriptor missing") and
 * iso stays fourth. kmSignalKey fills both of the first two key arguments. The
 * measurement-parameters panel is passed as a function rather than a built panel, so each call
 * builds a new one from the current userInfo.
 */
class KrtekMeasurementRunningView(
    measuring: Measuring,
    cameraVisionModeSource: Observable[CameraVisionMode],
    gpsQualitySource: Observable[Int],
    specs: KrtekSpecs,
    trackEventPo: TrackEventPo,
    displayUnitsPo: DisplayUnitsPo,
    plotPo: PlotPo,
    valueFormatterLocale: ValueFormatterLocale,
    keyboardDefinition: KeyboardDefinition,
    schedulerProvider: SchedulerProvider
) extends MeasurementRunningView(
      measuring,
      kmSignalKey,
      kmSignalKey,
      speedSignalKey,
      distanceSignalKey,
      Seq(
        specs.maybeProfilesFigureDescriptor
          .map(
            new MeasurementTabProfiles(
              measuring.domainDistanceSteps,
              _,
              measuring.measurementInfo.userInfo,
              valueFormatterLocale,
              displayUnitsPo,
              plotPo
            )(
              schedulerProvider
            )
          )
          .getOrElse(new EmptyTab("Profiles descriptor missing")),
        specs.maybeDistanceExtremesFigureDescriptor
          .map(
            new MeasurementTabKrtek(
              measuring.domainDistanceSteps,
              _,
              specs.plotBuffersDistance,
              None,
              schedulerProvider,
              trackEventPo,
              displayUnitsPo,
              plotPo,
              valueFormatterLocale
            )
          )
          .getOrElse(new EmptyTab("Krtek descriptor missing")),
        specs.maybeCrabFigureDescriptor
          .map(
            new MeasurementTabCrab(
              measuring.domainDistanceSteps,
              _,
              specs.plotBuffersDistance,
              None,
              schedulerProvider,
              trackEventPo,
              displayUnitsPo,
              plotPo,
              valueFormatterLocale
            )
          )
          .getOrElse(new EmptyTab("Crab descriptor missing")),
        specs.maybeIsoFigureDescriptor
          .map(
            new MeasurementTabIso(
              measuring.domainDistanceSteps,
              _,
              specs.plotBuffersDistance,
              None,
              schedulerProvider,
              valueFormatterLocale,
              displayUnitsPo,
              plotPo
            )
          )
          .getOrElse(new EmptyTab("Iso descriptor missing")),
        new MeasurementTabCameraOnline(
          specs,
          measuring.domainDistanceSteps,
          cameraVisionModeSource,
          schedulerProvider
        )
      ),
      gpsQualitySource,
      specs,
      specs.trackEventDescriptors,
      specs.trackEventsIconsDirectory,
      krtekEventsSignalKey,
      () =>
        KrtekMeasurementParametersPanel.customMeasurementParametersFromUserInfo(
          measuring.measurementInfo.userInfo,
          displayUnitsPo,
          keyboardDefinition,
          valueFormatterLocale
        )(
          schedulerProvider
        ),
      specs.isRewriteButtonEnabled,
      trackEventPo,
      displayUnitsPo,
      plotPo,
      valueFormatterLocale,
      keyboardDefinition,
      schedulerProvider
    )
