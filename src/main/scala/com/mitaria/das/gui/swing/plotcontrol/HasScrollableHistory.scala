/*
 * Declares what a figure must supply for history browsing: a bridge to a horizontal range model,
 * tap-button positioning, and extra control buttons.
 */
package com.mitaria.das.gui.swing.plotcontrol

import info.td.scalaplot.HorizontalBoundedRangeModelBridge
import info.td.scalaplot.trampoline.TrampolineWithTapButtons.ArrowButtonCallbackParameters

import javax.swing._

trait HasScrollableHistory {
  def horizontalScrollBarBoundedRangeModelBridge: HorizontalBoundedRangeModelBridge
  def computeTapPosition(arrowButtonCallbackParameters: ArrowButtonCallbackParameters): Int
  def figureControlButtons: Seq[JComponent]
}
