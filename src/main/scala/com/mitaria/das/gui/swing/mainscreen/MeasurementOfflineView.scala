/*
 * Builds the Swing screen for browsing a recorded measurement: a top row with distance and speed
 * labels and an open-measurement button, above a tabbed pane of measurement tabs. Each distance
 * the user selects in any tab becomes one-sample requests for the km and speed signals. These
 * merge with the tabs' own data requests, are trimmed to the measurement's recorded ranges and are
 * exposed through viewSources. subscribeToModel connects the tabs to a paused tab model and feeds
 * every batch from the offline data source to all updaters. It publishes the aggregated messages
 * and finally pushes the track events XML as a string signal.
 */
package com.mitaria.das.gui.swing.mainscreen

import com.typesafe.scalalogging.LazyLogging
import info.td.virtualkeyboard.KeyboardDefinition
import scala.language.postfixOps
import javax.swing._
import com.mitaria.das.specs._
import com.mitaria.das.trackevents._
import scala.concurrent.duration._
import info.td.common.rx.RxHelpers._
import info.td.common.rx.RxSchedulerHelpers
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.mv.NullModel
import info.td.scalaplot.ValueFormatterLocale
import net.miginfocom.swing.MigLayout
import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.communication.offline.OfflineMeasurement
import com.mitaria.das.gui.FormatHelpers
import com.mitaria.das.gui.swing.measurement.{MeasurementTab, MeasurementTabModel}
import rx.lang.scala.{Subject, Observable}
import com.mitaria.das.protobuf.{SignalData, SignalDataRange, SignalDataType, SignalKey}
import com.mitaria.das.gui.dataupdater.{LastYValueHistoricalUpdaterSubject, SignalNotFound, UpdateResult}
import com.mitaria.das.protobuf.MeasurementState
import com.mitaria.das.{dasPo, DisplayUnitsPo, PlotPo, TrackEventPo}
import com.mitaria.das.gui.swing.TopLabel
import info.td.common.ui.UIMessage
import com.mitaria.das.communication.CoreCommunicationHelpers

