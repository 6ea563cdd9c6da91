/*
 * Main-screen entry that holds a single centered button, exposed as the public quitButton. No
 * action is attached to the button here, and the entry emits no UI messages.
 */
package com.mitaria.das.gui.swing.mainscreen

import javax.swing.JPanel
import com.mitaria.das.dasPo
import rx.lang.scala.Observable
import info.td.common.ui.swing.ButtonSwingBridge
import net.miginfocom.swing.MigLayout

/**
 * The main panel, with just a big button for quitting the application.
 */
class MainPanelQuit() extends MainScreenPanel {
  lazy val panel: JPanel = {
    val p = new JPanel(new MigLayout("fill", "[center]", "[center]"))
    p.add(quitButton.component)
    p
  }

  lazy val quitButton = new ButtonSwingBridge(dasPo.t("Quit the application"))

  def name: String = dasPo.tc("button", "Quit")

  def iconPath: String = "/icons/quit-24.png"

  def uiMessagesSource = Observable.empty
}
