/*
 * Logs each UI message under a "UIMessage" marker, then passes it on to SwingUIMessagesDispatcher.
 */
package com.mitaria.mmd.gui

import info.td.common.ui.UIMessage
import org.slf4j.MarkerFactory
import com.mitaria.mmd.gui.swing.SwingUIMessagesDispatcher
import com.typesafe.scalalogging.LazyLogging

object UIMessagesDispatcher extends LazyLogging {
  def dispatchMessage(message: UIMessage): Unit = {
    val marker = MarkerFactory.getMarker("UIMessage")
    message.log(logger, marker)

    SwingUIMessagesDispatcher.dispatchMessage(message)
  }
}
