package com.mitaria.das.gui.swing.plots

import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.gui.swing.plotcontrol.HasScrollableHistory
import com.mitaria.das.gui.swing.plots.HorizontalFigureWithCursorHelpers._
import com.mitaria.das.protobuf.{SignalDataRange, SignalKey}
import com.mitaria.das.specs.DisplayUnit
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.scalaplot._
import info.td.scalaplot.figure.FigureControllerTouchDevice
import info.td.scalaplot.plotcontroller.{AutoCADPlotController, CrossHairPickerPainter, PickerPainter}
import info.td.scalaplot.plotparts.HorizontalTextBoxPlotPart
import info.td.scalaplot.trampoline.TrampolineWithTapButtons
import info.td.scalaplot.trampoline.TrampolineWithTapButtons.ArrowButtonCallbackParameters
import rx.lang.scala.Observable
import rx.lang.scala.subjects.BehaviorSubject

/**
 * A figure of one plot along the track, with a cursor at the model's distance. The samples of its signal are kept in
 * a ring buffer holding `plotBuffersDistance`. Online the visible range follows the newest data and the cursor;
 * offline (given the total range of the measurement) it follows the cursor, and the samples in view that the ring
 * buffer lacks are requested from the core. Zooming, panning and the scroll bar move it too. A subclass builds the
 * plot and the ring buffer updater, then calls `setUpPlot`.
 */
