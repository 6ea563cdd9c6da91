/*
 * Base for main-screen entries: each one supplies a panel, a name, an icon path and a message
 * stream, and gets a flat, icon-only button built from its name and icon.
 */
package com.mitaria.das.gui.swing.mainscreen

import javax.swing.JPanel
import info.td.common.ui.swing.{ButtonSwingBridge, SwingHelpers}
import info.td.common.ui.UIMessage
import rx.lang.scala.Observable

/**
 * Base class for the panels in the main screen.
 */
abstract class MainScreenPanel {
  def panel: JPanel

  /**
   * Built in this constructor, so name and iconPath must not read subclass vals, which are still
   * unset at that point.
   */
  val button = createButton()

  def name: String

  def iconPath: String

  def uiMessagesSource: Observable[UIMessage]

  def createButton(): ButtonSwingBridge = {
    val button = new ButtonSwingBridge(name, SwingHelpers.imageIcon(iconPath))
    button.displayIconOnly()
    button.component.setBorderPainted(false);
    button.component.setContentAreaFilled(false);
    button.component.setOpaque(false);
    button.component.setFocusPainted(false);
    button
  }
}
