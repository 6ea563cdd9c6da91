/*
 * Lays out a left arrow button, a Trampoline and a right arrow button around one
 * BoundedRangeModel. A left-button press on an arrow applies the callback's new value and starts a
 * Swing timer that reapplies it after 250 ms, then every 100 ms. Repetition ends on release or
 * once the callback returns the current value. The default callback steps by one within the
 * model's range.
 */
package info.td.scalaplot.trampoline

import java.awt.{Color, Dimension}
import java.awt.event.{ActionEvent, ActionListener, MouseEvent, MouseAdapter}
import javax.swing.{BoundedRangeModel, JPanel, SwingUtilities, Timer, JComponent, UIManager}
import javax.swing.plaf.basic.BasicArrowButton

import TrampolineWithTapButtons._
import net.miginfocom.swing.MigLayout

class TrampolineWithTapButtons(val boundedRangeModel: BoundedRangeModel,
                                        arrowButtonCallback: ArrowButtonCallbackParameters => Int = TrampolineWithTapButtons.stepByOneArrowButtonCallback(_))
  extends JPanel with TrampolineHelpers {

  private class ArrowButton(orientation: Int) extends BasicArrowButton(orientation,
    buttonBackgroundColor, Color.gray, Color.darkGray, Color.lightGray) {
    /**
     * A square sized by the parent's smaller side, e.g. a 200×18 parent gives 18×18; before the
     * button has a parent, the default size is used.
     */
    override def getPreferredSize = {
      val d = getParent match {
        case null => super.getPreferredSize
        case c => c.getSize
      }
      val w = d.getWidth
      val h = d.getHeight
      val s = (if (w < h) w else h).toInt
      new Dimension(s, s)
    }

    /**
     * When disabled, the look-and-feel button background is used, or pink if none is defined.
     */
    override def getBackground = if (isEnabled) super.getBackground else {
      Option(UIManager.getColor("Button.background")).getOrElse(Color.PINK)
    }
  }

  private class ScrollListener extends ActionListener {

    var direction: ArrowButtonDirection = Left

    def actionPerformed(e: ActionEvent) = {
      val newPosition = computeNewPosition(ArrowButtonCallbackParameters(direction, boundedRangeModel))
      // An unchanged value means the callback can move no further, so the timer stops itself.
      if (newPosition == boundedRangeModel.getValue) e.getSource.asInstanceOf[Timer].stop()
      else boundedRangeModel.setValue(newPosition)
    }
  }

  private class ArrowButtonListener(direction: ArrowButtonDirection) extends MouseAdapter {

    override def mousePressed(e: MouseEvent) =
      // isEnabled here is the panel's own state, since MouseAdapter has none.
      if (isEnabled && SwingUtilities.isLeftMouseButton(e)) {
        val newPosition = computeNewPosition(ArrowButtonCallbackParameters(direction, boundedRangeModel))
        scrollTimer.stop()
        scrollListener.direction = direction
        // The timer starts only if the first step moves the value.
        if (boundedRangeModel.getValue != newPosition) {
          scrollTimer.start()
          boundedRangeModel.setValue(newPosition)
        }
      }

    override def mouseReleased(e: MouseEvent) = {
      scrollTimer.stop()
      boundedRangeModel.setValueIsAdjusting(false)
    }
  }

  private val initialAutoRepeatDelay = 250
  private val autoRepeatDelay = 100
  private val scrollListener = new ScrollListener
  private val scrollTimer = new Timer(autoRepeatDelay, scrollListener)
  scrollTimer.setInitialDelay(initialAutoRepeatDelay)
  private val leftTapButton = new ArrowButton(javax.swing.SwingConstants.WEST)
  private val rightTapButton = new ArrowButton(javax.swing.SwingConstants.EAST)
  private val trampoline = new Trampoline(boundedRangeModel)
  private val components: Seq[JComponent] = Seq(leftTapButton, trampoline, rightTapButton)

  def computeNewPosition(arrowButtonCallbackParameters: ArrowButtonCallbackParameters): Int =
    arrowButtonCallback(arrowButtonCallbackParameters)

  private def buttonBackgroundColor = blendedColor(neutralColor, edgeColor, 0.3, true)

  /**
   * Enabling or disabling the panel also applies to all three child components.
   */
  override def setEnabled(enabled: Boolean) = {
    super.setEnabled(enabled)
    components.foreach(_.setEnabled(enabled))
  }

  // No outer insets; the trampoline column takes spare width, with 1-pixel gaps beside the
  // buttons.
  setLayout(new MigLayout("fill, insets 0", "[]1[grow, fill]1[]", "[fill]"))
  components.foreach(add(_))

  leftTapButton.addMouseListener(new ArrowButtonListener(Left))
  rightTapButton.addMouseListener(new ArrowButtonListener(Right))
}

object TrampolineWithTapButtons {
  sealed abstract class ArrowButtonDirection
  object Left extends ArrowButtonDirection
  object Right extends ArrowButtonDirection

  case class ArrowButtonCallbackParameters(direction: ArrowButtonDirection,
    boundedRangeModel: BoundedRangeModel) extends BoundedRangeModelHelpers {
    def valueWithSafelyAddedOffset(offset: Int): Int = boundedRangeModel.valueWithSafelyAddedOffset(offset)
  }

  /**
   * At a range bound the clamped value equals the current one, so a press does nothing and
   * auto-repeat stops.
   */
  private def stepByOneArrowButtonCallback(parameters: ArrowButtonCallbackParameters): Int = parameters.direction match {
    case Left => parameters.valueWithSafelyAddedOffset(-1)
    case Right => parameters.valueWithSafelyAddedOffset(+1)
  }
}
