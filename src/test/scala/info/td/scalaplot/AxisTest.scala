/*
 * Tests the mapping between data and screen values. Each axis gets a fixed DataRange through
 * subscribeToDataRangeSource and its screen extent from the shared bounds subject, so onNext with
 * new bounds remaps a live axis without subscribing again. The tests cover the plot's two axes,
 * the mirrored linear and log axes, zooming around a pointer, and a frozen copy.
 */
package info.td.scalaplot

import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.Observable
import rx.lang.scala.subjects.BehaviorSubject

class AxisTest {
  private val epsilon = 1e-9
  /**
   * The bounds are 400 px wide. JUnit makes a fresh instance for each test, so a test that pushes
   * new bounds does not affect the others.
   */
  private val bounds = BehaviorSubject(new ScreenRectangle(0, 0, 400, 300))

  /**
   * Feeds the axis a single fixed data range and returns the same axis with its concrete type.
   */
  private def following[A <: Axis](axis: A, dataRange: DataRange): A = {
    axis.subscribeToDataRangeSource(Observable.just(dataRange))
    axis
  }

  private def assertPoint(x: Double, y: Double, point: ScreenPoint): Unit = {
    assertEquals(x, point.x, epsilon)
    assertEquals(y, point.y, epsilon)
  }

  @Test
  def plotMapsDataIntoItsDataAreaWithTheMinimumAtTheBottomLeftAndFollowsResizing(): Unit = {
    // The default data area leaves 60 px left, 10 top, 10 right and 30 bottom: 60..390 x 10..270.
    val plot = new Plot(bounds)
    plot.axisX.subscribeToDataRangeSource(Observable.just(DataRange(0, 33)))
    plot.axisY.subscribeToDataRangeSource(Observable.just(DataRange(-1, 1)))
    assertPoint(60, 270, plot.screenPoint(DataPoint(0, -1)))
    assertPoint(390, 10, plot.screenPoint(DataPoint(33, 1)))
    // 225 and 140 are the midpoints of 60..390 and 10..270, so they map to the middle of 0..33 and
    // -1..1.
    val middle = plot.dataPoint(ScreenPoint(225, 140))
    assertEquals(16.5, middle.x, epsilon)
    assertEquals(0.0, middle.y, epsilon)

    // The right edge of the data area moves to 730 - 10 = 720.
    bounds.onNext(new ScreenRectangle(0, 0, 730, 300))
    assertEquals(720.0, plot.screenPoint(DataPoint(33, 1)).x, epsilon)
  }

  @Test
  def mirroredLinearAxisPutsTheMaximumAtTheStartOfTheScreenRange(): Unit = {
    val axis = following(new MirroredLinearAxisX(bounds), DataRange(0, 100))
    assertEquals(0.0, axis.screenValue(100), epsilon)
    assertEquals(400.0, axis.screenValue(0), epsilon)
    // Screen 100 is a quarter of the way from the start, which holds 100, so 100 - 25 = 75.
    assertEquals(75.0, axis.dataValue(100), epsilon)
  }

  @Test
  def mirroredLogAxisGivesEachDecadeTheSameWidth(): Unit = {
    val axis = following(new MirroredLogAxisX(bounds), DataRange(1, 1000))
    assertEquals(400.0, axis.screenValue(1), epsilon)
    // 10 is one decade out of three above 1, so it lies 400/3 px left of the right end.
    assertEquals(400.0 * 2 / 3, axis.screenValue(10), epsilon)
    assertEquals(0.0, axis.screenValue(1000), epsilon)
    // Screen 200 is halfway, 1.5 decades below 1000, which is 10^1.5 = sqrt(1000).
    assertEquals(math.sqrt(1000), axis.dataValue(200), epsilon)
  }

  @Test
  def zoomKeepsTheValueUnderThePointerAndACopyKeepsTheOldRanges(): Unit = {
    val axis = following(new LinearAxisX(bounds), DataRange(0, 100))
    // The copy is taken before the resize and keeps the 400 px mapping.
    val frozen = axis.axisCopyWithLatestDataRange
    // The pointer at screen 100 is data 25. A factor of 0.2 widens the span to 120 and a factor of
    // -0.2 narrows it to 80, keeping 25 at the same quarter: 25 - 30 = -5 and 25 - 20 = 5.
    assertEquals(DataRange(-5, 115), axis.zoomed(100, 0.2))
    assertEquals(DataRange(5, 85), axis.zoomed(100, -0.2))
    assertEquals(axis.zoomed(0, 0), axis.dataRange)

    bounds.onNext(new ScreenRectangle(0, 0, 200, 300))
    // At 200 px, screen 100 is midway (50), while the frozen copy still maps it over 400 px (25).
    assertEquals(50.0, axis.dataValue(100), epsilon)
    assertEquals(25.0, frozen.dataValue(100), epsilon)
  }
}
