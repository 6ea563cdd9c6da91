/*
 * Declares an abstract base for calibration views that takes a SchedulerProvider.
 */
package com.mitaria.calibration.gui

import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider

abstract class CalibrationView(schedulerProvider:SchedulerProvider)
