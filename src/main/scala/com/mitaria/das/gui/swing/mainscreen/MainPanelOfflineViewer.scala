/*
 * Shows stored measurements received over a TCP connection to an offline core: either the
 * configured one, or an internal testing server started in this process on the default port. A
 * ResourceSource drives the screen. It shows a label while connecting and after a disconnect. Once
 * the connection is available, communicate wires into OfflineCoreCommunication the paths the user
 * picks, the signal data requests of the newest view and quit requests. Measurements the core
 * reports go through showContent, which remembers the content but holds it back while the core
 * reports being busy. Every screen change runs on the Swing scheduler.
 */
package com.mitaria.das.gui.swing.mainscreen

import java.io.File
import javax.swing.{JComponent, JPanel, JTabbedPane}

import com.mitaria.das.LocalizableMessageHelpers._
import com.mitaria.das.communication.offline.{OfflineCoreCommunication, OfflineCoreCommunicationSources, OfflineMeasurement}
import com.mitaria.das.communication.offlinetestingserver.OfflineTestingServerPacketHandler
import com.mitaria.das.communication.testingserver.{TestingServerPacketHandlerSpecs, TestingServerRunner}
import com.mitaria.das.communication.{ProtobufMessageClientTcpConnection, TcpConnectionSettings}
import com.mitaria.das.gui.swing.ResourceSource
import com.mitaria.das.gui.swing.ResourceSource.{Acquiring, Available, Disposed}
import com.mitaria.das.specs.{DASSpecs, HasConnectToOfflineCore}
import com.mitaria.das.{DisplayUnitsPo, PlotPo, TrackEventPo, dasPo, measurementCorePo}
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import info.td.common.ui.swing.SwingHelpers
import info.td.mv.NullModel
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.KeyboardDefinition
import net.miginfocom.swing.MigLayout
import rx.lang.scala.{Observable, Subject}

/**
 * The main panel that shows stored measurements. It talks to the offline core that
 * "connect.to.offline.core" names, or else starts the internal simulated offline core, built from
 * packetHandlerSpecs, in this process. Each opened measurement is shown by the view that
 * offlineView builds; with useTabs, every opened measurement keeps a tab of its own.
 */
