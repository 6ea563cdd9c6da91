/*
 * Tests ZoomHistory as a stack of axis-range pairs, and AutoCADPlotController zooming to a dragged
 * rectangle and undoing back through that history.
 */
package info.td.scalaplot.plotcontroller

import info.td.scalaplot.plotparts.{XYPlotPart, XYPlotPartDataProvider}
import info.td.scalaplot.{DataRange, Plot, ScreenPoint, ScreenRectangle}
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.Observable
import rx.lang.scala.subjects.BehaviorSubject

class ZoomHistoryTest {
  @Test
  def historyUndoesTheLatestZoomFirst(): Unit = {
    // Zooms come back last in, first out, and the history returns None once it is empty.
    val history = new ZoomHistory
    assertFalse(history.canUndoZoom)
    history.rememberZoom(DataRange(0, 1), DataRange(0, 2))
    history.rememberZoom(DataRange(0, 3), DataRange(0, 4))
    assertEquals(Some(ZoomSetting(DataRange(0, 3), DataRange(0, 4))), history.getAndForgetLastZoom)
    assertEquals(Some(ZoomSetting(DataRange(0, 1), DataRange(0, 2))), history.getAndForgetLastZoom)
    assertEquals(None, history.getAndForgetLastZoom)
    history.rememberZoom(DataRange(0, 1), DataRange(0, 2))
    history.deleteZoomHistory()
    assertFalse(history.canUndoZoom)
  }

  @Test
  def zoomRectangleZoomsIntoTheDataAreaAndUndoReturnsToTheFittedView(): Unit = {
    // Data area 60..390 x 10..270; the data spans x 0..33 and y 0..26.
    val plot = new Plot(BehaviorSubject(new ScreenRectangle(0, 0, 400, 300)))
    // The two points (0, 0) and (33, 26) set the data extents that fitDataToScreen shows.
    plot.addPlotPart(new XYPlotPart(new XYPlotPartDataProvider {
      def numberOfPoints = 2
      def xValue(index: Int) = 33.0 * index
      def yValue(index: Int) = 26.0 * index
      def changedSource = Observable.empty
    }, plot))
    // The axes follow the controller's range sources, so fitting, zooming and undoing all reach
    // the plot through them.
    val controller = new AutoCADPlotController(plot, NullPickerPainter)
    plot.axisX.subscribeToDataRangeSource(controller.axisXDataRangeSource)
    plot.axisY.subscribeToDataRangeSource(controller.axisYDataRangeSource)
    controller.fitDataToScreen()
    assertEquals(DataRange(0, 33), plot.axisX.dataRange)

    // Dragged past the data area, so the rectangle is cut at its right and bottom edges.
    controller.handleZoomRectangleStart(ScreenPoint(225, 140))
    // The start (225, 140) is data (16.5, 13), and the drag end is clipped to (390, 270), which is
    // data (33, 0).
    controller.handleMouseDragged(ScreenPoint(500, 500))
    controller.handleFinishAction()
    assertEquals(DataRange(16.5, 33), plot.axisX.dataRange)
    assertEquals(DataRange(0, 13), plot.axisY.dataRange)

    // Undo goes back to the fitted ranges that were in place before the rectangle zoom.
    controller.undoZoom()
    assertEquals(DataRange(0, 33), plot.axisX.dataRange)
    assertEquals(DataRange(0, 26), plot.axisY.dataRange)
  }
}
