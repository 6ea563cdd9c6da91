package com.mitaria.common.gui.swing

import info.td.virtualkeyboard.{KeyboardDefinition, VirtualKeyboard}
import rx.lang.scala.Observable
import javax.swing._
import javax.swing.event.{DocumentEvent, DocumentListener}
import javax.swing.text.JTextComponent
import java.util.prefs.Preferences

import scala.util.Try

/** Swing edit box with error indication capabilities. */
class EditBoxWithErrorIndication[T](text: String, description: String, valueFunc: String ⇒ Option[T], isMultiLine: Boolean, virtualKeyboardDefinition: KeyboardDefinition) extends WithErrorIndication {
  private val textComponent: JTextComponent = if (isMultiLine) new JTextArea(text) else new JTextField(text)
  /**
   * A multi-line area is wrapped in a scroll pane. Callers must add `component` to a layout, while
   * the text and the error colour live on textComponent.
   */
  val component: JComponent = if (isMultiLine) new JScrollPane(textComponent) else textComponent
  protected def errorIndicationComponent: JTextComponent = textComponent

  /** Programatically sets the new text in the edit box. */
  def setText(newText: String): Unit = textComponent.setText(newText)

  /** Returns current content of the edit box. */
  def getText(): String = textComponent.getText

  /** Loads previously-saved (using the method [[save]]) state from Java Preferences. */
  def load(id: String, preferences: Preferences): Unit = {
    // A failing preferences read leaves the text unchanged. A missing key sets the text to empty.
    Try(preferences.get(id, "")).foreach(setText)
  }

  /** Saves current state of the UI element to Javva Preferences with the given string id. */
  def save(id: String, preferences: Preferences): Unit = preferences.put(id, textComponent.getText)

  /**
   * Each subscription registers its own document listener and removes it on unsubscribe. Every
   * insert, removal or attribute change emits the whole current text.
   */
  private def textSource(): Observable[String] =
    Observable[String](subscriber ⇒ {
      val listener = new DocumentListener() {
        override def changedUpdate(e: DocumentEvent): Unit = subscriber.onNext(textComponent.getText)
        override def insertUpdate(e: DocumentEvent): Unit = subscriber.onNext(textComponent.getText)
        override def removeUpdate(e: DocumentEvent): Unit = subscriber.onNext(textComponent.getText)
      }
      textComponent.getDocument.addDocumentListener(listener)
      subscriber.add {
        textComponent.getDocument.removeDocumentListener(listener)
      }
    })

  /** Source of the values currently entered in the edit box.
    * Validation function provided in the constructor is applied to the string content of the edit box on every change.
    * The validation function is expected to return None in cases when the edit box content is not valid.
    * Therefore the [[maybeValueSource]] emits None every time the edit content is not valid. */
  def maybeValueSource: Observable[Option[T]] =
    (Observable.defer(Observable.just(textComponent.getText)) ++ textSource).map(valueFunc).doOnNext(maybeValue ⇒
      setErrorIndication(maybeValue.isEmpty))

  // Runs in the constructor, so each edit box gets the popup registered exactly once.
  VirtualKeyboard.popupWhenClicked(textComponent, description, virtualKeyboardDefinition)
}
