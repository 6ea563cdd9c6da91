package info.td.common.ui.swing

import java.awt.{Graphics, Graphics2D, Image, RenderingHints}
import javax.swing.JPanel

/**
 * Paints the image scaled to the whole panel, drawn with the given rendering hints.
 */
class ScaledImagePanel(image: Image, renderingHints: RenderingHints) extends JPanel {
  override def paintComponent(g: Graphics): Unit = {
    super.paintComponent(g)
    val g2 = g.create().asInstanceOf[Graphics2D]
    try {
      g2.addRenderingHints(renderingHints)
      g2.drawImage(image, 0, 0, getWidth, getHeight, this)
    } finally g2.dispose()
  }
}
