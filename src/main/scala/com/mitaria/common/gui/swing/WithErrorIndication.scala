package com.mitaria.common.gui.swing

import java.awt.Color
import javax.swing.JComponent

/** Trait letting the component to be edited to indicate it contains invalid value using red background.
  */
trait WithErrorIndication {
  /** Returns the main component which will indicate the error.
    * It is therefore the component which will have a red background when the edited value is not valid.
    */
  protected def errorIndicationComponent: JComponent

  /** Method to be called to set (or remove) visual error indication of the edit box content. */
  def setErrorIndication(isError: Boolean): Unit = {
    // Captures the background before the first change, so clearing the error restores the
    // component's own colour rather than the red one.
    touchOriginalBackground()
    if (isError) {
      errorIndicationComponent.setBackground(new Color(255, 220, 240))
    }
    else {
      errorIndicationComponent.setBackground(originalBackground)
    }
  }

  /**
   * Null means the background has not been captured yet; it is filled on the first
   * setErrorIndication call.
   */
  private var originalBackground: Color = null

  private def touchOriginalBackground(): Unit = {
    if (originalBackground == null) originalBackground = errorIndicationComponent.getBackground
  }
}
