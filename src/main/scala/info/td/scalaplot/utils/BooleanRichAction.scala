package info.td.scalaplot.utils

import javax.swing.Action

/**
 * Passes a no-op action to RichAction.
 */
class BooleanRichAction(title: String) extends RichAction(title, {}) {
  /** Kept under Action.SELECTED_KEY, so a check box item built from this action follows it. */
  def selected: Boolean = getValue(Action.SELECTED_KEY) == java.lang.Boolean.TRUE

  def setSelected(selected: Boolean): Unit = putValue(Action.SELECTED_KEY, selected)
}