class MainPanelOfflineViewer(specs: DASSpecs with HasConnectToOfflineCore,
                             packetHandlerSpecs: TestingServerPacketHandlerSpecs,
                             offlineView: OfflineMeasurement => MeasurementOfflineView,
                             useTabs: Boolean,
                             trackEventPo: TrackEventPo,
                             displayUnitsPo: DisplayUnitsPo,
                             plotPo: PlotPo,
                             keyboardDefinition: KeyboardDefinition,
                             valueFormatterLocale: ValueFormatterLocale,
                             schedulerProvider: SchedulerProvider) extends MainScreenPanel with LazyLogging {
  /**
   * Supplies the implicit scheduler provider that noMeasurementView.subscribeToModel requires.
   */
  private implicit val implicitSchedulerProvider: SchedulerProvider = schedulerProvider

  lazy val panel: JPanel = new JPanel(new MigLayout("fill, insets 0", "[grow, fill]", "[grow, fill]"))

  def name: String = dasPo.t("Offline viewer")

  def iconPath: String = "/icons/offline-viewer-24.png"

  private val uiMessagesSubject = Subject[UIMessage]()

  def uiMessagesSource: Observable[UIMessage] = uiMessagesSubject

  private val noMeasurementView = new OfflineViewerView(specs.measurementDataDirectory)
  /**
   * Lazy, so the tab pane is created only when useTabs is set and a first measurement is shown.
   */
  private lazy val measurementTabs = new JTabbedPane()
  /** The views of the opened measurements, the current one last. */
  private val viewSubject = Subject[MeasurementOfflineView]()
  /**
   * Emits once per dispose call and is handed to the communication as its quit source.
   */
  private val quitSubject = Subject[Unit]()

  /** Touched on the EDT only: what is shown while the core is not busy. */
  private var content: JComponent = noMeasurementView.panel
  /**
   * True while the core reports a busy message; while it is set, showContent only records what to
   * show.
   */
  private var isBusy = false

  private def show(component: JComponent): Unit = SwingHelpers.installPanelWithPanel(panel, component)

  private def showLabel(text: String, showSpinner: Boolean): Unit = show(new LabelOnlyInnerPanel(text, showSpinner).panel)

  /**
   * Returns a function rather than connecting, so the server start and the connection happen each
   * time ResourceSource invokes it.
   */
  private def connect(settings: TcpConnectionSettings): () => scala.util.Try[ProtobufMessageClientTcpConnection] = () => {
    // The internal core serves this panel's one connection, and frees its port once it has it.
    if (specs.connectToOfflineCore.isEmpty)
      TestingServerRunner.run(settings.port, new OfflineTestingServerPacketHandler(packetHandlerSpecs), true)
    ProtobufMessageClientTcpConnection.connect(settings, logger)
  }

  def subscribeToModel(model: MainPanelOfflineViewerModel, schedulerProvider: SchedulerProvider): Unit = {
    noMeasurementView.subscribeToModel(model)
    val settings = specs.connectToOfflineCore.getOrElse(TcpConnectionSettings("localhost", specs.defaultOfflineTestingServerPort))
    // Observed on the Swing scheduler so that each state handler below may touch Swing components
    // directly.
    ResourceSource(connect(settings), Observable.empty).observeOn(schedulerProvider.swing).subscribe({
      case Acquiring =>
        showLabel(dasPo.tf("Connecting to {0}:{1}", settings.host, settings.port.toString), true)
      case Available(connection) =>
        communicate(connection)
      case Disposed(maybeError) =>
        val text = dasPo.tf("Disconnected from {0}:{1}", settings.host, settings.port.toString)
        // A UI error message is emitted only when the disposal carries an error; the label is
        // shown either way, without a spinner.
        maybeError.foreach(error => uiMessagesSubject.onNext(UIMessage.error(text, error)))
        showLabel(text, false)
    }, NonFailingSubscribeErrorHandler)
  }

  private def communicate(connection: ProtobufMessageClientTcpConnection): Unit = {
    // flatMap keeps the open buttons of all views pushed so far feeding paths, while switch sends
    // signal data requests only from the newest view.
    val communication = new OfflineCoreCommunication(specs, connection, OfflineCoreCommunicationSources(
      noMeasurementView.measurementPathSource.merge(viewSubject.flatMap(view => OfflineViewerView.pathSource(view.openMeasurementButton))),
      viewSubject.map(_.viewSources.signalDataRequestsSource).switch,
      quitSubject), schedulerProvider)
    communication.uiMessagesSource.subscribe(uiMessagesSubject.onNext(_), NonFailingSubscribeErrorHandler)
    communication.maybeOfflineMeasurementSource.observeOn(schedulerProvider.swing).subscribe({
      case Some(offlineMeasurement) => showMeasurement(offlineMeasurement)
      // When the core reports no measurement, the screen goes back to the open-measurement view.
      case None => showContent(noMeasurementView.panel)
    }, NonFailingSubscribeErrorHandler)
    // The core tells what keeps it busy, such as opening a measurement; its screen waits till then.
    communication.offlineStateComponent.maybeBusyMessagesSource.observeOn(schedulerProvider.swing).subscribe({ maybeBusyMessage =>
      isBusy = maybeBusyMessage.nonEmpty
      // When the busy message clears, the content most recently recorded by showContent is shown
      // again.
      maybeBusyMessage.fold(show(content))(message => showLabel(message.localizedAsMeasurementCoreMessage, true))
    }, NonFailingSubscribeErrorHandler)
    showContent(content)
    // Every handler above is subscribed before start, so each is in place when the communication
    // begins.
    communication.start()
  }

  private def showMeasurement(offlineMeasurement: OfflineMeasurement): Unit = {
    val view = offlineView(offlineMeasurement)
    view.viewSources.uiMessagesSource.subscribe(uiMessagesSubject.onNext(_), NonFailingSubscribeErrorHandler)
    view.subscribeToModel(new NullModel)
    // Pushing the view adds its open button and its signal data requests to the sources built in
    // communicate.
    viewSubject.onNext(view)
    if (useTabs) {
      // The tab is titled with the last path element, e.g. "/data/run7" gives "run7"; tabs are
      // only ever added.
      measurementTabs.addTab(new File(offlineMeasurement.fileName).getName, view.panel)
      measurementTabs.setSelectedComponent(view.panel)
      showContent(measurementTabs)
    } else showContent(view.panel)
  }

  private def showContent(component: JComponent): Unit = {
    content = component
    if (!isBusy) show(component)
  }

  /** Asks the offline core to quit, which ends the connection. */
  def dispose(): Unit = quitSubject.onNext(())
}
