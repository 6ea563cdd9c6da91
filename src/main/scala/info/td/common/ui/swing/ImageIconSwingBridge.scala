/*
 * Shows one image label centred in a panel with a 16×16 minimum size. Each setIcon removes the
 * previous label, adds a tooltip only when its text is non-empty, then revalidates and repaints so
 * Swing lays out and draws the new child.
 */
package info.td.common.ui.swing

import java.awt.{BorderLayout, Dimension}
import javax.swing.JPanel

import info.td.common.ui.UIElements
import info.td.common.ui.UIElements.IconAndTooltip

class ImageIconSwingBridge private (val component : JPanel) extends UIElements.ImageIcon {

  def this() = this(new JPanel(new BorderLayout()))

  component.setMinimumSize(new Dimension(16,16))

  override def setIcon(iconAndTooltip: IconAndTooltip): Unit = {
    component.removeAll()
    val labelWithImage = SwingHelpers.labelWithImage(iconAndTooltip.icon)
    component.add(labelWithImage, BorderLayout.CENTER)
    if (iconAndTooltip.tooltip.string.nonEmpty) {
      labelWithImage.setToolTipText(iconAndTooltip.tooltip.string)
    }
    component.revalidate()
    component.repaint()
  }
}
