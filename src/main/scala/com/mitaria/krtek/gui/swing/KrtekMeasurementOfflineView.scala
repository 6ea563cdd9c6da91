/*
 * Builds the offline view for a recorded measurement. It assembles a fixed sequence of eight tabs
 * from the specs and the measurement, then hands them, with three signal keys, to
 * MeasurementOfflineView. Each of the four figure tabs is built only when its descriptor exists in
 * the specs. Otherwise an EmptyTab with a message takes its place, so the number and order of tabs
 * never change.
 */
package com.mitaria.krtek.gui.swing

import com.mitaria.das.{DisplayUnitsPo, PlotPo, TrackEventPo}
import com.mitaria.das.communication.measurement._
import com.mitaria.das.communication.offline._
import com.mitaria.das.gui.swing.measurement._
import com.mitaria.das.gui.swing.mainscreen._
import com.mitaria.krtek.specs.KrtekSpecs

object KrtekMeasurementOfflineView {
	/**
	 * The implicit parameters are not used here; they are passed down explicitly to the tab
	 * constructors.
	 */
	def apply(
		specs: KrtekSpecs,
		offlineMeasurement: OfflineMeasurement)(
		implicit
		trackEventPo: TrackEventPo,
		displayUnitsPo: DisplayUnitsPo,
		plotPo: PlotPo,
		valueFormatterLocale: info.td.scalaplot.ValueFormatterLocale,
		keyboardDefinition: info.td.virtualkeyboard.KeyboardDefinition,
		schedulerProvider: info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
	): MeasurementOfflineView = {
		// One domainDistanceSteps instance is shared by the profiles, Krtek, Crab, Iso and camera
		// tabs.
		val domainDistanceSteps: com.mitaria.das.communication.measurement.DomainDistanceSteps = offlineMeasurement.domainDistanceSteps
		// Keeps only the events whose using flag is true, and reverses their stored order before
		// the events tab receives them.
		val trackEvents: Seq[com.mitaria.das.trackevents.TrackEvent] = offlineMeasurement.trackEvents.filter(_.using).reverse
	
		// If the measurement has no custom data under measurementNotesKey, the notes tab gets
		// Some("") rather than None.
		val tabs = Seq(
			specs.maybeProfilesFigureDescriptor.map { profilesFigureDescriptor =>
					new MeasurementTabProfiles(
						domainDistanceSteps,
						profilesFigureDescriptor,
						offlineMeasurement.measurementInfo.userInfo,
						valueFormatterLocale,
						displayUnitsPo,
						plotPo)
				}.getOrElse(new EmptyTab("Profiles descriptor missing")),
	
			specs.maybeDistanceExtremesFigureDescriptor.map { krtekFigureDescriptor =>
					// The Krtek and Crab tabs take the same arguments. Each gets its data range
					// from totalDataRangeSnakes for its own descriptor, wrapped in Some.
					new MeasurementTabKrtek(
						domainDistanceSteps,
						krtekFigureDescriptor,
						specs.plotBuffersDistance,
						Some(offlineMeasurement.totalDataRangeSnakes(krtekFigureDescriptor)),
						schedulerProvider,
						trackEventPo,
						displayUnitsPo,
						plotPo,
						valueFormatterLocale)
				}.getOrElse(new EmptyTab("Krtek descriptor missing")),
	
			specs.maybeCrabFigureDescriptor.map { crabFigureDescriptor =>
					new MeasurementTabCrab(
						domainDistanceSteps,
						crabFigureDescriptor,
						specs.plotBuffersDistance,
						Some(offlineMeasurement.totalDataRangeSnakes(crabFigureDescriptor)),
						schedulerProvider,
						trackEventPo,
						displayUnitsPo,
						plotPo,
						valueFormatterLocale)
				}.getOrElse(new EmptyTab("Crab descriptor missing")),
	
			specs.maybeIsoFigureDescriptor.map { isoFigureDescriptor =>
					// The Iso tab takes its range from totalDataRangeIso instead, and its
					// arguments come in a different order.
					new MeasurementTabIso(
						domainDistanceSteps,
						isoFigureDescriptor,
						specs.plotBuffersDistance,
						Some(offlineMeasurement.totalDataRangeIso(isoFigureDescriptor)),
						schedulerProvider,
						valueFormatterLocale,
						displayUnitsPo,
						plotPo)
				}.getOrElse(new EmptyTab("Iso descriptor missing")),
	
			new MeasurementTabCameraOffline(specs, domainDistanceSteps, schedulerProvider),
			new MeasurementTabEventsOffline(trackEvents),
				new MeasurementTabInfo(
					offlineMeasurement.measurementInfo,
					KrtekMeasurementParametersPanel.customMeasurementParametersFromUserInfo(offlineMeasurement.measurementInfo.userInfo,
						displayUnitsPo, keyboardDefinition, valueFormatterLocale)),
			new MeasurementTabNotes(
				specs,
				Some(offlineMeasurement.maybeCustomData(com.mitaria.das.communication.CommunicationComponentRequestCustomData.measurementNotesKey).getOrElse("")))
		)
	
	
		// The tabs go in the order listed above.
		new MeasurementOfflineView(specs, offlineMeasurement, com.mitaria.krtek.kmSignalKey, com.mitaria.krtek.speedSignalKey, com.mitaria.krtek.krtekEventsSignalKey, tabs)
	}
}
