package info.td.scalaplot.figure

import info.td.scalaplot.{ScreenPoint, fastScalaPlotsPo}
import javax.swing.{JButton, JComponent}

/**
 * Touch device controller: a press picks (as in FigureControllerTouchDevicePicksOnly), and since
 * there is no mouse wheel, buttons zoom all plots in and out about the centers of their data areas.
 */
class FigureControllerTouchDevice(val figure: Figure) extends CommonFigureControllerReactions {
  new FigureControllerTouchDevicePicksOnly(figure)

  /** Same steps as one notch of the mouse wheel: a negative rotation zooms in. */
  private def zoomButton(title: String, rotation: Int): JComponent = {
    val button = new JButton(title)
    button.addActionListener(_ => figure.plotsAndControllers.foreach { plotAndController =>
      val bounds = plotAndController.plot.screenDataBounds
      val center = ScreenPoint((bounds.left + bounds.right) / 2, (bounds.top + bounds.bottom) / 2)
      plotAndController.controller.handleMouseWheelMoved(center, rotation, false, false)
    })
    button
  }

  val figureControlButtons: Seq[JComponent] =
    Seq(zoomButton(fastScalaPlotsPo t "Zoom in", -1), zoomButton(fastScalaPlotsPo t "Zoom out", 1))
}
