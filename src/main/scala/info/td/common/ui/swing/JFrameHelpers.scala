package info.td.common.ui.swing

import java.awt.Window
import java.awt.event.{KeyEvent, WindowAdapter, WindowEvent}
import javax.swing.{KeyStroke, RootPaneContainer}

/**
 * Closing helpers for a window (a JFrame or a JDialog). Closing sends WINDOW_CLOSING, so the window's default close
 * operation and its listeners decide what closing does.
 */
trait JFrameHelpers {
  this: Window with RootPaneContainer =>

  def close(): Unit = dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING))

  def closeOnEscape(): Unit =
    SwingHelpers.bindKeyAction(getRootPane, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), SwingHelpers.swingAction(_ => close()))

  def closeOnLostFocus(): Unit = addWindowFocusListener(new WindowAdapter {
    override def windowLostFocus(e: WindowEvent): Unit = close()
  })
}
