/*
 * Builds the main measurement screen: a large central area on the left, a column of action buttons
 * on the right, and a status bar along the bottom. The constructor lays everything out through
 * create(), which leaves a "not running" message in the central area. connect() then subscribes to
 * the core state stream on the Swing scheduler and swaps what the central area holds: a centred
 * message for most states, a shared re-evaluation panel, or a fresh plot for each value from
 * measuringSource. Because both subscriptions replace the content of panelPlots, whichever fires
 * last decides what is shown.
 */
package com.mitaria.mmd.gui.swing

import java.awt.Container
import java.awt.event.ActionEvent
import javax.swing.border.LineBorder
import javax.swing.{JOptionPane, JPanel, JSeparator, SwingConstants}

import com.mitaria.common.gui.swing.CommonUIElements
import com.mitaria.das.LocalizableMessageHelpers.LocalizableMessageWrapper
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState
import com.mitaria.das.{DisplayUnitsPo, PlotPo, measurementCorePo}
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.{Measuring, ReEvaluating}
import com.mitaria.das.gui.swing.{KeyboardShortcuts, SwingAboutFrame}
import com.mitaria.das.protobuf.ApplicationVersion
import com.mitaria.mmd.communication.MMDCoreCommunication
import com.mitaria.mmd.gui.{MeasurementScreenUI, UIMessagesDispatcher}
import com.mitaria.mmd.specs.AbstractMMDSpecs
import com.mitaria.mmd.mmdPo
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import info.td.common.ui.swing._
import info.td.scalaplot.ValueFormatterLocale
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

/**
 * The constructor parameters are stored only so that each new SwingMeasurementPlot can be built
 * from them. The implicit scheduler provider is separate from the one passed to connect and
 * openAboutWindow.
 */
