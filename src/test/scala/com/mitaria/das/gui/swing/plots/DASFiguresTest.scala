/*
 * Feeds DAS figures with signal data packets built by the simulated core's SignalDataProvider,
 * then checks what their updaters report and where the plot ranges land. Snake figures are tested
 * for live new data, an offline historical request and an offline cursor; the XY figure for
 * keeping the newest profile; and updaters for a wrong signal type or a missing signal. Each
 * figure hands out its updaters only from subscribeToModelAndGetUpdaters or prepareAndGetUpdaters,
 * and the test reads its ranges afterwards.
 */
package com.mitaria.das.gui.swing.plots

import java.awt.Color
import java.util.Locale

import com.mitaria.das.{DisplayUnitsPo, PlotPo, TrackEventPo}
import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.communication.measurementtestingserver.{SignalDataProvider, SimulatedSnakeSignalSpec, SimulatedTrackEventSpec, SimulatedXYPlotsSignalSpec}
import com.mitaria.das.communication.testingserver.TestingServerPacketHandlerSpecs
import com.mitaria.das.gui.dataupdater.{BadSignalType, NewDataArrived, SignalNotFound, UpdateResult}
import com.mitaria.das.protobuf._
import com.mitaria.das.specs._
import com.typesafe.scalalogging.Logger
import info.td.common.gettext.Po
import info.td.scalaplot.{DataPoint, DataRange, ValueFormatterLocale}
import info.td.scalaplot.figure.FigureControllerTouchDevice
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.Observable

/**
 * The DAS figures fed with the simulated core's signal data, as the measurement tabs feed them.
 */
class DASFiguresTest {
  private val snakeKey = SignalKey("track", "gauge")
  private val eventsKey = SignalKey("track", "Events")
  private val profileKey = SignalKey("track", "profile")

  private val packetHandlerSpecs = new TestingServerPacketHandlerSpecs {
    // A snake whose value at an index is the sine of a tenth of it, an events signal with no
    // events, and a profile whose two points share x = index × 1000 with y 1 and 2.
    def simulatedSignalSpecs = Map(
      snakeKey -> SimulatedSnakeSignalSpec(index => math.sin(index / 10.0), 0),
      eventsKey -> SimulatedTrackEventSpec(Seq.empty),
      profileKey -> SimulatedXYPlotsSignalSpec(index => XYValues(Vector(XYPair(index * 1000.0, 1), XYPair(index * 1000.0, 2)))))
    def customCommandHandler(command: CustomCommand) = SuccessResponse(wasActionSuccessful = true)
    def customDataHandler = PartialFunction.empty
    def offlineCustomDataHandler = PartialFunction.empty
    def userInfo = UserInfo("test", kilometrage = 1)
    def userInfoParametersAddedByMeasurementCore = Seq.empty
    def domainDistanceSteps = DomainDistanceSteps(Seq(DomainDistanceStep("track", 0.1)))
  }
  private val signalDataProvider = new SignalDataProvider(packetHandlerSpecs)

  /**
   * Builds the SignalDataCollection that the simulated core's packet would carry for the given
   * index ranges.
   */
  private def signalData(ranges: SignalDataRange*) = SignalDataCollection(signalDataProvider.signalDataMessagePacket(ranges))

  private implicit val valueFormatterLocale: ValueFormatterLocale = ValueFormatterLocale(Locale.ROOT)
  private implicit val plotPo: PlotPo = new PlotPo(Map.empty)
  private implicit val displayUnitsPo: DisplayUnitsPo = new DisplayUnitsPo(Map.empty)
  private implicit val trackEventPo: TrackEventPo = new TrackEventPo(new Po(Map.empty))

  /**
   * 50 m of plot buffers hold 500 samples.
   */
  private def snakesFigure(signalKey: SignalKey, totalDataRangeXIfOffline: Option[DataRange]) =
    // None makes a live figure; Some gives the total x range of an offline measurement.
    new DASSnakesFigure(packetHandlerSpecs.domainDistanceSteps, SnakesFigureDescriptor("gauge", signalKey, DisplayUnit.m),
      50, eventsKey, totalDataRangeXIfOffline)

  /**
   * The cursor source never emits, so the figure runs with no cursor.
   */
  private def updatersOf(figure: DASSnakesFigure) = figure.subscribeToModelAndGetUpdaters(HorizontalPlotWithCursorModel(Observable.never))

  private def assertRange(expected: DataRange, actual: DataRange): Unit = {
    assertEquals(expected.minimum, actual.minimum, 1e-9)
    assertEquals(expected.maximum, actual.maximum, 1e-9)
  }

  @Test def newSnakeDataLandsInTheRingBufferAndExtendsTheDataBounds(): Unit = {
    val figure = snakesFigure(snakeKey, None)
    val updaters = updatersOf(figure).newDataUpdaters.toSeq
    def update(start: Int, stop: Int) = updaters.map(_.updateFromNewData(signalData(SignalDataRange(snakeKey, start, stop),
      SignalDataRange(eventsKey, start, stop)))).collect { case newData: NewDataArrived => newData }

    // Indices 0 until 100 at 0.1 m each span x from 0 to 9.9; events data is in the same packet
    // but only the snake reports new data.
    assertEquals(Seq(NewDataArrived(snakeKey, 0, 0, 100)), update(0, 100))
    assertRange(DataRange(0, 9.9), figure.plot.totalXDataRange.get)
    assertEquals(Seq(NewDataArrived(snakeKey, 100, 100, 150)), update(100, 150))
    // After indices 100 until 150 the data reaches 14.9, and the 50 m view from -35 to 15 ends
    // just past it.
    assertRange(DataRange(0, 14.9), figure.plot.totalXDataRange.get)
    // With no cursor, the view follows the newest data.
    assertRange(DataRange(-35, 15), figure.axisXDataRangeSource.toBlocking.first)
  }

