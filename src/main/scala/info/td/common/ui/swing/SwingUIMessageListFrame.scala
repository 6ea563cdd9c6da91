package info.td.common.ui.swing

import javax.swing.JFrame

import info.td.common.ui.UIMessage

/**
 * A window holding a SwingUIMessageListPanel; closing it only hides it.
 */
class SwingUIMessageListFrame(title: String) extends JFrame(title) {
  val messageListPanel = new SwingUIMessageListPanel

  getContentPane.add(messageListPanel)

  def selectMessage(message: UIMessage): Unit = messageListPanel.selectMessage(message)
}
