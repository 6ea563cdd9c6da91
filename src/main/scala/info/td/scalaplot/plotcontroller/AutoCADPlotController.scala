/*
 * Turns mouse wheel, drag, zoom-rectangle and menu input into new X and Y data ranges, and paints
 * the zoom rectangle and pick labels over a plot. New ranges are not applied here: they are
 * emitted on the X and Y range observables for subscribers to apply. A behavior subject holds the
 * current action. Drag or rectangle start sets it, mouse-dragged updates it, and finish or cancel
 * resets it to none. A second behavior subject holds the shared picker position, so current values
 * can be read synchronously. Rectangle zooms and fits record the previous ranges in a history that
 * undoZoom pops.
 */
package info.td.scalaplot.plotcontroller

import java.awt.{Color, Graphics2D}

import info.td.scalaplot._
import info.td.scalaplot.figure.{ControllerAndPickerPosition, PickInfoSettings}
import info.td.scalaplot.utils.{FontProperties, Graphics2DUtils, RichPopupMenu, RichStringWithBackground, TranslucentRectangleBackground}
import rx.lang.scala.{Observable, Subject}
import rx.lang.scala.subjects.BehaviorSubject

class AutoCADPlotController(plot: Plot, pickerPainter: PickerPainter) extends PlotController {
  /**
   * Starts as NoActionInProgress, so it always has a current value and the blocking read in
   * actionInProgress returns at once.
   */
  private val actionInProgressSubject = BehaviorSubject[ActionInProgress](NoActionInProgress)
  /**
   * Holds the last picker position from any controller; it is filtered by isPickForMe before use.
   */
  private val maybeControllerAndPickerPositionSubject = BehaviorSubject[Option[ControllerAndPickerPosition]](None)

  /**
   * Picks made through these controllers are shown by this one too, as if they were its own.
   */
  private var linkedControllers: Seq[PlotController] = Seq.empty
  def setLinkedControllers(controllers: Seq[PlotController]) {
    linkedControllers = controllers
  }

  override def setMaybeControllerAndPickerPosition(maybeControllerAndPickerPosition: Option[ControllerAndPickerPosition]) {
    maybeControllerAndPickerPositionSubject.onNext(maybeControllerAndPickerPosition)
  }

  private def isPickForMe(controllerAndPickerPosition: ControllerAndPickerPosition): Boolean = {
    controllerAndPickerPosition.controller == this || linkedControllers.contains(controllerAndPickerPosition.controller)
  }

  /**
   * Yields None both when there is no position and when the pick belongs to an unrelated
   * controller. Otherwise the screen point is converted with plot.dataPoint.
   */
  def pickerPositionSource: Observable[Option[DataPoint]] = {
    maybeControllerAndPickerPositionSubject map { maybeControllerAndPickerPosition =>
      maybeControllerAndPickerPosition flatMap { controllerAndPickerPosition =>
        if (isPickForMe(controllerAndPickerPosition)) Some(plot.dataPoint(controllerAndPickerPosition.screenPoint))
        else None
      }
    }
  }

  /**
   * These are plain subjects with no current value, so a range reaches only the subscribers
   * present when it is emitted.
   */
  private val axisXDataRangeSubject = Subject[DataRange]()
  private val axisYDataRangeSubject = Subject[DataRange]()

  def axisXDataRangeSource: Observable[DataRange] = axisXDataRangeSubject

  def axisYDataRangeSource: Observable[DataRange] = axisYDataRangeSubject

  /**
   * Any picker move or action change asks for an overlay repaint. The emitted value carries only
   * the plot.
   */
  def plotOverlayChangedSource: Observable[PlotOverlayChanged] = {
    (pickerPositionSource merge actionInProgressSubject) map {
      _ => PlotOverlayChanged(plot)
    }
  }

  private def axisX = plot.axisX
  private def axisY = plot.axisY

  private val zoomHistory = new ZoomHistory

  private def rememberZoom() {
    zoomHistory.rememberZoom(axisX.dataRange, axisY.dataRange)
  }

  def deleteZoomHistory() {
    zoomHistory.deleteZoomHistory()
  }

  private def setActionInProgress(action: ActionInProgress) {
    actionInProgressSubject.onNext(action)
  }

  /**
   * Returns the behavior subject's current value without waiting.
   */
  private def actionInProgress = actionInProgressSubject.first.toBlocking.head

