/*
 * Shows the about screen in its own window. A SwingAboutPanel is fed by an AboutModel built from
 * the core's version source, turned into Try values. The window is disposed on close or Escape and
 * opens at the mouse cursor.
 */
package com.mitaria.das.gui.swing

import javax.swing.{JFrame, WindowConstants}

import com.mitaria.das.dasPo
import com.mitaria.das.gui.AboutModel
import com.mitaria.das.protobuf.ApplicationVersion
import com.mitaria.das.specs.DASSpecs
import info.td.common.rx.RxHelpers._
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.swing.{JFrameHelpers, SwingHelpers}
import rx.lang.scala.Observable

/**
 * The about screen in a window of its own, for programs without an about tab.
 */
object SwingAboutFrame {
  def openAboutWindow2(specs: DASSpecs, coreVersionSource: Observable[ApplicationVersion])(implicit schedulerProvider: SchedulerProvider): Unit = {
    val aboutPanel = new SwingAboutPanel(specs)
    val frame = new JFrame(dasPo.tc("button", "About")) with JFrameHelpers
    frame.getContentPane.add(aboutPanel.mainPanel())
    aboutPanel.subscribeToModel(new AboutModel(coreVersionSource.toTryObservable))
    frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE)
    frame.closeOnEscape()
    // Packed after the panel is added, so the window takes the panel's preferred size.
    frame.pack()
    SwingHelpers.setLocationToCursor(frame)
    frame.setVisible(true)
  }
}
