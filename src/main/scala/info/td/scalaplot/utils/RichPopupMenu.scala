/*
 * Builds Swing menu items: a plain item that runs a by-name action again on each click, and a
 * check box item driven by a BooleanRichAction.
 */
package info.td.scalaplot.utils

import javax.swing._

object RichPopupMenu {
  def newMenuItem(name:String, enabled:Boolean = true, action: => Unit) = {
    val menuItem = new JMenuItem(name)
    menuItem.addActionListener((e:java.awt.event.ActionEvent) => action)
    menuItem.setEnabled(enabled)
    menuItem
  }

  def newCheckMenuItem(action: BooleanRichAction): JMenuItem = {
    new JCheckBoxMenuItem(action)
  }
}
