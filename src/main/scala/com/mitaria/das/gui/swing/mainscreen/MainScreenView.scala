/*
 * Builds the main Swing screen: a right-side tabbed pane holding the supplied panels followed by
 * log, about and quit panels, two warning strips above it that start hidden, and a status bar
 * below. Construction creates the widgets, mainPanel assembles them, and subscribeToModel is then
 * called to wire the model's streams into the log, the status bar labels, the about panel and the
 * warning strips. Battery and speed streams are deduplicated and shared, so the label text and the
 * strip visibility come from one upstream subscription.
 */
package com.mitaria.das.gui.swing.mainscreen

import java.awt.Insets
import javax.swing.JComponent

import com.mitaria.das.communication.testingserver._
import com.mitaria.das.gui.AboutModel
import com.mitaria.das.specs.DASSpecs
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import info.td.common.ui.swing.{UIMessageSwingBridge, SwingHelpers, SwingUIMessageListPanelModel}
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.KeyboardDefinition

import javax.swing.border.LineBorder
import javax.swing.{JPanel, JSeparator, JTabbedPane, SwingConstants, UIManager}

import info.td.common.rx.NonFailingSubscribeErrorHandler

import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

class MainScreenView(
  specs: DASSpecs,
  mainPanels: Seq[MainScreenPanel],
  keyboardDefinition: KeyboardDefinition,
  valueFormatterLocale: ValueFormatterLocale,
  schedulerProvider: SchedulerProvider
) extends LazyLogging {
  private lazy val logPanel = new MainPanelLog(specs)
  private lazy val aboutPanel = new MainPanelAbout(specs, schedulerProvider)
  private lazy val quitPanel = new MainPanelQuit()

  private lazy val labelMessages = UIMessageSwingBridge.textFieldWithStaticString("")
  private lazy val labelCoreState = UIMessageSwingBridge.textField()
  private val batteryStatusLabel = UIMessageSwingBridge.textField()
  private val speedWarningLabel = UIMessageSwingBridge.textField()

  /**
   * Tab order follows this sequence: the caller's panels come first, then log, about and quit, so
   * the fixed panels always sit at the end.
   */
  val mainScreenPanels: Seq[MainScreenPanel] =
    mainPanels ++ Seq(logPanel, aboutPanel, quitPanel)

  def quitClicks = quitPanel.quitButton.clicks

  /**
   * Both strips start invisible, and subscribeToModel shows them only for statuses other than OK.
   */
  private val batteryStatusPanel: JPanel = warningPanel(batteryStatusLabel.component)
  private val speedWarningPanel: JPanel = warningPanel(speedWarningLabel.component)

  private lazy val mainPanelTabs: JTabbedPane = {
    val defaults = UIManager.getDefaults();

    // The content border insets only apply while the tabbed pane is being created, then get restored
    val oldInsets = defaults.get("TabbedPane.contentBorderInsets");
    defaults.put("TabbedPane.contentBorderInsets", new Insets(0, 0, 0, 2));

    val tabbedPane = new JTabbedPane(SwingConstants.RIGHT)
    mainScreenPanels.foreach { addTab(_, tabbedPane) }

    defaults.put("TabbedPane.contentBorderInsets", oldInsets);
    tabbedPane
  }

  /**
   * Wraps a warning label in a black-bordered panel with a one-pixel inset, whose single cell
   * fills the panel.
   */
  private def warningPanel(component: JComponent): JPanel = {
    val panel = new JPanel(new MigLayout("insets 1, fill", "[fill]", "[fill]"))
    panel add component
    panel.setBorder(LineBorder.createBlackLineBorder())
    panel.setVisible(false)
    panel
  }

  lazy val mainPanel: JPanel = {

    val statusBarPanel = {
      val panel = new JPanel(new MigLayout("insets 1, fill", "[grow,fill][fill]", "[fill]"))
      panel.setBorder(LineBorder.createGrayLineBorder())
      panel add labelMessages.component
      panel add (new JSeparator(SwingConstants.VERTICAL))
      panel add (labelCoreState.component, "alignX right, wMin 200")
      panel
    }

    // Four rows with zero gaps between them: battery strip, speed strip, tabs (the only row that
    // grows) and status bar. hideMode 2 shrinks a hidden strip to zero size and zero gaps, so the
    // tabs take its space.
    val panel = new JPanel(new MigLayout("insets 0", "[grow,fill]", "[fill]0[fill]0[grow,fill]0[fill]"))
    panel add (batteryStatusPanel, "hideMode 2, wrap")
    panel add (speedWarningPanel, "hideMode 2, wrap")
    panel add (mainPanelTabs, "wrap")
    panel add statusBarPanel
    panel
  }

  private def addTab(
    panel: MainScreenPanel,
    tabbedPane: JTabbedPane
  ): Unit = {
    tabbedPane.addTab(panel.name, panel.panel)
    // The tab was just appended, so its index is the last one; for example, the third panel added
    // gets index 2. The click handler captures this index so that it selects its own tab.
    val tabIndex = tabbedPane.getTabCount() - 1
    tabbedPane.setTabComponentAt(tabIndex, panel.button.component)
    panel.button.clicks.subscribe({ _: Unit =>
      tabbedPane.setSelectedIndex(tabIndex)
    }, NonFailingSubscribeErrorHandler)
  }

  def subscribeToModel(model: MainScreenModel, schedulerProvider: SchedulerProvider): Unit = {

    logPanel.viewSources.unreadMessagesSource.subscribe({ unreadMessages =>
      val logButtonIconPath =
        // Errors take priority over warnings: a list with one warning and one error gives the
        // error icon, and a list with neither gives the plain icon.
        if (unreadMessages.exists(_.isError)) "/icons/messages-log-error-24.png"
        else if (unreadMessages.exists(_.isWarning)) "/icons/messages-log-warning-24.png"
        else "/icons/messages-log-24.png"
      logPanel.button.component.setIcon(SwingHelpers.imageIcon(logButtonIconPath))
    }, NonFailingSubscribeErrorHandler)

    // Whenever either the label's current message or the log's selection changes, this emits an
    // empty info message if the two probably match. That clears the label once the user has seen
    // the message in the log.
    val clearLabelMessageWhenItIsSelectedInTheLog: Observable[UIMessage] =
      labelMessages.currentMessageSource combineLatest logPanel.viewSources.selectedMessageSource collect {
        case (currentMessage, selectedMessage) if selectedMessage isProbablySameAs currentMessage =>
          UIMessage.info("")
      }

    // share lets the label and the visibility mapping below use one upstream subscription, and
    // distinctUntilChanged drops repeats of the same status.
    val distinctBatteryMessagesSource = model.batteryStatusSource.distinctUntilChanged.share
    val distinctSpeedWarningMessagesSource = model.speedWarningSource.distinctUntilChanged.share

    val statusMessagesSource =
      Observable.just[Observable[UIMessage]](
        model.uiMessagesSource, specs.uiMessagesSource,
        model.coreStateMessagesSource,
        Observable.from(mainScreenPanels.map(_.uiMessagesSource)).flatten
      ).flatten

    val separateWarningAreaMessagesSource: Observable[UIMessage] =
      distinctSpeedWarningMessagesSource.map(_.uiMessage).merge(distinctBatteryMessagesSource.map(_.uiMessage))

    // log all messages
    statusMessagesSource.merge(separateWarningAreaMessagesSource).merge(model.transientMessagesSource).subscribe({ message =>
      message.log(logger)
    }, NonFailingSubscribeErrorHandler)

    logPanel.subscribeToModel(
      new SwingUIMessageListPanelModel(statusMessagesSource.merge(separateWarningAreaMessagesSource)),
      schedulerProvider
    )

    // Info messages are dropped and the rest are cut to their first line. The clearing message is
    // merged after that filter, so it still reaches the label.
    labelMessages.subscribeToMessages(
      clearLabelMessageWhenItIsSelectedInTheLog.merge(
        statusMessagesSource.merge(model.transientMessagesSource).filterNot(_.isInfo).map(_.withFirstLineOnly)
      ),
      schedulerProvider
    )
    // Clicking the label switches to the log tab and selects the shown message there; invokeOnEDT
    // runs these Swing calls on the event dispatch thread.
    labelMessages.makeLabelHyperlink { message =>
      SwingHelpers.invokeOnEDT {
        mainPanelTabs.setSelectedComponent(logPanel.panel)
        logPanel.showLogMessagesTab()
        logPanel.messageListPanel.selectMessage(message)
      }
    }

    labelCoreState.subscribeToMessages(model.coreStateMessagesSource, schedulerProvider)

    aboutPanel.subscribeToModel(new AboutModel(
      coreVersionSource = model.coreVersionSource
    ))

    batteryStatusLabel.subscribeToMessages(distinctBatteryMessagesSource.map(_.uiMessage), schedulerProvider)
    // OK hides the strip, while Low and Critical show it; observeOn moves setVisible onto the
    // Swing scheduler.
    distinctBatteryMessagesSource.map {
      case BatteryStatusOK => false
      case BatteryStatusLow => true
      case BatteryStatusCritical => true
    }.observeOn(schedulerProvider.swing).subscribe({ visible =>
      batteryStatusPanel.setVisible(visible)
    }, NonFailingSubscribeErrorHandler)

    speedWarningLabel.subscribeToMessages(distinctSpeedWarningMessagesSource.map(_.uiMessage), schedulerProvider)
    distinctSpeedWarningMessagesSource.map {
      case SpeedWarningOK => false
      case SpeedWarningHigh => true
      case SpeedWarningCritical => true
    }.observeOn(schedulerProvider.swing).subscribe({ visible =>
      speedWarningPanel.setVisible(visible)
    }, NonFailingSubscribeErrorHandler)
  }

}
