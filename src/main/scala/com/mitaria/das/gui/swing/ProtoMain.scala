/*
 * Starts a program from its settings and specs: it applies the locale, font scaling and
 * single-instance check, picks the core to connect to (starting the internal testing server when
 * none is set), and builds the main window. The window's content follows the connection's state as
 * ResourceSource reports it: a connecting label, the subclass's connected panel, or a disconnected
 * panel with Reconnect and Quit. Reconnect clicks start a new connection attempt, and Quit exits
 * the JVM. Subclasses supply the specs, the testing server and the connected panel.
 */
package com.mitaria.das.gui.swing

import java.awt.event.{WindowAdapter, WindowEvent}
import java.util.{Collections, Locale}
import javax.swing.plaf.FontUIResource
import javax.swing.{JFrame, JPanel, UIManager, WindowConstants}

import com.mitaria.das.communication.{ProtobufMessageClientTcpConnection, TcpConnectionSettings}
import com.mitaria.das.gui.swing.ResourceSource.{Acquiring, Available, Disposed}
import com.mitaria.das.gui.swing.mainscreen.LabelOnlyInnerPanel
import com.mitaria.das.gui.{ConnectionModel, ConnectionView, ConnectionViewSources}
import com.mitaria.das.specs.{DASSpecs, HasConnectToMeasurementCore}
import com.mitaria.das.{SingleInstanceCheck, dasPo}
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import info.td.common.ui.swing.{ButtonSwingBridge, SwingHelpers, UIMessageSwingBridge}
import net.miginfocom.swing.MigLayout
import rx.lang.scala.{Observable, Subject}

/**
 * The base of every program's entry object. main() applies the settings, connects to the core
 * (the program's own internal testing server unless "connect.to.measurement.core" names one)
 * and shows the program's panel while connected.
 *
 * The specs of a subclass are set after this constructor has run, so they are read in main() only.
 */
abstract class ProtoMain extends LazyLogging {
  def specs: DASSpecs

  /**
   * Implicit so the ResourceSource call in main picks it up to connect on the io scheduler;
   * SwingConnectionView also uses its swing scheduler.
   */
  implicit val schedulerProvider: SchedulerProvider = RxSchedulerHelpers.productionSchedulerProvider

  /** Starts the program's internal testing server, the simulated core, on the given port. */
  def runTestingServer(port: Int): Unit

  /** The program's panel for one connection; windowClosingSource emits when the user closes the main window. */
  def createConnectionViewPanel(connection: ProtobufMessageClientTcpConnection)(windowClosingSource: Observable[Unit]): SwingConnectionViewPanel

  /**
   * Hook that gets the frame after the host panel is added, before the view subscribes and before
   * the frame is shown; by default it does nothing.
   */
  protected def mainFrameCallback(frame: JFrame): Unit = ()

  def main(args: Array[String]): Unit = {
    val settings = specs.settings
    val messagesSubject = specs.uiMessagesSubject
    // Each of these settings is applied only when it has a value; its messages go to the specs'
    // subject.
    settings.locale.maybeValueWhileEmittingMessages(messagesSubject).foreach(Locale.setDefault)
    settings.scaleFonts.maybeValueWhileEmittingMessages(messagesSubject).foreach(scaleFonts)
    settings.multipleInstancesTestPort.maybeValueWhileEmittingMessages(messagesSubject).foreach(SingleInstanceCheck.check)

    // The only case is HasConnectToMeasurementCore, so specs without it throw a MatchError here.
    val connectionSettings = specs match {
      case specs: HasConnectToMeasurementCore => specs.connectToMeasurementCore.getOrElse {
        // Started only when no core is configured, and before connecting, so that localhost on the
        // default port has a server to answer.
        runTestingServer(specs.defaultMeasurementTestingServerPort)
        TcpConnectionSettings("localhost", specs.defaultMeasurementTestingServerPort)
      }
    }

    val windowClosingSubject = Subject[Unit]()
    val frame = new JFrame(specs.applicationName)
    // Closing does not end the program by itself; the event goes to windowClosingSubject. The
    // connected panel gets it while connected, and it counts as Quit while disconnected.
    frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE)
    frame.addWindowListener(new WindowAdapter {
      override def windowClosing(e: WindowEvent): Unit = windowClosingSubject.onNext(())
    })
    val hostPanel = new JPanel()
    frame.getContentPane.add(hostPanel)
    mainFrameCallback(frame)

