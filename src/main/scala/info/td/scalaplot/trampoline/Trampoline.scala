package info.td.scalaplot.trampoline

import java.awt.event.{ActionEvent, MouseAdapter, MouseEvent}
import java.awt.{Graphics, Graphics2D}
import javax.swing.{BoundedRangeModel, JComponent, SwingUtilities, Timer}

/**
 * A jog bar. Pressing it and dragging sideways scrolls the model continuously, at a speed
 * proportional to the drag distance: dragging half the width away moves a quarter of the extent
 * every tick. The bar shades from the neutral colour in its middle to the edge colour at its ends.
 */
class Trampoline(boundedRangeModel: BoundedRangeModel) extends JComponent with TrampolineHelpers {
  private val tickDelay = 50
  private var maybePressX: Option[Int] = None
  private var currentX = 0

  private val scrollTimer = new Timer(tickDelay, (_: ActionEvent) => scrollStep())

  private def scrollStep(): Unit = for (pressX <- maybePressX if getWidth > 0) {
    val ratio = (currentX - pressX).toDouble / (getWidth / 2.0)
    val step = ratio * boundedRangeModel.getExtent / 4
    // The smallest drag still moves by one.
    if (ratio != 0) boundedRangeModel.setValueWithSafelyAddedOffset((math.signum(step) * (math.abs(step) max 1)).toInt)
  }

  private val dragListener = new MouseAdapter {
    override def mousePressed(e: MouseEvent): Unit = if (isEnabled && SwingUtilities.isLeftMouseButton(e)) {
      maybePressX = Some(e.getX)
      currentX = e.getX
      boundedRangeModel.setValueIsAdjusting(true)
      scrollTimer.start()
      repaint()
    }

    override def mouseDragged(e: MouseEvent): Unit = if (maybePressX.isDefined) {
      currentX = e.getX
      repaint()
    }

    override def mouseReleased(e: MouseEvent): Unit = if (maybePressX.isDefined) {
      scrollTimer.stop()
      maybePressX = None
      boundedRangeModel.setValueIsAdjusting(false)
      repaint()
    }
  }
  addMouseListener(dragListener)
  addMouseMotionListener(dragListener)

  override def paintComponent(graphics: Graphics): Unit = {
    val g = graphics.asInstanceOf[Graphics2D]
    val (width, height) = (getWidth, getHeight)
    for (x <- 0 until width) {
      g.setColor(blendedColor(neutralColor, edgeColor, math.abs(x - width / 2.0) / (width / 2.0) min 1.0, isEnabled))
      g.drawLine(x, 0, x, height - 1)
    }
    g.setColor(borderColor)
    for (pressX <- maybePressX) g.drawLine(pressX, height / 2, currentX, height / 2)
    g.drawRect(0, 0, width - 1, height - 1)
  }
}
