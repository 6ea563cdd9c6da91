package info.td.scalaplot.utils

import java.awt.event.ActionEvent
import javax.swing.AbstractAction

/**
 * A Swing action with a title; action is by-name and runs on every activation.
 */
class RichAction(title: String, action: => Unit) extends AbstractAction(title) {
  override def actionPerformed(e: ActionEvent): Unit = action
}
