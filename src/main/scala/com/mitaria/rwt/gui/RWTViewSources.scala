/*
 * Carries the measurement core communication sources that RWTTransform hands to
 * MeasurementCoreCommunication.
 */
package com.mitaria.rwt.gui

import com.mitaria.das.communication.measurement.MeasurementCoreCommunicationSources
import info.td.mv.ViewSources

case class RWTViewSources(sources: MeasurementCoreCommunicationSources) extends ViewSources
