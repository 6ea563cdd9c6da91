/*
 * Builds the screen of a running measurement and wires it both ways. Outward, viewSources gathers
 * what the buttons, the track-event panel and every tab ask of the core. Inward, subscribeToModel
 * builds one MeasurementTabModel that all tabs share, collects the tabs' data updaters plus the
 * four label updaters, and feeds them from the measurement model's new and historical signal data.
 * The km label shows live km while measuring and, after a browse, the km fetched for the distance
 * the user picked. The info tab is always appended after the given tabs.
 */
package com.mitaria.das.gui.swing.measurement

import java.io.File
import javax.swing.{JPanel, JTabbedPane}

import com.mitaria.das.{DisplayUnitsPo, PlotPo, TrackEventPo, dasPo}
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.Measuring
import com.mitaria.das.gui.FormatHelpers
import com.mitaria.das.gui.dataupdater._
import com.mitaria.das.gui.swing.{KeyboardShortcuts, TopLabel}
import com.mitaria.das.gui.swing.trackevents.TrackEventInsertionPanel
import com.mitaria.das.protobuf.{MeasurementState, SignalDataRange, SignalKey}
import com.mitaria.das.specs.{DASSpecs, DisplayUnit}
import com.mitaria.das.trackevents.{SignalLimitsHelpers, TrackEventDescriptor}
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import info.td.common.ui.swing.{ButtonSwingBridge, SwingHelpers}
import info.td.mv.NullModel
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.KeyboardDefinition
import net.miginfocom.swing.MigLayout
import rx.lang.scala.{Observable, Subject}

/**
 * The screen of a running measurement: km, speed and GPS labels, pause (resume), rewrite and stop
 * (F6), the track events to insert, and the tabs, the last of them the parameters in use. The labels
 * and tabs are fed with the measurement's new data; while browsing (paused) the km label shows the
 * km (of userSelectedKmSignalKey) at the distance the user picks.
 *
 * @param distanceSignalKey the distance the measurement has reached, which the tabs' cursors follow
 * @param trackEventsSignalKey the track events that set the signals' limits
 * @param customMeasurementParameters the custom parameters of the measurement's user info
 */
