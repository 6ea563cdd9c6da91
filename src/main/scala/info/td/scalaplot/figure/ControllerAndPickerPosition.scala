/*
 * Immutable pairing of a plot controller with a screen point.
 */
package info.td.scalaplot.figure

import info.td.scalaplot.plotcontroller.PlotController
import info.td.scalaplot.ScreenPoint

case class ControllerAndPickerPosition(controller: PlotController, screenPoint: ScreenPoint)
