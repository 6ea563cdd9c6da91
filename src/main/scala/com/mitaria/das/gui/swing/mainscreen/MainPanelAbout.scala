/*
 * Main-screen entry for the About screen. It wraps a SwingAboutPanel built from the specs and uses
 * that panel's main panel as its content. The entry receives a model through subscribeToModel,
 * which uses the given scheduler provider, and it emits no UI messages.
 */
package com.mitaria.das.gui.swing.mainscreen

import javax.swing.JPanel
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import com.mitaria.das.gui.swing.SwingAboutPanel
import com.mitaria.das.specs.DASSpecs
import com.mitaria.das.dasPo
import com.mitaria.das.gui.AboutModel
import rx.lang.scala.Observable

/**
 * The main panel, with the info in the "About this application" screen.
 */
class MainPanelAbout(specs: DASSpecs,
                     schedulerProvider: SchedulerProvider) extends MainScreenPanel {
  private val swingAboutPanel: SwingAboutPanel = new SwingAboutPanel(specs)

  lazy val panel: JPanel = swingAboutPanel.mainPanel()

  def subscribeToModel(model: AboutModel) {
    swingAboutPanel.subscribeToModel(model)(schedulerProvider)
  }

  def name: String = dasPo.tc("button", "About")

  def iconPath: String = "/icons/about-24.png"

  def uiMessagesSource = Observable.empty
}