    val connectionView = new SwingConnectionView(hostPanel, connectionSettings, windowClosingSubject,
      settings.autoQuitAfterDisconnect.maybeValueWhileEmittingMessages(messagesSubject).getOrElse(false))
    // Quit, from the button or from closing the window while disconnected, ends the JVM with exit
    // code 0.
    connectionView.viewSources.quitWhenDisconnectedSource.subscribe(_ => System.exit(0), NonFailingSubscribeErrorHandler)
    // Connects at once, and again on each Reconnect click after the connection has gone away.
    connectionView.subscribeToModel(ConnectionModel(ResourceSource(
      () => ProtobufMessageClientTcpConnection.connect(connectionSettings, logger),
      connectionView.viewSources.reconnectSource)))
    SwingHelpers.invokeOnEDT(frame.setVisible(true))
  }

  /**
   * Replaces each FontUIResource default with a scaled copy, for example 12 pt at scale 1.5
   * becomes 18 pt. Other defaults are left alone. It runs in main before the frame exists, so
   * every component takes the new sizes.
   */
  private def scaleFonts(scale: Double): Unit =
    Collections.list(UIManager.getDefaults.keys).forEach { key =>
      UIManager.get(key) match {
        case font: FontUIResource => UIManager.put(key, new FontUIResource(font.deriveFont(font.getSize2D * scale.toFloat)))
        case _ =>
      }
    }

  /**
   * Shows "connecting", then the program's panel, and when the connection ends, either quits
   * (autoQuitAfterDisconnect) or offers Reconnect and Quit. Closing the window while
   * disconnected quits.
   */
  private class SwingConnectionView(hostPanel: JPanel,
                                    connectionSettings: TcpConnectionSettings,
                                    windowClosingSource: Observable[Unit],
                                    autoQuitAfterDisconnect: Boolean) extends ConnectionView[ProtobufMessageClientTcpConnection] {
    private val reconnectButton = new ButtonSwingBridge(dasPo.t("Reconnect"))
    private val quitButton = new ButtonSwingBridge(dasPo.t("Quit"))
    private val disconnectedMessage = UIMessageSwingBridge.textArea()
    /**
     * Written when the state changes and read by the quit filter. None means no connected panel is
     * shown.
     */
    @volatile private var maybeConnectionViewPanel: Option[SwingConnectionViewPanel] = None

    /**
     * Built at the first disconnection and reused for every later one.
     */
    private lazy val disconnectedPanel = {
      val panel = new JPanel(new MigLayout("fill", "[fill, grow, sg][fill, grow, sg]", "[grow, fill][]"))
      panel.add(disconnectedMessage.component, "span, wrap")
      panel.add(reconnectButton.component)
      panel.add(quitButton.component)
      panel
    }

    val viewSources = ConnectionViewSources(
      reconnectButton.clicks,
      quitButton.clicks.merge(windowClosingSource.filter(_ => maybeConnectionViewPanel.isEmpty)))

    def subscribeToModel(model: ConnectionModel[ProtobufMessageClientTcpConnection]): Unit =
      model.resourceObservable.observeOn(schedulerProvider.swing).subscribe({
        // States arrive on the swing scheduler, so the panels are swapped on the Swing thread.
        case Acquiring =>
          SwingHelpers.installPanelWithPanel(hostPanel, new LabelOnlyInnerPanel(
            dasPo.tf("Connecting to {0}:{1}", connectionSettings.host, connectionSettings.port.toString), true).panel)
        case Available(connection) =>
          val connectionViewPanel = createConnectionViewPanel(connection)(windowClosingSource)
          maybeConnectionViewPanel = Some(connectionViewPanel)
          SwingHelpers.installPanelWithPanel(hostPanel, connectionViewPanel.panel())
        case Disposed(maybeError) =>
          // Tells a lost connection from a failed attempt: auto-quit applies only after having
          // been connected, so a failed first connect still offers Reconnect.
          val wasConnected = maybeConnectionViewPanel.nonEmpty
          maybeConnectionViewPanel.foreach(_.dispose())
          maybeConnectionViewPanel = None
          if (wasConnected && autoQuitAfterDisconnect) System.exit(0)
          val text = dasPo.tf("Disconnected from {0}:{1}", connectionSettings.host, connectionSettings.port.toString)
          // An error message that carries the cause when the connection ended with one, an info
          // message otherwise.
          disconnectedMessage.setMessage(maybeError.fold(UIMessage.info(text))(UIMessage.error(text, _)))
          SwingHelpers.installPanelWithPanel(hostPanel, disconnectedPanel)
      }, NonFailingSubscribeErrorHandler)
  }
}
