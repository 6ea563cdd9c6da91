/*
 * Keeps five boolean toggle actions for how pick information is shown. The same action objects are
 * used by the lazily built "Pick info" submenu and by the setters. Reading settings copies their
 * current states into a PickInfoSettings.
 */
package info.td.scalaplot.figure

import info.td.scalaplot.fastScalaPlotsPo
import info.td.scalaplot.utils.{BooleanRichAction, RichPopupMenu}
import javax.swing.JMenu

class PickInfoActions {
  private val drawPickerAction = new BooleanRichAction(fastScalaPlotsPo t "Draw picker")
  // Every action starts selected, so until something changes them a new instance reports all five
  // flags as true.
  drawPickerAction.setSelected(true)

  private val drawPickerPositionAction = new BooleanRichAction(fastScalaPlotsPo t "Draw picker position")
  drawPickerPositionAction.setSelected(true)

  private val highlightPointAction = new BooleanRichAction(fastScalaPlotsPo t "Highlight point")
  highlightPointAction.setSelected(true)

  private val drawPickValueAction = new BooleanRichAction(fastScalaPlotsPo t "Draw pick value")
  drawPickValueAction.setSelected(true)

  private val alsoDisplayXValueAction = new BooleanRichAction(fastScalaPlotsPo t "Also display X value")
  alsoDisplayXValueAction.setSelected(true)

  /**
   * The submenu is created on first access only, so each later access returns the same menu.
   */
  lazy val actionsSubMenu = {
    val menu = new JMenu(fastScalaPlotsPo t "Pick info")
    // The order of this sequence sets the order of the check items in the menu.
    Seq(
      drawPickerAction,
      drawPickerPositionAction,
      highlightPointAction,
      drawPickValueAction,
      alsoDisplayXValueAction) foreach { action =>
      menu add RichPopupMenu.newCheckMenuItem(action)
    }
    menu
  }

  def setDrawPicker(value: Boolean): Unit = drawPickerAction.setSelected(value)
  def setDrawPickerPosition(value: Boolean): Unit = drawPickerPositionAction.setSelected(value)
  def setHighlightPoint(value: Boolean): Unit = highlightPointAction.setSelected(value)
  def setDrawPickValue(value: Boolean): Unit = drawPickValueAction.setSelected(value)
  def setAlsoDisplayXValue(value: Boolean): Unit = alsoDisplayXValueAction.setSelected(value)

  /**
   * The actions are read when this is called, so each call gives a new immutable snapshot, and
   * later toggles leave snapshots already returned unchanged.
   */
  def settings = PickInfoSettings(
    drawPicker = drawPickerAction.selected,
    drawPickerPosition = drawPickerPositionAction.selected,
    highlightPoint = highlightPointAction.selected,
    drawPickValue = drawPickValueAction.selected,
    alsoDisplayXValue = alsoDisplayXValueAction.selected)
}
