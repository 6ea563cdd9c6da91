/*
 * Carries the observable flag that turns the history browsing controls on or off.
 */
package com.mitaria.das.gui.swing.plotcontrol

import info.td.mv.Model
import rx.lang.scala.Observable

case class ScrollableFigureHistoryBrowserModel(
    isBrowsingEnabledSource: Observable[Boolean]
  ) extends Model
