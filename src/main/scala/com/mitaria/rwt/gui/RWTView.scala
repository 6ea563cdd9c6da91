package com.mitaria.rwt.gui

import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider

/**
 * The RWT main screen: its view sources feed the transform that builds the model.
 */
abstract class RWTView(schedulerProvider: SchedulerProvider) {
  def viewSources: RWTViewSources
}
