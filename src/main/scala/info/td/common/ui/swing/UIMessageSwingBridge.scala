/*
 * Adapts a Swing text component, either a single-line field or a wrapped, scrolling text area,
 * into a UIMessageLabel. setMessage records the message, publishes it on a subject, tints the
 * background by message type and shows the text from its start. The companion's factories build
 * the components with placeholder text and can set an initial message. makeLabelHyperlink adds an
 * underline, a hand cursor and a click listener that acts on the last recorded message. When a
 * subscribed message stream completes, that listener is removed and currentMessageSource completes
 * as well.
 */
package info.td.common.ui.swing

import java.awt.font.TextAttribute
import java.awt.{Color, Cursor}
import java.awt.event.{MouseAdapter, MouseEvent, MouseListener}
import javax.swing._
import javax.swing.text.JTextComponent

import info.td.common.ui.UIElements
import UIElements.UIMessageLabel
import info.td.common.ui.UIMessage
import info.td.common.ui.UIMessage.{Error, Info, Warning}
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import rx.lang.scala.{Observable, Subject, Subscription}
import SwingHelpers._

/**
  * Glues a Swing JTextArea or JTextField to a UIMessageLabel.
  */
class UIMessageSwingBridge private (val component: JComponent, val textComponent: JTextComponent)
    extends UIMessageLabel {
  textComponent.setEditable(false)
  textComponent.setBorder(null)
  /**
   * Set only by makeLabelHyperlink, and read when a subscribed stream completes so the listener
   * can be detached.
   */
  private var maybeClickMouseListener: Option[MouseListener] = None
  private val originalCursor: Cursor = textComponent.getCursor
  /**
   * Each message passed to setMessage is pushed here, so observers of currentMessageSource see
   * every displayed message.
   */
  private val currentMessageSubject = Subject[UIMessage]
  def currentMessageSource: Observable[UIMessage] = currentMessageSubject
  /**
   * Stays None until the first setMessage, so clicks before any message is shown do nothing.
   */
  private var maybeCurrentMessage: Option[UIMessage] = None

  /**
    * Make the label text look and behave like a hyperlink
    * @param clickAction  the action to perform when the link is clicked, with the currently-displayed message as
    *                     parameter; it will be executed *on the EDT*
    */
  def makeLabelHyperlink(clickAction: (UIMessage) => Unit): Unit = {
    invokeOnEDT {
      textComponent.setCursor(new Cursor(Cursor.HAND_CURSOR))
      val font = textComponent.getFont
      // The attribute map is cast so the underline entry can be put into it; deriveFont then
      // builds a font that includes the underlining.
      val attributes = font.getAttributes.asInstanceOf[java.util.Map[TextAttribute,Any]]
      attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)
      textComponent.setFont(font.deriveFont(attributes))
      val clickMouseListener = new MouseAdapter {
        override def mouseClicked(e: MouseEvent): Unit =
          // The message is read at click time rather than at setup, so the action gets whatever is
          // displayed when the click happens.
          for (currentMessage <- maybeCurrentMessage)
            clickAction(currentMessage)
      }
      maybeClickMouseListener = Some(clickMouseListener)
      textComponent.addMouseListener(clickMouseListener)
    }
  }

  override def setMessage(message: UIMessage): Unit = {
    maybeCurrentMessage = Some(message)
    currentMessageSubject.onNext(message)
    // Info passes null so the component uses its default background, while warnings and errors get
    // the companion's tints.
    textComponent.setBackground(message.messageType match {
      case Info => null
      case Warning => UIMessageSwingBridge.warningColor
      case Error(_) => UIMessageSwingBridge.errorColor
    })
    textComponent.setText(message.string)
    // Moves the caret to the start so long text is shown from its beginning rather than scrolled
    // to its end.
    textComponent.setCaretPosition(0)
  }

  override def setString(string: String): Unit = {
    setMessage(UIMessage.info(string))
  }

  override def subscribeToMessages(messageSource: Observable[UIMessage], schedulerProvider: SchedulerProvider): Subscription = {
    // Wraps the source so that, on completion, any hyperlink listener is detached and the
    // current-message subject is completed.
    super.subscribeToMessages(messageSource.doOnCompleted {
      for (clickMouseListener <- maybeClickMouseListener)
        textComponent.removeMouseListener(clickMouseListener)
      currentMessageSubject.onCompleted()
    }, schedulerProvider)
  }

}

object UIMessageSwingBridge {

  val warningColor = new Color(240, 240, 160)
  val errorColor = new Color(240, 160, 160)

  def textField(): UIMessageSwingBridge = {
    val textComponent = new JTextField("|") // dummy text to enforce layout
    new UIMessageSwingBridge(textComponent, textComponent)
  }

  def textFieldWithStaticString(string: String): UIMessageSwingBridge = {
    val textComponent = new JTextField("|") // dummy text to enforce layout
    val field = new UIMessageSwingBridge(textComponent, textComponent)
    field.setMessage(UIMessage.info(string))
    field
  }

  def textFieldWithStaticMessage(message: UIMessage): UIMessageSwingBridge = {
    val textComponent = new JTextField("|") // dummy text to enforce layout
    val field = new UIMessageSwingBridge(textComponent, textComponent)
    field.setMessage(message)
    field
  }

  /**
   * Lazily reads the default JTextField font once, and text areas reuse it so they match the
   * single-line fields.
   */
  lazy val font = new JTextField().getFont // to get the default font

  def textArea(): UIMessageSwingBridge = {
    val textComponent = new JTextArea("|") // dummy text to enforce layout
    textComponent.setFont(font)
    textComponent.setLineWrap(true)
    textComponent.setWrapStyleWord(true)
    val scrollPane = new JScrollPane(textComponent)
    // The scroll pane is the component placed in layouts, while text and colour updates go to the
    // inner text area.
    new UIMessageSwingBridge(scrollPane, textComponent)
  }

  def textAreaWithStaticString(string: String): UIMessageSwingBridge = {
    val area = textArea()
    area.setMessage(UIMessage.info(string))
    area
  }

}