  override def handleMouseWheelMoved(point: ScreenPoint, rotation: Int, isShiftDown: Boolean, isControlDown: Boolean) {
    // Any rotation that is not positive, zero included, gives -0.2.
    val zoom: Double = if (rotation > 0) 0.2 else -0.2
    // Shift zooms only along X, Control only along Y, otherwise both axes
    val (zoomX, zoomY) = (isShiftDown, isControlDown) match {
      case (false, false) => (zoom, zoom)
      case (false, true) => (0.0, zoom)
      case (true, false) => (zoom, 0.0)
      // Both modifiers together act like none and zoom both axes.
      case (true, true) => (zoom, zoom)
    }
    // Wheel zoom does not call rememberZoom, so undoZoom skips past it.
    setDataRanges(axisX.zoomed(point.x, zoomX), axisY.zoomed(point.y, zoomY))
  }

  def redraw() {
    // Re-emits the current X range unchanged, only to wake subscribers.
    setXDataRange(axisX.dataRange)
  }

  override def handleZoomRectangleStart(point: ScreenPoint) {
    // The rectangle starts with zero size, with origin and corner at the same point.
    setActionInProgress(ZoomRectangleActionInProgress(plot, point, point))
  }

  /**
   * Keeps copies of both axes and the data values under the pointer as fixed anchors for the whole
   * drag.
   */
  override def handleDragStart(point: ScreenPoint) {
    setActionInProgress(
      DragActionInProgress(
        plot,
        axisX.axisCopyWithLatestDataRange, axisX.dataValue(point.x),
        axisY.axisCopyWithLatestDataRange, axisY.dataValue(point.y)))
  }

  override def handleFinishAction() {
    actionInProgress match {
      case myActionInProgress: ZoomRectangleActionInProgress =>
        val zoomRectangle = myActionInProgress.zoomRectangle
        // Cancel comes first, so the rectangle leaves the overlay whether or not the zoom is
        // applied. The rectangle was already read from the old action.
        handleCancelAction()
        // Rectangles 5 units or smaller on either side are ignored, for example a click with no
        // movement.
        if (zoomRectangle.width > 5 && zoomRectangle.height > 5) {
          rememberZoom()
          setDataRanges(
            DataRange(axisX.dataValue(zoomRectangle.left), axisX.dataValue(zoomRectangle.right)),
            DataRange(axisY.dataValue(zoomRectangle.bottom), axisY.dataValue(zoomRectangle.top)))
        }
      case _ => handleCancelAction()
    }
  }

  override def handleCancelAction() {
    setActionInProgress(NoActionInProgress)
  }

  override def handleMouseDragged(point: ScreenPoint) {
    actionInProgress match {
      case myActionInProgress: ZoomRectangleActionInProgress =>
        // The origin stays fixed and only the corner follows the pointer.
        setActionInProgress(ZoomRectangleActionInProgress(plot, myActionInProgress.origin, point))
      case myActionInProgress: DragActionInProgress =>
        // The pointer is converted with the axes stored at drag start, not the live ones, so
        // ranges emitted during the drag do not feed back into the conversion.
        setDataRanges(
          axisX.dragged(myActionInProgress.oldAxisX.dataRange, myActionInProgress.dataX,
            myActionInProgress.oldAxisX.dataValue(point.x)),
          axisY.dragged(myActionInProgress.oldAxisY.dataRange, myActionInProgress.dataY,
            myActionInProgress.oldAxisY.dataValue(point.y)))
      // Without an active rectangle or drag, mouse movement changes nothing.
      case _ =>
    }
  }

  final override def pickerPosition: Option[DataPoint] = pickerPositionSource.first.toBlocking.head

  def undoZoom() {
    // Does nothing when the history is empty.
    zoomHistory.getAndForgetLastZoom foreach { zoom => setDataRanges(zoom.xBounds, zoom.yBounds) }
  }

  override def menuItems = {
    import info.td.scalaplot.fastScalaPlotsPo._
    RichPopupMenu.newMenuItem(t("Fit graph"), action = fitDataToScreen()) ::
      RichPopupMenu.newMenuItem(t("Fit graph along Y axis"), action = fitYToScreen()) ::
      RichPopupMenu.newMenuItem(t("Undo zoom"), zoomHistory.canUndoZoom, undoZoom) :: Nil
  }

  // A zero-length range is widened so that it can still be displayed
  private def maybeExpandedRange(shouldExpand: Boolean,range:DataRange): DataRange = {
    if(range.length == 0){
      DataRange(range.minimum-0.5,range.maximum+0.5)
    } else if (shouldExpand) range.expandToNearestTenth
    else
      range

  }

  def fitXToScreen(expandToNearestTenth: Boolean) {
    // Does nothing when the plot has no total X range. Only the X range is emitted.
    for (range <- plot.totalXDataRange) {
      rememberZoom()
      axisXDataRangeSubject.onNext(maybeExpandedRange(expandToNearestTenth,range))
    }
  }