class MeasurementRunningView(measuring: Measuring,
                             kmSignalKey: SignalKey,
                             userSelectedKmSignalKey: SignalKey,
                             speedSignalKey: SignalKey,
                             distanceSignalKey: SignalKey,
                             tabs: Seq[MeasurementTab],
                             gpsQualitySource: Observable[Int],
                             specs: DASSpecs,
                             trackEventDescriptors: Seq[TrackEventDescriptor],
                             trackEventsIconsDirectory: File,
                             trackEventsSignalKey: SignalKey,
                             customMeasurementParameters: () => Seq[CustomMeasurementParameter],
                             isRewriteButtonEnabled: Boolean,
                             trackEventPo: TrackEventPo,
                             displayUnitsPo: DisplayUnitsPo,
                             plotPo: PlotPo,
                             valueFormatterLocale: ValueFormatterLocale,
                             keyboardDefinition: KeyboardDefinition,
                             schedulerProvider: SchedulerProvider) extends LazyLogging {
  /**
   * Fed by the historical responses to userSelectedKmRequestsSource, not by new data, so it
   * changes only when the user picks a distance.
   */
  private val kmUpdater = new LastYValueNewDataUpdaterSubject(kmSignalKey)
  private val userSelectedKmUpdater = new LastYValueHistoricalUpdaterSubject(userSelectedKmSignalKey)
  private val speedUpdater = new LastYValueNewDataUpdaterSubject(speedSignalKey)
  /**
   * Its values become the tab model's live distance, which the tabs' cursors follow.
   */
  private val distanceUpdater = new LastYValueNewDataUpdaterSubject(distanceSignalKey)

  private[measurement] val kmLabel = TopLabel.newTopLabel(specs)
  private[measurement] val speedLabel = TopLabel.newTopLabel(specs)
  private val gpsLabel = TopLabel.newTopLabel(specs)

  private val pauseButton = new ButtonSwingBridge(dasPo.t("Pause"))
  private val rewriteButton = new ButtonSwingBridge(dasPo.t("Rewrite"))
  private val stopButton = new ButtonSwingBridge(dasPo.t("F6 Stop measurement"))
  /**
   * Written on the Swing scheduler from the measurement state and read when the pause button is
   * clicked, so a click asks for the opposite of the current state; before any state arrives it is
   * false, so the first click asks to pause.
   */
  @volatile private var isPaused = false

  private val trackEventInsertionPanel =
    new TrackEventInsertionPanel(trackEventDescriptors, trackEventsIconsDirectory, trackEventPo, keyboardDefinition)

  /**
   * customMeasurementParameters is called once here, so the info tab shows the parameters as they
   * were when the view was built.
   */
  private val allTabs = tabs :+ new MeasurementTabInfo(measuring.measurementInfo, customMeasurementParameters())
  private val tabsViewSources = allTabs.map(_.viewSources)

  /**
   * Picks one kind of stream from every tab and merges them into one; the info tab's streams are
   * empty, so it adds nothing.
   */
  private def tabsSource[T](source: MeasurementTabViewSources => Observable[T]): Observable[T] =
    Observable.from(tabsViewSources.map(source)).flatten

  /**
   * share keeps one subscription to the tabs' sources for both the km requests below and the tab
   * model in subscribeToModel.
   */
  private val userSelectedDistanceSource: Observable[Double] = tabsSource(_.userSelectedDistanceSource).share

  /** The km at the distance the user picks is asked for as the one sample there. */
  private val userSelectedKmRequestsSource: Observable[Seq[SignalDataRange]] = userSelectedDistanceSource.map { distance =>
    // The distance is turned into a sample index in the km signal's domain, and the request covers
    // just that sample: index 120 asks for the range 120 until 121.
    val index = measuring.domainDistanceSteps.dataIndex(userSelectedKmSignalKey.domain, distance, logger)
    Seq(SignalDataRange(userSelectedKmSignalKey, index, index + 1))
  }

  /**
   * Receives the signal-limit messages and the aggregated results of data updates, and is exposed
   * as uiMessagesSource.
   */
  private val uiMessagesSubject = Subject[UIMessage]()

  lazy val panel: JPanel = {
    // Six columns: km and speed grow, GPS fills, then pause, rewrite and stop; without the rewrite
    // button, stop takes the fifth column.
    val topPanel = new JPanel(new MigLayout("fill, insets 0", "[grow, fill][grow, fill][fill][][][]", "[fill]"))
    topPanel.add(kmLabel.component)
    topPanel.add(speedLabel.component)
    topPanel.add(gpsLabel.component)
    topPanel.add(pauseButton.component)
    if (isRewriteButtonEnabled) topPanel.add(rewriteButton.component)
    topPanel.add(stopButton.component)

    val tabbedPane = new JTabbedPane()
    // Tabs appear in the order of allTabs, so the info tab is the last one.
    allTabs.foreach(tab => tabbedPane.addTab(tab.name, tab.component))

    // Three rows: the labels and buttons, the track events to insert, and the tabs, which take the
    // remaining height.
    val panel = new JPanel(new MigLayout("fill, insets 2", "[grow, fill]", "[fill]2[]2[grow, fill]"))
    panel.add(topPanel, "wrap")
    panel.add(trackEventInsertionPanel.panel, "wrap")
    panel.add(tabbedPane)
    // The shortcut clicks the stop button itself, so the keyboard and the mouse both reach the
    // core through stopButton.clicks.
    SwingHelpers.bindKeyAction(panel, KeyboardShortcuts.stopMeasurement, SwingHelpers.buttonClickAction(stopButton.component))
    panel
  }

  /**
   * Each time the state becomes paused, the buffered ranges of every tab's historical signals are
   * requested, without duplicates; the pause button emits the wanted state, true to pause and
   * false to resume.
   */
  val viewSources = MeasurementRunningViewSources(
    requestStopMeasurementSource = stopButton.clicks,
    requestPauseMeasurementSource = pauseButton.clicks.map(_ => !isPaused),
    requestRewriteSource = rewriteButton.clicks,
    historicalSignalDataRequestSource = tabsSource(_.historicalDataRequestsSource).merge(userSelectedKmRequestsSource),
    requestBufferedSignalRangesSource = measuring.measurementStateSource.filter(_ == MeasurementState.measurementPaused)
      .map(_ => allTabs.flatMap(_.historicalDataSignalKeys).distinct),
    trackEventsSource = trackEventInsertionPanel.trackEventsSource,
    customCommandsSource = tabsSource(_.sendCommandSource),
    customDataRequestsSource = tabsSource(_.additionalDataRequestsSource),
    uiMessagesSource = uiMessagesSubject)

  private def formatKm(km: Double) = FormatHelpers.formatKm(km, DisplayUnit.km, valueFormatterLocale, displayUnitsPo)

  private def formatSpeed(speed: Double) = FormatHelpers.formatSpeed(speed, DisplayUnit.kmh, valueFormatterLocale, displayUnitsPo)

  /**
   * The last argument of the tab model emits once when the new data completes and nothing on its
   * items, so tabs learn the measurement is over; after an error it never emits.
   */
  def subscribeToModel(model: NullModel, schedulerProvider: SchedulerProvider): Unit = {
    import measuring.measurementModel._
    val tabModel = new MeasurementTabModel(
      measurementStateSource,
      distanceUpdater.valuesSource,
      userSelectedDistanceSource,
      bufferedSignalDataRangesSource,
      SignalLimitsHelpers.signalLimitsDefinitionsSource(newSignalDataSource, Seq(trackEventsSignalKey), uiMessagesSubject),
      newSignalDataSource.filter(_ => false).map(_ => ()) ++ Observable.just(()))
    // The tabs' updaters are combined first, then the label updaters are added, so the feeds below
    // reach both.
    val updaters = DASDataUpdaters.sequence(allTabs.map(_.subscribeToModelAndGetUpdaters(tabModel))) ++
      kmUpdater ++ userSelectedKmUpdater ++ speedUpdater ++ distanceUpdater

    // Live km and picked km share one label, so whichever arrived last is shown, formatted in km.
    kmLabel.subscribeToStrings(kmUpdater.valuesSource.merge(userSelectedKmUpdater.valuesSource).map(formatKm))(schedulerProvider)
    speedLabel.subscribeToStrings(speedUpdater.valuesSource.map(formatSpeed))(schedulerProvider)
    gpsLabel.subscribeToStrings(gpsQualitySource.map(quality => dasPo.tf("GPS: {0}", quality.toString)))(schedulerProvider)

    // The state is handled on the Swing scheduler because it sets the button text and the flag the
    // pause clicks read.
    measurementStateSource.observeOn(schedulerProvider.swing).subscribe({ state =>
      isPaused = state == MeasurementState.measurementPaused
      pauseButton.setText(if (isPaused) dasPo.t("Resume") else dasPo.t("Pause"))
    }, NonFailingSubscribeErrorHandler)

    // Each collection goes to every updater and the aggregated results, if any, become UI
    // messages; an error is logged, not rethrown, and completes the updaters just as the end of
    // the data does.
    def feed(dataSource: Observable[com.mitaria.das.communication.SignalDataCollection],
             update: com.mitaria.das.communication.SignalDataCollection => Seq[UpdateResult],
             dataUpdaters: Set[_ <: DASDataUpdater]): Unit =
      dataSource.subscribe(
        signalDataCollection => UpdateResult.aggregateResults(update(signalDataCollection)).foreach(uiMessagesSubject.onNext),
        error => {
          logger.error("Error in the measurement's signal data", error)
          dataUpdaters.foreach(_.onCompleted())
        },
        () => dataUpdaters.foreach(_.onCompleted()))

    // New data goes to every new-data updater; all their results are kept.
    feed(newSignalDataSource, collection => updaters.newDataUpdaters.toSeq.map(_.updateFromNewData(collection)), updaters.newDataUpdaters)
    // A response holds only the signals asked for, so the others are not missing.
    feed(historicalSignalDataSource, collection => updaters.historicalDataUpdaters.toSeq.map(_.updateFromHistoricalData(collection))
      .filterNot(_.isInstanceOf[SignalNotFound]), updaters.historicalDataUpdaters)
  }
}
