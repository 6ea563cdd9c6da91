/*
 * Adapts a Swing AbstractButton to the Button interface, publishing its action events as the
 * clicks Observable and switching between icon-with-text and icon-only display. The label is
 * remembered in text, so calling setText while hidden only updates that value until
 * displayIconAndText shows it again.
 */
package info.td.common.ui.swing

import java.awt.event.{ActionEvent, ActionListener}
import javax.swing._

import info.td.common.ui.UIElements._
import rx.lang.scala._

class ButtonSwingBridge(_component: AbstractButton, private var text: String, private val maybeIcon: Option[Icon]) extends Button {
  
  private var displayText = true
  
  def this(component : AbstractButton) = this(component, component.getText, Option(component.getIcon))
  def this(text: String) = this(new JButton(text), text, None)
  def this(text: String, icon : javax.swing.ImageIcon) = this(new JButton(text), text, Some(icon))
  
  def component: AbstractButton = _component
  
  override def setEnabled(enabled: Boolean): Unit = component.setEnabled(enabled)
  
  /**
   * Each subscriber registers its own ActionListener, which is removed when that subscription is
   * unsubscribed.
   */
  override lazy val clicks: Observable[Unit] = Observable((subscriber: Subscriber[Unit]) => {
    val listener = new ActionListener {
      override def actionPerformed(e: ActionEvent) = subscriber.onNext(Unit)
    }
    component.addActionListener(listener)
    subscriber.add(component.removeActionListener(listener))
  })

  def setText(newText: String) : Unit = {
    text = newText
    if (displayText) component.setText(text)
  }

  def displayIconAndText(): Unit = {
    displayText = true
    component.setText(text)
    for {icon <- maybeIcon} component.setIcon(icon)
  }

  def displayIconOnly(): Unit = {
    displayText = false
    // With maybeIcon None, the button keeps any icon it already had.
    component.setText("")
    for {icon <- maybeIcon} component.setIcon(icon)
  }
  
}