class SwingMeasurementScreenPanel(val specs:AbstractMMDSpecs, plotPo:PlotPo, displayUnitsPo:DisplayUnitsPo,
                                  valueFormatterLocale:ValueFormatterLocale)(implicit schedulerProvider:SchedulerProvider)
  extends JPanel with MeasurementScreenUI with LazyLogging {

  /**
   * The "F5 " prefix in the label matches the F5 key binding that create() attaches to this
   * button.
   */
  val buttonStartMeasuring = new ButtonSwingBridge("F5 " + mmdPo.tc("MainScreenButton", "Start"))

  /**
   * The file chooser gets multi-selection, a starting directory and remembering of the last
   * directory, through the three actions passed here in this order.
   */
  val buttonReEvaluateFile = CommonUIElements.reEvaluateFileButton(Seq(
    FileChooserSwingBridge.SetMultiSelectionAction,
    reEvaluateChooserSetInitialDirectoryAction,
    new FileChooserSwingBridge.RememberLastDirectoryAction
  ): _*)

  val buttonStopMeasuring = new ButtonSwingBridge("F6 " + mmdPo.tc("MainScreenButton", "Stop"))
  val buttonAbout = new ButtonSwingBridge(mmdPo.tc("button", "About"))
  val buttonQuit = new ButtonSwingBridge(mmdPo.tc("button", "Quit"))

  val labelMessages = UIMessageSwingBridge.textField

  // Clicking the status message first emits on clearLabelMessageWhenClickedSubject, then opens the
  // messages frame with the clicked message passed in.
  labelMessages.makeLabelHyperlink { message =>
    clearLabelMessageWhenClickedSubject.onNext(())
    SwingUIMessagesDispatcher.showMessagesFrame(Some(message))
  }

  val labelCoreState = UIMessageSwingBridge.textField

  /**
   * This is the central area. Its whole content is replaced on every state change or measurement,
   * so nothing else should keep children in it.
   */
  private val panelPlots = new JPanel

  /**
   * create() runs right after this line in the constructor, so every field it adds must be
   * declared above it; a val declared below would still be null when create() reads it.
   */
  val hiddenTestingPanel = new SwingInternalTestingServerControlPanel

  // ---------------------------------------------------------------------------------------------
  // Create components.
  // ---------------------------------------------------------------------------------------------
  create()
  // ---------------------------------------------------------------------------------------------

  def quit():Unit = {
    // This ends the JVM at once with status 0, without going through connect's subscriptions or
    // the Swing shutdown.
    System.exit(0);
  }

  override def openAboutWindow(coreVersionSource:Observable[ApplicationVersion], schedulerProvider: SchedulerProvider) {
    // This uses the scheduler provider passed in here, not the implicit one from the constructor.
    SwingAboutFrame.openAboutWindow2(specs, coreVersionSource)(schedulerProvider)
  }

  /** Method for installing some message into specified container.
    * Can be used for showing "Not measuring", "Measurement starting", etc...
    * @param container Container where the message will be installed.
    * @param message The message to show.
    */
  private def installPanelWithMessage(container:Container, message:UIMessage) {
    installPanelWithButton(container, message, None)
  }

  private def installPanelWithMessage(message:String) {
    // This is shorthand for showing a plain string as an info message in the central area.
    installPanelWithMessage(panelPlots, UIMessage.info(message))
  }

  /**
   * The "push[][]push" rows put equal space above and below, so the message and the optional
   * button sit vertically centred. removeAll first drops any earlier plot or panel.
   */
  def installPanelWithButton(container:Container, message:UIMessage, maybeButtonText:Option[String]) {
    container.removeAll()
    container.setLayout(new MigLayout("", "[grow]", "push[][]push"))

    val messageLabel = UIMessageSwingBridge.textFieldWithStaticMessage(message)
    container.add(messageLabel.component, "center, wrap")
    SwingHelpers.scaleFont(messageLabel.component, 1.5)
    maybeButtonText.foreach { buttonText =>
      val button = new ButtonSwingBridge(buttonText)
      container.add(button.component, "center")
      // Each call makes a new button with its own subscription, and a click only shows a
      // placeholder dialog.
      button.clicks.subscribe(_ => {
        JOptionPane.showMessageDialog(null, "Not implemented yet")
      })
    }

    // The container may already be on screen, so it must be laid out and repainted again after its
    // children change, or the old content stays visible.
    container.revalidate()
    container.repaint()
  }

  private def create() {
    val buttonMessagesLog = new ButtonSwingBridge(mmdPo.t("Messages log"))
    buttonMessagesLog.clicks.subscribe(_ => {
      SwingUIMessagesDispatcher.showMessagesFrame()
    }, NonFailingSubscribeErrorHandler)

    // The message label takes all spare width, and the core-state label stays on the right with a
    // minimum width of 200.
    val panelStatusBar = new JPanel(new MigLayout("insets 1, fill", "[grow,fill][]", "[fill]"))
    panelStatusBar.setBorder(LineBorder.createGrayLineBorder)
    panelStatusBar.add(labelMessages.component)
    panelStatusBar.add(new JSeparator(SwingConstants.VERTICAL))
    panelStatusBar.add(labelCoreState.component, "alignX right, wMin 200")

    // There are seven rows, with a push gap after the third. The start, re-evaluate and stop
    // buttons sit at the top, messages log, about and quit sit at the bottom, and the status bar
    // takes the last row.
    setLayout(new MigLayout("insets 1, noVisualPadding", "[grow]1[fill]", "[][][]push[][][]1[]"))

    panelPlots.setBorder(LineBorder.createGrayLineBorder())
    // The plot area spans the six button rows in the first column, so it grows beside the whole
    // button column.
    add(panelPlots, "grow,span 1 6")
    add(buttonStartMeasuring.component, "wrap")
    add(buttonReEvaluateFile.component, "wrap")
    add(buttonStopMeasuring.component, "wrap")
    add(buttonMessagesLog.component, "wrap")

    add(buttonAbout.component, "wrap")
    add(buttonQuit.component, "wrap")

    add(panelStatusBar, "spanX,growX")

    // Hidden panel for hidden key to switch it on.
    hiddenTestingPanel.setVisible(false)
    // With hideMode 2, the hidden panel takes no size and no gaps, so while it is off the layout
    // looks as if it were absent.
    add(hiddenTestingPanel, "dock east, hideMode 2")

    // Hidden testing panel key.
    SwingHelpers.bindKeyAction(this, KeyboardShortcuts.hiddenControlMenu, SwingHelpers.swingAction{ action:ActionEvent =>
      // The hidden-control key only flips visibility, so a second press hides the panel again.
      hiddenTestingPanel.setVisible(!hiddenTestingPanel.isVisible)
    })

    // F5 key - start measurement
    SwingHelpers.bindKeyAction(this, KeyboardShortcuts.startMeasurement, SwingHelpers.buttonClickAction(buttonStartMeasuring.component))

    // F6 key - stop measurement
    SwingHelpers.bindKeyAction(this, KeyboardShortcuts.stopMeasurement, SwingHelpers.buttonClickAction(buttonStopMeasuring.component))

    // Install panel with current status as "not measuring"
    installPanelWithMessage(panelPlots, UIMessage.info(mmdPo.t("Measurement not running")))
  }

  def dispatchUIMessage(uiMessage: UIMessage):Unit = {
    UIMessagesDispatcher.dispatchMessage(uiMessage)
  }

  /**
   * Each call throws away the previous plot and builds a new SwingMeasurementPlot for the given
   * Measuring value.
   */
  private def installPanelWithPlot(panel:JPanel, measuring:Measuring) {
    panel.removeAll()
    panel.setLayout(new MigLayout("insets 0", "[grow,fill]", "[grow,fill]"))
    val plot = new SwingMeasurementPlot(measuring, specs, plotPo, displayUnitsPo, valueFormatterLocale)
    panel.add(plot.panel)

    panel.revalidate()
    panel.repaint()
  }

  /**
   * There is one instance per screen, so the same text components are reused across re-evaluations
   * and keep receiving the values subscribed in connect.
   */
  private object ReEvaluatingPanel {
    private val coreMessageArea = UIMessageSwingBridge.textArea
    private val fileNameLabel = UIMessageSwingBridge.textField

    def subscribeToMessages(reEvaluatingSource:Observable[ReEvaluating]) {
      // Progress info is localized with measurementCorePo, while the file name is shown as it
      // comes.
      coreMessageArea.subscribeToStrings(reEvaluatingSource.map(_.progressInfo.localized(measurementCorePo)))
      fileNameLabel.subscribeToStrings(reEvaluatingSource.map(_.reEvaluateFilename))
    }

    /**
     * The panel is lazy, so it is only built the first time a ReEvaluating state asks for it.
     * Later states reinstall this same instance.
     */
    lazy val panel = {
      val panel = new JPanel(new MigLayout("fill, wrap", "[fill]", "[fill][][][grow,fill]"))
      panel.add(SwingHelpers.bigLabel(mmdPo.t("Re-evaluation in progress"), 1.5), "growX 0, center")
      panel.add(fileNameLabel.component)
      panel.add(new JSeparator)
      panel.add(coreMessageArea.component)
      panel
    }
  }

  override def connect(coreCommunication:MMDCoreCommunication, schedulerProvider: SchedulerProvider) {
    // The inherited connect runs before this screen adds its own subscriptions.
    super.connect(coreCommunication, schedulerProvider)

    // The panels below are changed on the Swing thread.
    val coreStateSource = coreCommunication.coreStateComponent.coreStateSource.observeOn(schedulerProvider.swing)

    import CommunicationComponentCoreState._

    // Each state except Measuring replaces the central area. Measuring is skipped here because the
    // measuringSource subscription below installs the plot.
    coreStateSource.subscribe(v => v match {
      case _:Booting =>
        installPanelWithMessage(mmdPo.t("Measurement core booting"))
      case _:HWStandby =>
        installPanelWithMessage(mmdPo.t("Sensors in standby mode"))
      case _:HWStarting =>
        installPanelWithMessage(mmdPo.t("Sensors are getting ready"))
      case _:HWUp =>
        installPanelWithMessage(mmdPo.t("Sensors are ready for measurement"))
      case _:HWStopping =>
        installPanelWithMessage(mmdPo.t("Sensors are going to standby mode"))
      case _:MeasurementStarting =>
        installPanelWithMessage(mmdPo.t("Measurement is starting"))
      case measuring:Measuring =>
        // Plots will be updated on their own from measuringSource.
      case _:ReEvaluating =>
        SwingHelpers.installPanelWithPanel(panelPlots, ReEvaluatingPanel.panel)
      // This message is shown as a raw string with the request text, without going through
      // mmdPo.t.
      case request:RequestUserResponse =>
        // No message request in mmd so far.
        installPanelWithMessage("RequestUserResponse state not supported in mmd, request: \n " + request.message)
      case _:MeasurementStopping =>
        installPanelWithMessage(mmdPo.t("Measurement is stopping"))
      case _:GettingReadyToQuit =>
        installPanelWithMessage(mmdPo.t("Measurement core is getting ready to quit"))
      case _:ReadyToQuit =>
        installPanelWithMessage(mmdPo.t("Measurement core is ready to quit"))
    }, NonFailingSubscribeErrorHandler)

    // This stream uses the same Swing-scheduled state source, filtered down to ReEvaluating
    // values, so the panel text updates on the Swing thread.
    ReEvaluatingPanel.subscribeToMessages(coreStateSource.collect({ case x:ReEvaluating => x}))

    // Measurements.
    coreCommunication.measuringSource.observeOn(schedulerProvider.swing).subscribe(v => {
      // Each emitted measurement replaces the central area with a new plot.
      installPanelWithPlot(panelPlots, v)
    }, NonFailingSubscribeErrorHandler)
  }

}
