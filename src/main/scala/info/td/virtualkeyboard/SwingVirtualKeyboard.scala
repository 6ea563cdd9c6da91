package info.td.virtualkeyboard

import com.typesafe.scalalogging.LazyLogging
import java.awt.event.{ActionEvent, ActionListener, KeyEvent, KeyListener, MouseAdapter, MouseEvent, WindowEvent}
import java.awt.{Dialog, Dimension, GraphicsEnvironment, Point, Window}
import javax.swing.text.JTextComponent
import info.td.common.i18n
import info.td.common.ui.swing.{JFrameHelpers, SwingHelpers}
import info.td.common.ui.swing.SwingHelpers._
import javax.swing.{ImageIcon, JComponent, JLabel, JPanel, JScrollPane, JTextArea, JTextField, WindowConstants}
import net.miginfocom.swing.MigLayout

import java.awt.event.InputEvent.CTRL_MASK
import javax.swing.JToggleButton

class SwingVirtualKeyboard(textComponent: JTextComponent,
                           description: String,
                           keyboardDefinition: KeyboardDefinition,
                           appearance: KeyboardAppearance,
                           selection: (Int, Int)) extends LazyLogging {
  private var allKeys: List[Key] = Nil

  private def isKeyboardNumeric: Boolean = keyboardDefinition == KeyboardDefinition.numericKeyboard

  private[this] def ordinaryKeysPanel(): JPanel = {
    val panel = new JPanel(new MigLayout("fill,gap 0,insets 0", "[fill]"))

    for{
      (row, index) <- keyboardDefinition.charRows.zipWithIndex
    } panel.add(new OrdinaryKeysRow(row).toJPanel(), "growY"+(if(index==0) "" else ",newline"))

    if(!isKeyboardNumeric) {
      val spaceKey = new OrdinaryKey(" ", ' ', " " , ' ')
      allKeys ::= spaceKey
      panel.add(spaceKey.jButton, "newline, growY")
    }
    panel
  }

  private[this] def leftKeysPanel(): JPanel = {
    object escapeKey extends Key() {
      override def clickAction(): Unit = close()
      override def updateAppearance(): Unit = {
        jButton.setFont(appearance.textFont)
        jButton.setText(" Esc ")
      }
    }

    object shiftKey extends Key() {
      override def createButton(): JToggleButton = new JToggleButton(imageIcon("/images/shift-up.png"))
      override def updateAppearance(): Unit = {
        jButton.setSelected(keyboardState.getShiftState == KeyboardState.Shift)
      }
      override def clickAction(): Unit = {
        keyboardState.setShiftState(jButton.isSelected match {
          case true =>
            KeyboardState.Shift
          case false =>
            KeyboardState.Regular
        })
        allKeys.foreach(_.updateAppearance())
      }
    }

    object capsLockKey extends Key() {
      override def createButton(): JToggleButton = new JToggleButton(imageIcon("/images/capsLock.png"))
      override def updateAppearance(): Unit = {
        jButton.setSelected(keyboardState.getShiftState == KeyboardState.CapsLock)
      }
      override def clickAction(): Unit = {
        keyboardState.setShiftState(jButton.isSelected match {
          case true =>
            KeyboardState.CapsLock
          case false =>
            KeyboardState.Regular
        })
        allKeys.foreach(_.updateAppearance())
      }
    }

    if(isKeyboardNumeric) {
      val panel = new JPanel(new MigLayout("fill,gap 0,insets 0,wrap", "[fill]", "[fill]"))
      panel.add(escapeKey .jButton)
      allKeys ::= escapeKey
      panel
    } else {
      val panel = new JPanel(new MigLayout("fill,gap 0,insets 0,wrap", "[fill]", "[fill][fill][fill]"))
      panel.add(escapeKey.jButton)
      allKeys ::= escapeKey

      panel.add(capsLockKey.jButton )
      allKeys ::= capsLockKey

      panel.add(shiftKey   .jButton)
      allKeys ::= shiftKey

      panel
    }
  }

  private[this] def updateComponent(source: JTextComponent, target: JTextComponent): Unit = {
    target.setText(source.getText)
    target.setCaretPosition(source.getCaretPosition)
  }

  private[this] def rightKeysPanel(): JPanel = {
    val panel = new JPanel(new MigLayout("fill,gap 0,insets 0,wrap",
      "[fill,sizeGroup]0[fill,sizeGroup]", "[fill][fill][fill]"))

    val deleteKey = new SpecialKey(" Del ", KeyEvent.VK_DELETE, shouldAutoRepeat = true)
    deleteKey.jButton.setFont(appearance.textFont)
    panel.add(deleteKey.jButton)
    allKeys ::= deleteKey

    val backspaceKey = new SpecialKeyWithImage(imageIcon("/images/backspace.png"), KeyEvent.VK_BACK_SPACE, shouldAutoRepeat = true)
    panel.add(backspaceKey.jButton)
    allKeys ::= backspaceKey

    val enterKey: Key =
      if (keyboardState.isTextArea)
        new SpecialKeyWithImage(imageIcon("/images/newline.png"), KeyEvent.VK_ENTER, shouldAutoRepeat = true)
      else
        applyKey(imageIcon("/images/newline.png"))
    panel.add(enterKey.jButton, "span")
    allKeys ::= enterKey

    val leftKey = new SpecialKeyWithImage(imageIcon("/images/left.png"), KeyEvent.VK_LEFT, shouldAutoRepeat = true)
    panel.add(leftKey.jButton)
    allKeys ::= leftKey

    val rightKey = new SpecialKeyWithImage(imageIcon("/images/right.png"), KeyEvent.VK_RIGHT, shouldAutoRepeat = true)
    panel.add(rightKey.jButton)
    allKeys ::= rightKey

    panel
  }

  private[this] def keyboardPanel(): JPanel = {
    val panel = new JPanel(new MigLayout("fill,gap 0, insets 0", "[][grow 60,fill][]", "[grow,fill]"))

    panel.add(leftKeysPanel())
    panel.add(ordinaryKeysPanel())
    panel.add(rightKeysPanel())

    panel
  }

  private[this] def applyKey(icon: ImageIcon): Key =
    new Key() {
      override def clickAction(): Unit = performEnter()

      override def updateAppearance(): Unit = jButton.setIcon(icon)
    }

  def mainPanel: JPanel = {
    val panel = new JPanel()
    val enterKey = applyKey(imageIcon("/images/apply.png"))

    panel.setLayout(new MigLayout(
      "insets 1, wrap",
      "[fill,grow]",
      "[]"+
        (if(isTextArea) "[grow, fill]" else "[]")+
        "[grow,fill]"))

    panel.add(descriptionLabel)
    panel.add(editBoxContainer, "split, grow")

    editBox.addKeyListener(new KeyListener {
      override def keyTyped(keyEvent: KeyEvent): Unit = ()

      override def keyReleased(keyEvent: KeyEvent): Unit = ()

      override def keyPressed(keyEvent: KeyEvent): Unit =
        if(keyEvent.getKeyChar == '\n' &&
            !(keyboardState.isTextArea && (keyEvent.getModifiers & CTRL_MASK) == 0)) {
          performEnter()
        }
    })

    panel.add(enterKey.jButton, "wrap")
    allKeys ::= enterKey

    updateComponent(textComponent, editBox)
    editBox.setSelectionStart(selection._1)
    editBox.setSelectionEnd(selection._2)

    panel.add(keyboardPanel())
    panel
  }

  abstract class Key() {
    def clickAction(): Unit

    def autoRepeat(): Unit = {
      jButton.addMouseListener(new MouseAdapter() {
        private val repeatTimer = new javax.swing.Timer(200, new ActionListener() {
          override def actionPerformed(actionEvent: ActionEvent): Unit = {
            clickAction()
          }
        })

        repeatTimer.setInitialDelay(500)

        override def mousePressed(e: MouseEvent): Unit = {
          repeatTimer.start()
        }

        override def mouseReleased(e: MouseEvent): Unit = {
          repeatTimer.stop()
        }
      });
    }

    val jButton: javax.swing.AbstractButton = {
      val button = createButton()
      button.addActionListener(new ActionListener() {
        override def actionPerformed(actionEvent: ActionEvent): Unit = {
          keyboardState.previewComponent.grabFocus()
          clickAction()
          keyboardState.previewComponent.grabFocus()
        }
      })
      button
    }

    def createButton(): javax.swing.AbstractButton = {
      val button = new javax.swing.JButton("")
      button.setFont(appearance.keyFont)
      button.setMargin(new java.awt.Insets(4, 5, 4, 5))
      button
    }

    def updateAppearance(): Unit
  }

  private val descriptionLabel: JLabel = {
    val label = new JLabel(description)
    val oldFont = label.getFont

    // derive a font of the configured text size
    val descriptionFont = oldFont.deriveFont(appearance.textFontSize.toFloat)

    label.setFont(descriptionFont)
    label
  }

  private val (editBox, editBoxContainer): (JTextComponent, JComponent) =
    if(isTextArea) {
      val textArea = new JTextArea()
      textArea.setLineWrap(true)
      (textArea, new JScrollPane(textArea))
    } else {
      val textField = new JTextField()
      (textField, textField)
    }

  private val keyboardState: KeyboardState = new KeyboardState(editBox, isTextArea)

  class OrdinaryKey(regularLabel: String, regularChar: Char, withShiftLabel: String, withShiftChar: Char) extends Key {
    override def clickAction(): Unit = {
      keyboardState.previewComponent.dispatchEvent(new KeyEvent(
        keyboardState.previewComponent,
        KeyEvent.KEY_TYPED, 0, 0,
        KeyEvent.VK_UNDEFINED,
        if (keyboardState.isShift) withShiftChar else regularChar))
      keyboardState.goToRegularIfShift()
      allKeys.foreach(_.updateAppearance())
    }

    override def updateAppearance(): Unit = {
      jButton.setText(if(keyboardState.isShift) withShiftLabel else regularLabel)
    }
    autoRepeat()
  }

  case class OrdinaryKeysRow(keysDefinitions: Seq[(Char, Char)]) {
    def toJPanel(): JPanel = {
      val panel = new JPanel(new MigLayout("fill,gap 0,insets 0"))
      for{
        keyDefinition <- keysDefinitions
      }
      {
        val key =
          new OrdinaryKey(
            keyDefinition._1.toString,
            keyDefinition._1,
            keyDefinition._2.toString,
            keyDefinition._2)
        allKeys ::= key

        panel.add(key.jButton, "grow")
        if(isKeyboardNumeric)
          key.jButton.setMargin(new java.awt.Insets(8, 20, 8, 20))
      }
      panel
    }
  }

  class SpecialKey(label: String, vkCode: Int, shouldAutoRepeat: Boolean) extends Key {
    override def clickAction(): Unit = keyboardState.previewComponent.dispatchEvent(new KeyEvent(
      keyboardState.previewComponent,
      KeyEvent.KEY_PRESSED, 0, 0,
      vkCode,
      '\u0000'))
    override def updateAppearance(): Unit = jButton.setText(label)
    if(shouldAutoRepeat)
      autoRepeat()
  }

  class SpecialKeyWithImage(image: ImageIcon, vkCode: Int, shouldAutoRepeat: Boolean) extends Key {
    override def updateAppearance(): Unit = jButton.setIcon(image)
    override def clickAction(): Unit = keyboardState.previewComponent.dispatchEvent(new KeyEvent(
      keyboardState.previewComponent,
      KeyEvent.KEY_PRESSED, 0, 0,
      vkCode,
      '\u0000'))
    if(shouldAutoRepeat)
      autoRepeat()
  }

  object dialog extends javax.swing.JDialog(owner, i18n.t("Virtual keyboard"), Dialog.ModalityType.APPLICATION_MODAL) with JFrameHelpers {
    val panel = this.getContentPane
    panel.setLayout(new MigLayout("fill,gap 0,insets 0", "[fill,grow]", "[fill,grow]"))
    panel.add(mainPanel)
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE)
    closeOnLostFocus()
    closeOnEscape()
  }

  def openKeyboardFrame(maybeMousePosition: Option[Point]): Unit =
    invokeOnEDT {
      dialog.revalidate()
      allKeys.foreach(_.updateAppearance())

      dialog.pack()
      dialog.setMinimumSize(dialog.getSize())
      val maximumBounds = GraphicsEnvironment.getLocalGraphicsEnvironment.getMaximumWindowBounds
      val height = dialog.getSize().height.min(maximumBounds.height)
      if(keyboardDefinition.isNumeric) {
        dialog.setSize(new Dimension(dialog.getSize().getWidth.toInt, height))
        maybeMousePosition.foreach(mousePosition => SwingHelpers.setLocationTo(dialog, mousePosition))
      } else {
        dialog.setSize(new Dimension(maximumBounds.width, height))
        maybeMousePosition.foreach(mousePosition => SwingHelpers.setLocationTo(dialog, new Point(0, mousePosition.y)))
      }
      dialog.setVisible(true)
    }

  private def performEnter(): Unit = {
    updateComponent(keyboardState.previewComponent, textComponent)
    textComponent.setSelectionStart(editBox.getSelectionStart)
    textComponent.setSelectionEnd(editBox.getSelectionEnd)
    close()
  }

  def close(): Unit = {
    dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING))
  }

  private[this] def isTextArea = !textComponent.isInstanceOf[JTextField]

  private def owner: Window =
    SwingHelpers.findWindowOf(textComponent).getOrElse( {
      logger.warn("Can't find owner of the text component")
      null
    })
}