/**
* View for offline measurements.
*/
class MeasurementOfflineView(specs:DASSpecs,
                             offlineMeasurement: OfflineMeasurement,
                             kmSignalKey: SignalKey,
                             speedSignalKey: SignalKey,
                             trackEventsSignalKey: SignalKey,
                             tabs: Seq[MeasurementTab])
                            (implicit trackEventPo: TrackEventPo,
                             displayUnitsPo: DisplayUnitsPo,
                             plotPo: PlotPo,
                             valueFormatterLocale: ValueFormatterLocale,
                             keyboardDefinition: KeyboardDefinition,
                             schedulerProvider:RxSchedulerHelpers.SchedulerProvider) extends LazyLogging{

  /**
   * Converts a selected distance into a sample index for each signal's domain, used when building
   * the km and speed requests.
   */
  private val domainDistanceSteps = offlineMeasurement.domainDistanceSteps
  /**
   * These keep the last Y value of their signal from historical data; their keys build the
   * requests below and their values feed the top labels.
   */
  private val kmUpdater = new LastYValueHistoricalUpdaterSubject(kmSignalKey)
  private val speedUpdater = new LastYValueHistoricalUpdaterSubject(speedSignalKey)

  private val distanceUnit = DisplayUnit.km
  private def formatKm(km:Double):String = FormatHelpers.formatKm(km, distanceUnit, valueFormatterLocale, displayUnitsPo)
  private val kmLabel = newTopLabel
  private val speedDisplayUnit = DisplayUnit.kmh
  private def formatSpeed(speed:Double):String =
    FormatHelpers.formatSpeed(speed, speedDisplayUnit, valueFormatterLocale, displayUnitsPo)
  private val speedLabel = newTopLabel

  private def newTopLabel() = TopLabel.newTopLabel(specs)

  /**
   * Emits each tab's view sources once, so flatMap over it merges one stream from all tabs.
   */
  private val tabsViewSources = Observable.from(tabs.map(_.viewSources))

  /**
   * Lazy, so it is built on first access after construction; openMeasurementButton is a val
   * declared below, and building the panel eagerly would add it while still null.
   */
  lazy val panel: JPanel = {
    val panel = new JPanel
    // One filling column; the first row holds the top panel at its preferred height, then a
    // 2-pixel gap, then a growing row for the tabbed pane.
    panel.setLayout(new MigLayout("fill, insets 2", "[grow,fill]", "[fill]2[grow,fill]"))
    panel.setBorder(null)
    // The two labels share the spare width, while the button column keeps its preferred size.
    val topPanel = new JPanel(new MigLayout("fill, insets 0", s"[grow, fill][grow, fill][]", "[fill]"))
    topPanel.add(kmLabel.component)
    topPanel.add(speedLabel.component)
    topPanel.add(openMeasurementButton.component)
    topPanel.setOpaque(false)
    panel.add(topPanel, "wrap")
    val tabbedPane = new JTabbedPane()
    tabs.foreach{tab =>
      // Tab titles are HTML so each name shows bold with extra top margin.
      tabbedPane.addTab("<html><body leftMargin=0 topMargin=8 marginWidth=0 marginHeight=5><b>"+tab.name+"</b></body></html>",
        tab.component)
    }
    panel.add(tabbedPane)
    panel
  }

  val openMeasurementButton = OfflineViewerView.openMeasurementButton(specs.measurementDataDirectory)

  private val userSelectedDistanceSource: Observable[Double] =
    // Emits 0 once after one second, giving an initial position before any user choice, then
    // continues with the merged tab selections. The share binds to the tab part only, because a
    // method call binds tighter than ++, so each subscriber gets its own initial 0.
    Observable.interval(1000 milli).take(1).map(_ => 0d) ++ tabsViewSources.flatMap(_.userSelectedDistanceSource).share

  private val speedAndKmHistoricalDataRequestSources: Observable[Seq[SignalDataRange]] =
    userSelectedDistanceSource.map { distance =>
      // km and speed are requested as the single sample at the selected distance
      Seq(kmUpdater, speedUpdater).map { updater =>
        // For example, if dataIndex returns 120, the request becomes the range 120 to 121, a
        // single sample.
        val index = domainDistanceSteps.dataIndex(updater.signalKey.domain, distance, logger)
        SignalDataRange(updater.signalKey, index, index+1)
      }
    }.probe("speedAndKmHistoricalDataRequestSources", _(_))

  private val tabsHistoricalDataRequestSources: Observable[Seq[SignalDataRange]] =
    tabsViewSources.flatMap(_.historicalDataRequestsSource).probe("tabsHistoricalDataRequestSources", _(_))

  private val historicalDataRequestSources: Observable[Seq[SignalDataRange]] =
    // Tab requests and km/speed requests arrive as separate batches; each request is trimmed
    // against the recorded ranges and the results are flattened into one batch.
    tabsHistoricalDataRequestSources.merge(speedAndKmHistoricalDataRequestSources).map {
      historicalDataRequests => historicalDataRequests.flatMap { historicalDataRequest =>
        CoreCommunicationHelpers.trimSignalDataRange(historicalDataRequest, offlineMeasurement.signalDataRanges)
      }
    }.probe("historicalDataRequestSources", _(_))

  /**
   * Receives messages from signal-limits parsing and from aggregated update results, and is
   * exposed as uiMessagesSource.
   */
  private val uiMessagesSubject = Subject[UIMessage]()

  val viewSources = MeasurementOfflineViewSources(
    signalDataRequestsSource = historicalDataRequestSources,
    uiMessagesSource = uiMessagesSubject
  )

  def subscribeToModel(model: NullModel)(implicit schedulerProvider: SchedulerProvider): Unit = {
    // Wraps the track events XML as one string-data signal, so it goes through the same updater
    // path as measured data.
    val signalWithTrackEvents = new SignalDataCollection(Seq(SignalData(
      trackEventsSignalKey, SignalDataType.stringData,
      stringData = Seq(offlineMeasurement.trackEventsXmlString).to[scala.collection.immutable.Seq]
    )))

    // Offline state is fixed as paused, recorded ranges are given once, and signal limits are
    // derived from the track events signal, with problems sent to uiMessagesSubject.
    val measurementTabModel = new MeasurementTabModel(
      Observable.just(MeasurementState.measurementPaused),
      Observable.empty,
      userSelectedDistanceSource,
      Observable.just(offlineMeasurement.signalDataRanges),
      SignalLimitsHelpers.signalLimitsDefinitionsSource(Observable.just(signalWithTrackEvents),
        Seq(trackEventsSignalKey), uiMessagesSubject
      )
    )

    // Requires at least one tab, since reduce throws on an empty Seq.
    val tabDataUpdaters = tabs.map(_.subscribeToModelAndGetUpdaters(measurementTabModel)).reduce(_ ++ _)

    kmLabel.subscribeToStrings(kmUpdater.valuesSource.map(formatKm))
    speedLabel.subscribeToStrings(speedUpdater.valuesSource.map(formatSpeed))

    val allDataUpdaters = tabDataUpdaters ++ kmUpdater ++ speedUpdater

    offlineMeasurement.signalDataSource.subscribe(signalDataCollection => {
      val updates = allDataUpdaters.historicalDataUpdaters.map(
        _.updateFromHistoricalData(signalDataCollection))
        .filterNot(_.isInstanceOf[SignalNotFound])
      UpdateResult.aggregateResults(updates).map{ message =>
        // Each aggregated message gets a translated offline marker appended before it is
        // published.
        message.mapString(_ + dasPo.t("(offline)"))
      } foreach uiMessagesSubject.onNext
    }, error => {
      logger.error("Error in signalDataSource", error)
      // On error the updaters are completed just as on normal completion, so their streams end
      // either way.
      allDataUpdaters.historicalDataUpdaters.foreach(_.onCompleted)
    }, () => {
      allDataUpdaters.historicalDataUpdaters.foreach(_.onCompleted)
    })

    // The track events signal is pushed directly once, after the subscription is set up, rather
    // than through signalDataSource.
    allDataUpdaters.historicalDataUpdaters.foreach(_.updateFromHistoricalData(signalWithTrackEvents))
  }

}
