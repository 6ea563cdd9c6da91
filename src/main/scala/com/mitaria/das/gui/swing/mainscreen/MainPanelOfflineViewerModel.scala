package com.mitaria.das.gui.swing.mainscreen

import info.td.mv.Model
import rx.lang.scala.Observable

/**
 * What the offline viewer takes from the measurement core: the path of the last measurement.
 */
case class MainPanelOfflineViewerModel(lastMeasurementPathSource: Observable[String]) extends Model
