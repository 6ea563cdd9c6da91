package info.td.scalaplot.figure

import java.awt.event.{MouseEvent, MouseListener}

import javax.swing._

/**
 * handles pick events when running on a touch device
 * (so we can just handle mouse-pressed events as pick events)
 */
class FigureControllerTouchDevicePicksOnly(val figure: Figure) extends CommonFigureControllerReactions {

  /**
   * Touch mode offers no figure control buttons.
   */
  def figureControlButtons = Seq.empty

  figure.addMouseListener(new MouseListener {
    override def mouseExited(mouseEvent: MouseEvent): Unit = {}

    override def mouseClicked(mouseEvent: MouseEvent): Unit = {}

    override def mouseEntered(mouseEvent: MouseEvent): Unit = {}

    // Only a left-button press picks; clicks, releases and other buttons do nothing.
    override def mousePressed(mouseEvent: MouseEvent): Unit = {
      val point = mouseEvent.getPoint
      if (SwingUtilities.isLeftMouseButton(mouseEvent)) {
        // Takes keyboard focus before picking.
        figure.requestFocusInWindow()
        pickAt(point)
      }
    }

    override def mouseReleased(mouseEvent: MouseEvent): Unit = {}
  })
}
