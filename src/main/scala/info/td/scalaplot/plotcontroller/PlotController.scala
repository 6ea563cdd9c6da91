/*
 * Abstract interface for the object that turns mouse drags, wheel moves and cancel or finish
 * actions on a plot into controller behaviour. It also reports the picker position, paints its own
 * overlay and supplies menu items. Implementations publish overlay changes through an observable,
 * so listeners learn which plot's overlay changed.
 */
package info.td.scalaplot.plotcontroller

import java.awt.Graphics2D

import info.td.scalaplot.figure.{ControllerAndPickerPosition, PickInfoSettings}
import info.td.scalaplot.{DataPoint, ScreenPoint}
import info.td.scalaplot.ValueFormatterLocale
import javax.swing.JMenuItem
import rx.lang.scala.Observable

abstract class PlotController {

  /**
   * None when no picker position is available.
   */
  def pickerPosition: Option[DataPoint]

  /**
   * Emits a PlotOverlayChanged event carrying the plot whose overlay changed.
   */
  def plotOverlayChangedSource: Observable[PlotOverlayChanged]

  def handleZoomRectangleStart(point: ScreenPoint)

  def handleMouseDragged(point: ScreenPoint)

  def handleDragStart(point: ScreenPoint)

  def handleMouseWheelMoved(point: ScreenPoint, rotation: Int, isShiftDown: Boolean, isControlDown: Boolean)

  /**
   *
   * @param maybeControllerAndPickerPosition set to None if picker should not be shown
   */
  def setMaybeControllerAndPickerPosition(maybeControllerAndPickerPosition: Option[ControllerAndPickerPosition])

  /**
    * Use this, to forward key events
    */
  def handleCancelAction()

  /**
   * Draws the controller's overlay onto g, using the pick info settings and the locale for
   * formatting.
   */
  def paintControllerOverlay(g: Graphics2D, pickInfoSettings: PickInfoSettings, valueFormatterLocale: ValueFormatterLocale)

  def handleFinishAction()

  /**
   * Menu items this controller contributes; may be empty.
   */
  def menuItems : List[JMenuItem]

}
