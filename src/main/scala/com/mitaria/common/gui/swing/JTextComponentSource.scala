/*
 * Streams a text component's content as an Observable of strings, optionally starting with the
 * text at subscription time, then emitting the document's full text after each insert, removal or
 * attribute change.
 */
package com.mitaria.common.gui.swing

import rx.lang.scala.Observable
import javax.swing.event.{DocumentEvent, DocumentListener}
import javax.swing.text.{Document, BadLocationException, JTextComponent}

/** Converts change document change events from a [[JTextComponent]] to a stream of strings,
  * which is represented as an [[Observable]].
  */
class JTextComponentSource(textComponent: JTextComponent) {
  def stringSource(emitInitialValue: Boolean): Observable[String] = {
    def initialValueSource = if (emitInitialValue)
      Observable.defer(Observable.just(textComponent.getText))
    else
      Observable.empty
    // Not shared, so each subscriber registers its own listener on the document.
    initialValueSource ++ Observable.apply[String](subscriber ⇒ {
      def emitString(e: DocumentEvent, document: Document): Unit = {
        val maybeString: Option[String] = try {
          Some(document.getText(0, document.getLength))
        } catch {
          case ex: BadLocationException ⇒ None
        }
        maybeString.foreach(subscriber.onNext)
      }

      // The document is fetched once per subscription; if the component later gets a new document,
      // this listener stays on the old one.
      val document: Document = textComponent.getDocument
      val listener = new DocumentListener() {
        override def insertUpdate(e: DocumentEvent): Unit = emitString(e, document)
        override def changedUpdate(e: DocumentEvent): Unit = emitString(e, document)
        override def removeUpdate(e: DocumentEvent): Unit = emitString(e, document)
      }
      document.addDocumentListener(listener)
      subscriber.add {
        document.removeDocumentListener(listener)
      }
    })
  }
}
