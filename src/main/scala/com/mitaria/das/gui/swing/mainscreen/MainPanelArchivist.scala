/*
 * Main-screen entry for the measurement archivist. The first access to either panel or
 * uiMessagesSource builds its content. If the specs give a 7-Zip path, that content is the
 * archivist panel; otherwise it is an error label with no messages.
 */
package com.mitaria.das.gui.swing.mainscreen

import javax.swing.{JLabel, JPanel}
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import com.mitaria.das.specs.DASSpecs
import com.mitaria.das.dasPo
import rx.lang.scala.Observable
import info.td.common.ui.UIMessage
import info.td.common.file.FileUtils
import java.util.prefs.Preferences
import info.td.common.rx.RxHelpers
import net.miginfocom.swing.MigLayout
import com.mitaria.das.gui.swing.MeasurementArchivistPanel

/**
 * The main panel, with the measurement archivist.
 */
class MainPanelArchivist(specs: DASSpecs, schedulerProvider: SchedulerProvider) extends MainScreenPanel {
  /**
   * Being lazy, the creation and performSubscriptions run only once, and the panel and its message
   * stream always come from the same build.
   */
  private lazy val panelAndMessages: (JPanel, Observable[UIMessage]) = {
    specs.maybeSevenZipPath.map(sevenZipPath => {
      // create the archivist panel using the 7-Zip executable
      val archivistPanel = new MeasurementArchivistPanel(
        FileUtils.safeCanonicalPath(sevenZipPath),
        specs,
        Preferences.userNodeForPackage(this.getClass),
        schedulerProvider)
      archivistPanel.performSubscriptions()
      (archivistPanel.panel, archivistPanel.uiMessageSource)
    }).getOrElse({
      // Fallback used when the specs have no 7-Zip path.
      val p = new JPanel(new MigLayout("", "[center]", "[center]"))
      p.add(new JLabel(dasPo.t("Error reading some settings from the config file.")))
      (p, Observable.empty)
    })
  }

  def panel: JPanel = panelAndMessages._1

  def uiMessagesSource: Observable[UIMessage] = panelAndMessages._2

  def name: String = dasPo.t("Measurement archivist")

  def iconPath: String = "/icons/export-to-usb.png"
}