abstract class HorizontalDASFigureWithCursor(domainDistanceSteps: DomainDistanceSteps, signalKey: SignalKey, xUnit: DisplayUnit,
                                             plotBuffersDistance: Double, totalDataRangeXIfOffline: Option[DataRange])
                                            (implicit valueFormatterLocale: ValueFormatterLocale)
  extends DASFigure with HasScrollableHistory with LazyLogging {

  def plot: DASPlot

  protected def ringBufferUpdater: DASRingBufferDataUpdater[_]

  /**
   * The updaters that subscribeToModelAndGetUpdaters hands on.
   */
  protected def dataUpdaters: DASDataUpdaters

  /**
   * The signals requested for the samples that are missing offline.
   */
  protected def historicalSignalKeys: Seq[SignalKey]

  protected[this] def dasPlots: Seq[DASPlot] = Seq(plot)

  override def createController(): FigureControllerTouchDevice = new FigureControllerTouchDevice(this)

  def pickerPainter: PickerPainter = CrossHairPickerPainter

  protected val isOffline: Boolean = totalDataRangeXIfOffline.isDefined

  /**
   * The distance between two samples, in SI units.
   */
  protected val domainDistanceStep: Double = domainDistanceSteps.findDistanceStep(signalKey.domain, logger)

  /**
   * The distance between two samples, in display units.
   */
  protected val xStep: Double = xUnit.toDisplayValue(domainDistanceStep)

  protected val ringBufferSize: Int = (plotBuffersDistance / domainDistanceStep).abs.ceil.toInt max 1

  /**
   * The width of the visible range before any zoom; negative with a negative step, as the helpers order such ranges.
   */
  private val defaultWidth = xUnit.toDisplayValue(plotBuffersDistance).abs * math.signum(xStep)

  private val visibleRangeLock = new Object
  private var visibleRange = totalDataRangeXIfOffline match {
    case Some(totalDataRange) => DataRange(totalDataRange.minimum, totalDataRange.minimum + defaultWidth)
    case None => DataRange(-defaultWidth, 0)
  }
  private val visibleRangeSubject = BehaviorSubject(visibleRange)

  private def setVisibleRange(range: DataRange): Unit = visibleRangeLock.synchronized {
    visibleRange = range
    visibleRangeSubject.onNext(range)
  }

  /**
   * The visible range of the x axis, in display units. It is emitted again on each data change, which redraws the
   * plot: DASPlot reports no part changes to the figure.
   */
  def axisXDataRangeSource: Observable[DataRange] = visibleRangeSubject

  val cursorDataProvider = new HorizontalCursorDataProvider(xUnit)

  protected lazy val controller = new AutoCADPlotController(plot, pickerPainter)

  /**
   * The distance, in SI units, that the user picks in the plot.
   */
  def userSelectedDistanceSource: Observable[Double] =
    controller.pickerPositionSource.collect { case Some(point) => xUnit.toSIValue(point.x) }

  private def dataChangedSource = ringBufferUpdater.dataUpdatesSource.filter(identity)

  private def bufferedIndices = ringBufferUpdater.ringBufferDataProvider.validIndices

  lazy val horizontalScrollBarBoundedRangeModelBridge = new HorizontalBoundedRangeModelBridge(axisXDataRangeSource,
    totalDataRangeXIfOffline.map(Observable.just(_))
      .getOrElse(dataChangedSource.map(_ => DataRange(bufferedIndices.start * xStep, bufferedIndices.until * xStep))))

  /**
   * A tap on an arrow moves the visible range by a tenth of its width.
   */
  def computeTapPosition(arrowButtonCallbackParameters: ArrowButtonCallbackParameters): Int = {
    val offset = (arrowButtonCallbackParameters.boundedRangeModel.getExtent / 10) max 1
    arrowButtonCallbackParameters.valueWithSafelyAddedOffset(
      if (arrowButtonCallbackParameters.direction == TrampolineWithTapButtons.Left) -offset else offset)
  }

  /**
   * For each visible range: the samples in view that the ring buffer lacks, for every historical signal.
   */
  def historicalSignalDataRequestsSource: Observable[Seq[SignalDataRange]] = axisXDataRangeSource.map { range =>
    val indices = Seq(range.minimum / xStep, range.maximum / xStep)
    val visibleIndices = ByOneRange(indices.min.floor.toInt max 0, (indices.max.ceil.toInt + 1) max 0)
    for {
      missing <- computeDataToRequest(bufferedIndices, visibleIndices, ringBufferSize)
      key <- historicalSignalKeys
    } yield SignalDataRange(key, missing.start, missing.until)
  }.filter(_.nonEmpty).distinctUntilChanged

  def subscribeAxisX(): Unit = plot.axisX.subscribeToDataRangeSource(axisXDataRangeSource)

  private def fitYToScreen(): Unit = paintLock.synchronized(controller.fitYToScreen())

  /**
   * The default width, keeping the right edge, and the y range of the data in view.
   */
  protected def zoomToDefault(): Unit = {
    visibleRangeLock.synchronized(setVisibleRange(DataRange(visibleRange.maximum - defaultWidth, visibleRange.maximum)))
    fitYToScreen()
  }

  protected def setUpPlot(): Unit = {
    plot.addPlotPart(new HorizontalTextBoxPlotPart(cursorDataProvider, plot))
    subscribeAxisX()
    plot.axisY.subscribeToDataRangeSource(controller.axisYDataRangeSource)
    addPlot(plot, controller)

    (controller.axisXDataRangeSource merge horizontalScrollBarBoundedRangeModelBridge.outputVisibleRangeSource)
      .subscribe(setVisibleRange _, NonFailingSubscribeErrorHandler)
    (dataChangedSource.map(_ => DataHasChanged) merge cursorDataProvider.changedSource.map(_ => CursorHasChanged)).subscribe({
      whatHasChanged => visibleRangeLock.synchronized {
        // Offline the data end where the measurement ends, whether or not the ring buffer holds them yet.
        setVisibleRange(computeUpdatedDataRange(totalDataRangeXIfOffline.fold(bufferedIndices.until * xStep)(_.maximum), visibleRange, xStep,
          (visibleRange.maximum - visibleRange.minimum).abs, cursorDataProvider.cursorPosition, whatHasChanged, isOffline))
      }
    }, NonFailingSubscribeErrorHandler)
    dataChangedSource.first.subscribe(_ => fitYToScreen(), NonFailingSubscribeErrorHandler)
  }

  def subscribeToModelAndGetUpdaters(model: HorizontalPlotWithCursorModel): DASDataUpdaters = {
    cursorDataProvider.subscribeToModel(model.distanceSource)
    dataUpdaters
  }
}
