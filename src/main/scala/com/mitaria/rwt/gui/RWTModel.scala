/*
 * Holds the RWT model as plain observables plus a start function, all produced by RWTTransform.
 * The overridden members satisfy MainScreenModel. Nothing is sent to the core until
 * startCommunicationFunction is called.
 */
package com.mitaria.rwt.gui

import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.CoreState
import com.mitaria.das.communication.testingserver.{BatteryStatus, SpeedWarning}
import com.mitaria.das.gui.swing.mainscreen.MainScreenModel
import com.mitaria.das.protobuf.ApplicationVersion
import info.td.common.ui.UIMessage
import info.td.mv.Model
import rx.lang.scala.Observable

import scala.util.Try

/**
 * gpsQualitySource carries only values that parsed as Int; any text that fails to parse never
 * reaches it.
 */
class RWTModel(override val coreVersionSource: Observable[Try[ApplicationVersion]],
               override val uiMessagesSource: Observable[UIMessage],
               override val coreStateMessagesSource: Observable[UIMessage],
               override val transientMessagesSource: Observable[UIMessage],
               override val batteryStatusSource: Observable[BatteryStatus],
               override val speedWarningSource: Observable[SpeedWarning],
               val coreStateSource: Observable[CoreState],
               val gpsQualitySource: Observable[Int],
               val lastStopKmSource: Observable[Double],
               val lastMeasurementPathSource: Observable[String],
               val startCommunicationFunction: () => Unit) extends Model with MainScreenModel
