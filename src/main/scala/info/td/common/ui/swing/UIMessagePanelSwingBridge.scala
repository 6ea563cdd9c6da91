package info.td.common.ui.swing

import javax.swing.JPanel

import info.td.common.exceptions.UserError
import info.td.common.ui.UIElements.UIMessageLabel
import info.td.common.ui.UIMessage
import info.td.common.ui.UIMessage.Error
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

/**
  * Glues a Swing JPanel to a UIMessageLabel.
  *
  * Messages will be displayed as text, except for errors with a defined error value,
  * for which the error details will be displayed as well.
  */
class UIMessagePanelSwingBridge private () extends UIMessageLabel {
  protected val component = new JPanel()
  override def setMessage(message: UIMessage): Unit = {
    // Each message replaces whatever the previous one added.
    component.removeAll()
    message.messageType match {
      // Only errors carrying a value get the details panel, laid out so its row grows. Everything
      // else is shown as plain text.
      case Error(Some(error)) =>
        // Display error details too
        component.setLayout(new MigLayout("insets 0, fill", "[fill]", "[grow, fill]"))
        val panelWithError = new SwingPanelWithError(new UserError(message.string, error))
        panelWithError.textPane.setBackground(UIMessageSwingBridge.errorColor)
        component.add(panelWithError)
      case _ =>
        val messageLabel = UIMessageSwingBridge.textArea()
        messageLabel.setMessage(message)
        component.setLayout(new MigLayout("insets 0, fill", "[fill]", "[fill]"))
        component.add(messageLabel.component)
    }
    // After children are swapped on a visible panel, layout and painting must be refreshed or the
    // old content stays on screen.
    component.validate()
    component.revalidate()
    component.repaint()
  }

  override def setString(string: String): Unit = {
    setMessage(UIMessage.info(string))
  }
}

object UIMessagePanelSwingBridge {

  def messagePanel(): UIMessagePanelSwingBridge = new UIMessagePanelSwingBridge()

  def messagePanelWithMessage(message: UIMessage)(implicit schedulerProvider: SchedulerProvider): JPanel = {
    val panel = messagePanel()
    // Observable.just emits this one message and then completes.
    panel.subscribeToMessages(Observable.just(message), schedulerProvider)
    panel.component
  }

}