  @Test def historicalRequestFillsTheRequestedRange(): Unit = {
    val figure = snakesFigure(snakeKey, Some(DataRange(0, 100)))
    val updaters = updatersOf(figure).historicalDataUpdaters.toSeq
    val requests = figure.historicalSignalDataRequestsSource.toBlocking.first

    // Offline over 0–100 m with no cursor, the first request covers indices 0 until 500 for the
    // snake and the events alike.
    assertEquals(Seq(SignalDataRange(snakeKey, 0, 500), SignalDataRange(eventsKey, 0, 500)), requests)
    updaters.foreach(_.updateFromHistoricalData(signalData(requests: _*)))
    // Filling that request gives x from 0 to 49.9, that is index 499 × 0.1.
    assertRange(DataRange(0, 49.9), figure.plot.totalXDataRange.get)
  }

  @Test def offlineCursorAtTheStartBeforeAnyDataCentresTheViewOnIt(): Unit = {
    val figure = snakesFigure(snakeKey, Some(DataRange(0, 100)))
    // The expected 50 m window is centred at -0.005: it reaches 25.005 to the left and 24.995 to
    // the right.
    figure.subscribeToModelAndGetUpdaters(HorizontalPlotWithCursorModel(Observable.just(0.0)))
    // Centred on the cursor (kept a hair left of it), whether or not the first window has arrived: not the empty (-50, 0).
    assertRange(DataRange(-25.005, 24.995), figure.axisXDataRangeSource.toBlocking.first)
  }

  @Test def distanceOfAnIndexGivesThatIndexBack(): Unit = {
    // Sends each index 0 until 1000 through distance and back through dataIndex; no index may come
    // back changed. A truncating dataIndex would turn 43 into 42.
    val steps = packetHandlerSpecs.domainDistanceSteps
    val logger = Logger(classOf[DASFiguresTest])
    // 43 * 0.1 / 0.1 is 42.99999999999999.
    assertEquals(Nil, (0 until 1000).filterNot(index => steps.dataIndex("track", steps.distance("track", index, logger), logger) == index))
  }

  /**
   * One XY plot of the profile signal, with a km x unit and an m y unit; the anonymous subclass
   * supplies a touch-device controller.
   */
  private val profilesFigure = new DASXYFigure(XYFigureDescriptor("profiles", Seq(XYPlotDescriptor("x", "y", DisplayUnit.km, DisplayUnit.m,
    Seq(SignalDescriptor(profileKey, "profile", Color.BLUE))))), plotPo, displayUnitsPo, valueFormatterLocale) {
    def createController() = new FigureControllerTouchDevice(this)
  }

  @Test def xyUpdaterTakesTheNewestProfile(): Unit = {
    // Range 3 until 6 delivers indices 3, 4 and 5, and only the newest, 5, is kept. Its x of 5 ×
    // 1000 appears as 5 under the km unit, giving points (5, 1) and (5, 2).
    profilesFigure.prepareAndGetUpdaters().newDataUpdaters.foreach(_.updateFromNewData(signalData(SignalDataRange(profileKey, 3, 6))))
    val profilePart = profilesFigure.plots.head.dasPlotParts.head
    assertEquals(Seq(DataPoint(5, 1), DataPoint(5, 2)), profilePart.dataProvider.asInstanceOf[DASXYPlotPartDataProvider].iterateValues.toSeq)
  }

  /**
   * Builds a fresh live snake figure for the key and takes its new-data updater for that same key.
   */
  private def snakeUpdater(signalKey: SignalKey) = updatersOf(snakesFigure(signalKey, None)).newDataUpdaters.find(_.signalKey == signalKey).get

  @Test def wrongOrMissingSignalIsReported(): Unit = {
    val snakeData = signalData(SignalDataRange(snakeKey, 0, 10))
    // An XY updater given snake data of type yValues, a snake updater given XY profile data, and a
    // snake updater for the profile key given data without that key.
    val results = Seq(
      new DASXYNewDataUpdater(snakeKey, new DASXYPlotPartDataProvider, DisplayUnit.m, DisplayUnit.m)(new Object).updateFromNewData(snakeData),
      snakeUpdater(profileKey).updateFromNewData(signalData(SignalDataRange(profileKey, 0, 10))),
      snakeUpdater(profileKey).updateFromNewData(snakeData))

    assertEquals(Seq(
      BadSignalType(snakeKey, Set(SignalDataType.xyPlots, SignalDataType.xyValues, SignalDataType.xyzValues), SignalDataType.yValues),
      BadSignalType(profileKey, Set(SignalDataType.yValues), SignalDataType.xyPlots),
      SignalNotFound(profileKey)), results)
    assertEquals(2, UpdateResult.aggregateResults(results).size)
  }
}
