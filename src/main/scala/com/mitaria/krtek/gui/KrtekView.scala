package com.mitaria.krtek.gui

import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider

/**
 * Declares no members, as CalibrationView; KrtekMainScreenView is the view.
 */
abstract class KrtekView(schedulerProvider: SchedulerProvider)
