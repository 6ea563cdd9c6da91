/*
 * A plot controller that reacts to no input. Every handler is empty, it reports no picker
 * position, emits no overlay changes and offers no menu items. It fits wherever a PlotController
 * is required but no interaction is wanted.
 */
package info.td.scalaplot.plotcontroller

import java.awt.Graphics2D

import info.td.scalaplot.figure._
import info.td.scalaplot.{DataPoint, ScreenPoint}
import info.td.scalaplot.ValueFormatterLocale
import rx.lang.scala.Observable

class NullPlotController extends PlotController {

  /**
   * Marked final, so subclasses cannot report a picker position.
   */
  final def pickerPosition: Option[DataPoint] = None

  /**
   * Observable.empty completes without emitting, so subscribers never receive an overlay-changed
   * event from this controller.
   */
  override def plotOverlayChangedSource: Observable[Nothing] = Observable.empty

  override def handleZoomRectangleStart(point: ScreenPoint) {}

  override def handleMouseDragged(point: ScreenPoint) {}

  override def handleDragStart(point: ScreenPoint) {}

  override def handleMouseWheelMoved(point: ScreenPoint, rotation: Int, isShiftDown: Boolean, isControlDown: Boolean) {}

  override def setMaybeControllerAndPickerPosition(maybeControllerAndPickerPosition: Option[ControllerAndPickerPosition]) {}

  override def handleCancelAction() {}

  override def paintControllerOverlay(g: Graphics2D, pickInfoSettings: PickInfoSettings, valueFormatterLocale: ValueFormatterLocale) {}

  override def handleFinishAction() {}

  /**
   * Returns an empty list of menu items.
   */
  override def menuItems = List.empty

}
