package info.td.scalaplot.figure

import java.awt.Point

import info.td.scalaplot.ScreenPoint
import javax.swing.JComponent

/**
 * Reactions of a figure to the user that all figure controllers share.
 */
trait CommonFigureControllerReactions {
  def figure: Figure

  def figureControlButtons: Seq[JComponent]

  /**
   * Puts the picker at the point, in the plot hit there; every controller learns which one it is,
   * so linked controllers can follow. A point outside every plot removes the picker.
   */
  protected def pickAt(point: Point): Unit = {
    val screenPoint = ScreenPoint(point.getX, point.getY)
    val maybePosition = figure.plotsAndControllers.find(_.isHit(screenPoint))
      .map(hit => ControllerAndPickerPosition(hit.controller, screenPoint))
    figure.plotsAndControllers.foreach(_.controller.setMaybeControllerAndPickerPosition(maybePosition))
  }
}
