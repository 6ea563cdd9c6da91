/*
 * Collects UI messages into a replay subject and shows them in one shared messages frame. Any
 * message marked as an error also brings that frame up with the message selected.
 */
package com.mitaria.mmd.gui.swing

import com.mitaria.mmd.mmdPo
import javax.swing.JFrame
import info.td.common.ui.swing.{SwingUIMessageListPanelModel, SwingUIMessageListFrame, SwingHelpers}
import info.td.common.ui.UIMessage
import info.td.common.rx.RxHelpers
import rx.lang.scala.subjects.ReplaySubject

object SwingUIMessagesDispatcher {
  import RxHelpers.productionSchedulerProvider
  /**
   * It holds at most the last ten messages, so the frame's model sees only that many of any
   * earlier backlog.
   */
  private val uiMessagesSubject = ReplaySubject.withSize[UIMessage](10)
  private val uiMessagesFrame = {
    val frame = new SwingUIMessageListFrame(mmdPo.t("Messages"))
    frame.messageListPanel.subscribeToModel(new SwingUIMessageListPanelModel(uiMessagesSubject))
    val screenSize = java.awt.Toolkit.getDefaultToolkit.getScreenSize
    frame.setLocation(1, 100)
    // The frame is 150 pixels smaller than the screen in each direction; for example, a 1920x1080
    // screen gives a frame of 1770x930.
    frame.setSize(screenSize.getWidth.toInt - 150, screenSize.getHeight.toInt - 150)
    frame
  }

  def dispatchMessage(message: UIMessage) {
    uiMessagesSubject.onNext(message)
    if (message.isError)
      showMessagesFrame(Some(message))
  }

  def showMessagesFrame(selectMessage: Option[UIMessage] = None) {
    // The frame is touched only on the event dispatch thread. Setting the state to NORMAL restores
    // it if it was minimized before it is shown.
    SwingHelpers.invokeOnEDT {
      // Short pause before the frame is restored and shown
      Thread.sleep(100)

      uiMessagesFrame.setState(java.awt.Frame.NORMAL)
      uiMessagesFrame.setVisible(true)


      selectMessage.foreach(uiMessagesFrame.selectMessage)
    }
  }
}
