/*
 * Builds the Swing controls for browsing history: a horizontal scroll bar stacked above a
 * trampoline, optionally with a toolbar of figure buttons beside the trampoline. Implementers
 * supply the trampoline and the enabling logic. Both panel builders take the same bounded range
 * model, and the builder with buttons falls back to the plain one when the list is empty.
 */
package com.mitaria.das.gui.swing.plotcontrol

import net.miginfocom.swing.MigLayout

import javax.swing._
import javax.swing.plaf.basic.BasicScrollBarUI
import java.awt.{Dimension, Insets}

trait HistoryBrowserView {
  def setEnabled(isEnabled: Boolean): Unit

  def createTrampoline(boundedRangeModel: BoundedRangeModel) : JComponent

  /**
   * Returns the trampoline separately so callers can enable or disable it later. The wrapping
   * layout gives the scroll bar its own row and the trampoline a fixed 28-pixel row.
   */
  def browserControlsPanel(boundedRangeModel: BoundedRangeModel, scrollBar: JScrollBar) : (JComponent, JPanel) = {
    val trampoline = createTrampoline(boundedRangeModel)

    val panel = new JPanel(new MigLayout(
      "fillX, insets 0, wrap",
      "[grow,fill]",
      "[fill]0[28!, fill]"))
    panel.add(scrollBar)
    panel.add(trampoline)

    (trampoline, panel)
  }

  def browserControlsPanel(boundedRangeModel: BoundedRangeModel, scrollBar: JScrollBar, figureControlButtons: Seq[JComponent]) : (JComponent, JPanel) = {
    if (figureControlButtons.isEmpty)
      return browserControlsPanel(boundedRangeModel, scrollBar)

    val trampoline = createTrampoline(boundedRangeModel)

    val insets = new Insets(2, 2, 2, 2)

    val toolbar = new JPanel(new MigLayout(
      "insets 0, gap 1"
    ))

    // Buttons get tight 2-pixel margins, and other components are added unchanged.
    figureControlButtons.foreach(button => {
      if (button.isInstanceOf[AbstractButton]) {
        val abstractButton = button.asInstanceOf[AbstractButton]
        abstractButton.setMargin(insets)
      }
      toolbar.add(button)
    })

    val panel = new JPanel(new MigLayout(
      "fillX, insets 0",
      "[][grow,fill]",
      "[fill]0[28!, fill]"))
    // The scroll bar spans both columns and wraps, so the toolbar and trampoline share the second
    // row, where only the trampoline grows.
    panel.add(scrollBar, "span, wrap, growX")
    panel.add(toolbar)
    panel.add(trampoline)

    (trampoline, panel)
  }

  // Thin scroll bar whose arrow buttons are squares as wide as the bar
  def narrowScrollBarUI(): BasicScrollBarUI = {
    new BasicScrollBarUI() {
      val width = 6

      override protected def createDecreaseButton(orientation: Int): JButton = zeroButton()
      override protected def createIncreaseButton(orientation: Int): JButton = zeroButton()

      override def getPreferredSize(c: JComponent): Dimension = {
        // Set on each size query so the bar stays 6 pixels thick.
        scrollBarWidth = width
        super.getPreferredSize(c)
      }

      private def zeroButton(): JButton = {
        val button = new JButton()
        val dimension = new Dimension(width, width)
        button.setPreferredSize(dimension)
        button.setMinimumSize(dimension)
        button.setMaximumSize(dimension)
        button
      }
    }
  }
}
