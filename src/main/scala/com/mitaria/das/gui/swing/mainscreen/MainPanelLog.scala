/*
 * Builds the messages-log screen with two tabs. One shows the current message list. The other
 * holds an export panel fed with every directory logback writes files into, plus the application's
 * own log directory. Messages from the export panel serve as this screen's message source.
 */
package com.mitaria.das.gui.swing.mainscreen

import java.io.File

import ch.qos.logback.classic
import ch.qos.logback.core.FileAppender
import com.mitaria.das.specs.DASSpecs
import com.mitaria.das._
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import info.td.common.ui.swing.{SwingUIMessageListPanel, SwingUIMessageListPanelModel, SwingUIMessageListPanelViewSources}
import info.td.mv.NullModel
import javax.swing.{JPanel, JTabbedPane}
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

class MainPanelLog(specs: DASSpecs) extends MainScreenPanel {
  val messageListPanel = new SwingUIMessageListPanel

  //noinspection TypeAnnotation
  private val exportLogsPanel = {
    // Takes the parent directory of every file appender across all logback loggers, without
    // duplicates. When slf4j is not backed by logback, no such directories are added.
    val logbackLogDirectories: Seq[File] = (org.slf4j.LoggerFactory.getILoggerFactory match {
      case context: classic.LoggerContext =>
        import scala.collection.JavaConverters._

        context
          .getLoggerList
          .asScala
          .flatMap(
            _
              .iteratorForAppenders()
              .asScala
              .collect { case appender: FileAppender[classic.spi.ILoggingEvent] =>
                appender
              }
          )
          .toList
          .map(fileAppender => new File(fileAppender.getFile).getParentFile)
      case _ => Seq.empty
    }).distinct

    new ExportLogsPanel(
      // we put in the logback dirs the tag "logback", and in the app's log dir the app's ID tag (inside DAS Specs).
      // this is important for the archive names.
      logbackLogDirectories.map(LogDirectorySpec("logback", _))
        ++ Seq(LogDirectorySpec(specs.id, specs.logDirectory))
    )
  }

  private val tabbedPane = new JTabbedPane()
  override val panel: JPanel = {
    val p = new JPanel(new MigLayout("fill", "fill", "fill"))
    tabbedPane.add(dasPo.t("Current log"), messageListPanel)
    tabbedPane.add(dasPo.t("Export & archive old logs"), exportLogsPanel.panel)
    p.add(tabbedPane)
    p
  }

  def showLogMessagesTab(): Unit = tabbedPane.setSelectedComponent(messageListPanel)

  override def name: String = dasPo.t("Messages log")
  override def iconPath: String = "/icons/messages-log-24.png"

  def subscribeToModel(model: SwingUIMessageListPanelModel, schedulerProvider: SchedulerProvider): Unit = {
    messageListPanel.subscribeToModel(model, schedulerProvider)
    // ExportLogsPanel never reads its model, so a NullModel is passed.
    exportLogsPanel.subscribeToModel(new NullModel, schedulerProvider)
  }

  /**
   * Only export messages are forwarded here; the message list panel's output goes through
   * viewSources instead.
   */
  override def uiMessagesSource: Observable[UIMessage] = exportLogsPanel.viewSources.uiMessagesSource

  def viewSources: SwingUIMessageListPanelViewSources = messageListPanel.viewSources
}