  def fitYToScreen(expandToNearestTenth: Boolean = false) {
    // Fits Y to the data inside the currently visible X range, not to all data.
    for (range <- plot.yDataRangeAt(axisX.dataRange)) {
      rememberZoom()
      axisYDataRangeSubject.onNext(maybeExpandedRange(expandToNearestTenth,range))
    }
  }

  def fitDataToScreen(expandToNearestTenth: Boolean = false) {
    // Does nothing unless both total ranges exist. The history records one entry for both axes.
    for {
      rangeX <- plot.totalXDataRange
      rangeY <- plot.totalYDataRange
    } {
      rememberZoom()
      val maybeExpand = (range: DataRange) => maybeExpandedRange(expandToNearestTenth,range)
      setDataRanges(maybeExpand(rangeX), maybeExpand(rangeY))
    }
  }

  def setXDataRange(dataRange: DataRange) {
    axisXDataRangeSubject.onNext(dataRange)
  }

  def setYDataRange(dataRange: DataRange) {
    axisYDataRangeSubject.onNext(dataRange)
  }

  /**
   * X is always emitted before Y.
   */
  def setDataRanges(xDataRange: DataRange,yDataRange: DataRange) {
    setXDataRange(xDataRange)
    setYDataRange(yDataRange)
  }

  override def paintControllerOverlay(g: Graphics2D, pickInfoSettings: PickInfoSettings, valueFormatterLocale: ValueFormatterLocale) {
    implicit val implicitValueFormatterLocale: ValueFormatterLocale = valueFormatterLocale
    maybeDrawZoomRectangle(g)
    maybeDrawPickInfo(g, pickInfoSettings)
  }

  private def maybeDrawZoomRectangle(g: Graphics2D) {
    // A new background object is built each time this is used.
    def rectangleProperties = new TranslucentRectangleBackground(Color.BLUE, 0.1f)
    actionInProgress match {
      case actionInProgress: ZoomRectangleActionInProgress =>
        rectangleProperties.draw(g, actionInProgress.zoomRectangle)
      case _ =>
    }
  }

  def pickStringFor(pickInfo: PickInfo,
                    alsoDisplayXValue: Boolean)(implicit valueFormatterLocale: ValueFormatterLocale): String = {
    def plotTitle = pickInfo.plotPart.plotTitle.string

    (plotTitle.isEmpty, alsoDisplayXValue) match {
      case (false, false) => s"$plotTitle: ${pickInfo.yValueString}"
      case (false, true) => s"$plotTitle(${pickInfo.xValueString})=${pickInfo.yValueString}"
      case (true, false) => s"${pickInfo.yValueString}"
      case (true, true) => s"y(${pickInfo.xValueString})=${pickInfo.yValueString}"
    }
  }

  def pickRichStringFor(pickInfo: PickInfo,
                        alsoDisplayX: Boolean)(implicit valueFormatterLocale: ValueFormatterLocale): RichStringWithBackground = {
    val alpha = 0.8f
    // The background is drawn at alpha 0.8, and 1/alpha = 1.25 is passed when the font color is
    // chosen.
    val fontColor = Graphics2DUtils.readableForegroundColorForBackground(pickInfo.color, 1.0f / alpha)
    RichStringWithBackground(
      pickStringFor(pickInfo, alsoDisplayX),
      background = TranslucentRectangleBackground(pickInfo.color, alpha, Color.BLACK, 1.0f),
      fontProperties = FontProperties(color = fontColor))
  }

  private def maybeDrawPickInfo(g: Graphics2D, pickInfoSettings: PickInfoSettings)(implicit valueFormatterLocale: ValueFormatterLocale) {
    pickerPosition match {
      case Some(position) =>
        if (pickInfoSettings.drawPicker) {
          pickerPainter.drawPicker(g, plot, plot.screenPoint(position), pickInfoSettings.drawPickerPosition, valueFormatterLocale)
        }

        val picks: Seq[PickInfo] = {
          // Every plot part is asked for picks at the picker's screen point, and a part may
          // contribute several.
          for {
            plotPart <- plot.parts
            pick <- plotPart.pick(plot.screenPoint(position))
          } yield pick
        }

        // The clip keeps markers and labels inside the data area.
        Graphics2DUtils.withClipDo(g, plot.screenDataBounds) {
          for (pick <- picks) {
            if (pickInfoSettings.highlightPoint) PointStyleDiamond(Color.RED, 2).drawPoint(g, pick.position)
            // Each label leans toward the centre of the plot's screen ranges.
            if (pickInfoSettings.drawPickValue) pickRichStringFor(pick,
              pickInfoSettings.alsoDisplayXValue).drawAtAndLeaningTo(g, pick.position,
              ScreenPoint(plot.axisX.screenRange.center, plot.axisY.screenRange.center))
          }
        }
      case None =>
    }
  }
}
