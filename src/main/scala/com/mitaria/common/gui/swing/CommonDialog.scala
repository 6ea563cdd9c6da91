/*
 * Shows a modal Swing dialog with a message above a separator and a row or column of buttons, and
 * returns the symbol of the button clicked. The constructor lays out the root pane and makes the
 * button whose value equals `default` the one Enter triggers. `open` then adds one listener per
 * button, which stores that button's symbol and closes the dialog. Because the dialog is modal,
 * showing it blocks until it closes, and the listeners are removed afterwards so a later `open`
 * does not stack them. The companion's Cancel/OK confirmation gives true only for 'ok.
 */
package com.mitaria.common.gui.swing

import java.awt.Frame
import java.awt.event.{ActionEvent, ActionListener}
import javax.swing._

import com.mitaria.das._
import info.td.common.ui.swing.{JFrameHelpers, SwingHelpers}
import net.miginfocom.swing.MigLayout

import CommonDialog._

/** Dialog with a message and a set of buttons, one of which could be set as default, meaning that it
  * gets chosen when user presses Enter. `open` returns the value of the button the user chose.
  */
class CommonDialog(owner: Frame, title: String, message: String, buttonSpecs: Seq[ButtonSpec], default: Symbol, buttonOrientation: Orientation) extends JDialog(owner, title, true) with JFrameHelpers {
  private val messageLabel = new JLabel(message)
  private val buttons = buttonSpecs map {spec =>
    val button = new JButton(spec.label)
    if (spec.value == default) {
      getRootPane().setDefaultButton(button)
      button.requestFocus()
    }
    button
  }

  /**
   * Buttons and message go straight onto the root pane, so its children are removed before
   * MigLayout is installed.
   */
  private val panel = getRootPane()
  panel.removeAll()
  panel.setLayout(new MigLayout("fill", "[fill]", "[grow, fill][][noGrid]"))

  panel.add(new JScrollPane(messageLabel), "wrap")
  panel.add(new JSeparator(), "wrap")
  buttons foreach {button => panel.add(button, if (buttonOrientation == Horizontal) "" else "wrap")}  // last column in a row should have "wrap" constraint, others should have ""

  setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE)

  def open(): Option[Symbol] = {

    // Stays None if the dialog closes without a button click, for example through Escape or the
    // window's close button.
    var result: Option[Symbol] = None
    val buttonsAndListeners = (buttonSpecs zip buttons) map {case (buttonSpec, button) =>
      val value = buttonSpec.value
      val listener = new ActionListener {
        def actionPerformed(actionEvent: ActionEvent): Unit = {
          result = Some(value)
          close()
        }
      }
      (button, listener)
    }
    buttonsAndListeners foreach {case (button, listener) => button.addActionListener(listener)}

    pack()
    closeOnEscape()
    SwingHelpers.setLocationToCursor(this)
    // The dialog is modal, so this call blocks until a listener or Escape closes it; `result` is
    // read only after that.
    setVisible(true)
    buttonsAndListeners foreach {case (button, listener) => button.removeActionListener(listener)}
    result
  }
}
  
object CommonDialog {
  def confirm(owner: Frame, message: String): Boolean = confirm(owner, message, dasPo.t("Cancel"), dasPo.t("OK"))

  def confirm(owner: Frame, message: String, cancelLabel: String, okLabel: String): Boolean = {
    new CommonDialog(
      owner,
      title = dasPo.t("Confirm"),
      message = message,
      buttonSpecs = Seq(
        ButtonSpec(label = cancelLabel, value = 'cancel),
        ButtonSpec(label = okLabel, value = 'ok)
      ),
      default = 'ok,
      buttonOrientation = Horizontal
    ).open() match {
      // Both the Cancel symbol and a dialog closed without a choice (None) fall through to false.
      case Some(Symbol("ok")) => true
      case _ => false
    }
  }

  sealed abstract class Orientation
  case object Vertical extends Orientation
  case object Horizontal extends Orientation

  case class ButtonSpec(val label: String, val value: Symbol)
}
