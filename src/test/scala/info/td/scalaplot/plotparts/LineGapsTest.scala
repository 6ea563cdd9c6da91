/*
 * Tests how NaN y values break lines. The plot is 100 by 100 with its data area set to the whole
 * plot and both axes at 0..10, so one data unit is 10 px and y grows upward. The line style
 * records segments instead of drawing them, and the compressed-line test checks which pixel
 * columns start unconnected.
 */
package info.td.scalaplot.plotparts

import java.awt.image.BufferedImage
import java.awt.{Color, Graphics2D}

import info.td.scalaplot._
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.Observable
import rx.lang.scala.subjects.BehaviorSubject

class LineGapsTest {
  private val plot = new Plot(BehaviorSubject(new ScreenRectangle(0, 0, 100, 100))) {
    override def screenDataBoundsSource = screenPlotBoundsSource
  }
  plot.axisX.subscribeToDataRangeSource(Observable.just(DataRange(0, 10)))
  plot.axisY.subscribeToDataRangeSource(Observable.just(DataRange(0, 10)))

  /**
   * Filled by recordingLineStyle with every segment that the plot part asks it to draw.
   */
  private val drawnLines = collection.mutable.Buffer[(ScreenPoint, ScreenPoint)]()
  private val recordingLineStyle = new LineStyle {
    def color = Color.BLACK
    def drawLine(g: Graphics2D, point1: ScreenPoint, point2: ScreenPoint): Unit = drawnLines += ((point1, point2))
    def drawPoint(g: Graphics2D, point: ScreenPoint): Unit = {}
  }

  @Test
  def continuousLineBreaksAtAPointWithNaN(): Unit = {
    // The NaN at index 2 removes the segments 1–2 and 2–3, leaving 0–1 and 3–4.
    val ys = Seq(1.0, 2.0, Double.NaN, 4.0, 5.0)
    val part = new XYPlotPart(new XYPlotPartDataProvider {
      def numberOfPoints = ys.size
      def xValue(index: Int) = index.toDouble
      def yValue(index: Int) = ys(index)
      def changedSource = Observable.empty
    }, plot) {
      override def linePlottingProperties = LinePlottingProperties(recordingLineStyle)
    }
    part.paintPlotPart(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).createGraphics())
    // x maps to index * 10 and y to 100 - 10y, so y = 1 gives 90 and y = 2 gives 80.
    assertEquals(Seq((ScreenPoint(0, 90), ScreenPoint(10, 80)), (ScreenPoint(30, 60), ScreenPoint(40, 50))), drawnLines)
  }

  @Test
  def compressedLinesStartUnconnectedOnlyAtTheBeginningAndAfterAGap(): Unit = {
    // 1000 points over 100 pixels; the gap is in pixel 50.
    val provider = new SnakePlotPartDataProvider {
      def xRange = EquidistantRange(0, 1000, 0.01)
      // Index 505 sits at x 5.05, which is in pixel column 50.
      def yValue(index: Int) = if (index == 505) Double.NaN else 5.0
      def changedSource = Observable.empty
    }
    val lines = new ConnectedLinesComputer().computeCompressedLines(plot.axisX, plot.axisY, provider)
    // Only the first column, centred at 0.5, and the column holding the gap, centred at 50.5,
    // start without joining the previous line.
    assertEquals(Seq(0.5, 50.5), lines.filterNot(_.isConnectedToPreviousLine).map(_.x))
    // y = 5 maps to screen 50 in every column, so no column has a vertical span.
    assertTrue(lines.forall(line => line.minimumY == 50 && line.maximumY == 50))
  }
}
