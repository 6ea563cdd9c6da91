/*
 * Builds a ScaledImagePanel from encoded image bytes, decoded through ImageIcon. If decoding
 * throws, the error is logged and the image of an empty ImageIcon is shown. The panel prefers its
 * parent's size, or 100 by 100 before it has a parent.
 */
package com.mitaria.krtek.gui.swing

import java.awt.{Dimension, Image, RenderingHints}
import javax.swing.ImageIcon

import com.typesafe.scalalogging.LazyLogging
import info.td.common.ui.swing.ScaledImagePanel

object LazyScaledImagePanel extends LazyLogging {
  def apply(imageData: Array[Byte], renderingHints: RenderingHints = defaultRenderingHints): ScaledImagePanel = new ScaledImagePanel(imageDataToImage(imageData), renderingHints = renderingHints) {
    override def getPreferredSize: Dimension = {
      Option(getParent).map(_.getSize).getOrElse(new Dimension(100, 100))
    }
  }

  private def imageDataToImage(imageData: Array[Byte]): Image = {
    try {
      new ImageIcon(imageData).getImage
    } catch {
      case e: Exception =>
        logger.error("imageDataToImage", e)
        new ImageIcon().getImage
    }
  }

  /**
   * Favours rendering speed over quality.
   */
  val defaultRenderingHints = new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED)
}
