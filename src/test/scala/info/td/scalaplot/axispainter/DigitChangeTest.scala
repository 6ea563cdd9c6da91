/*
 * Tests DigitChangeComputer, which finds the highest decimal digit at which two values differ and
 * cuts the value there. It also tests the x-axis painter, which places ticks at such round values.
 */
package info.td.scalaplot.axispainter

import info.td.scalaplot.utils.{DigitChange, DigitChangeComputer}
import info.td.scalaplot.{DataRange, Plot, ScreenRectangle}
import org.junit.Assert._
import org.junit.Test
import rx.lang.scala.Observable
import rx.lang.scala.subjects.BehaviorSubject

class DigitChangeTest {
  /**
   * The value is compared within a tolerance, and every other field is compared exactly by zeroing
   * the value in both.
   */
  private def assertDigitChange(expected: DigitChange, actual: DigitChange): Unit = {
    assertEquals(expected.value, actual.value, 1e-12)
    assertEquals(expected.copy(value = 0), actual.copy(value = 0))
  }

  @Test
  def digitChangeIsCutAfterTheHighestDigitThatDiffers(): Unit = {
    val computer = new DigitChangeComputer
    // 1.234 and 1.256 first differ in the hundredths (3 against 5), which gives 1.25 with digit 5
    // at exponent -2.
    assertDigitChange(DigitChange(1.25, -2, Some(5)), computer.digitChange(1.234, 1.256))
    assertDigitChange(DigitChange(-1.25, -2, Some(5)), computer.digitChange(-1.256, -1.234))
    // 99 and 100 differ in the hundreds, which gives 100 with digit 1 at exponent 2.
    assertDigitChange(DigitChange(100, 2, Some(1)), computer.digitChange(99, 100))
    // A pair that straddles zero gives 0 at exponent 0.
    assertDigitChange(DigitChange(0, 0, Some(0)), computer.digitChange(-1, 1))
    // Equal values give exponent -9 and no digit.
    assertDigitChange(DigitChange(3, -9, None), computer.digitChange(3, 3))
  }

  @Test
  def ticksGoToTheRoundestValuesAtLeastTheMinimalDistanceApart(): Unit = {
    // With the data area set to the whole plot, each pixel on the 0..400 axis is one data unit.
    val plot = new Plot(BehaviorSubject(new ScreenRectangle(0, 0, 400, 300))) {
      override def screenDataBoundsSource = screenPlotBoundsSource
    }
    plot.axisX.subscribeToDataRangeSource(Observable.just(DataRange(0, 400)))
    val ticks = new DigitChangeAxisXPainter(plot).findTickPositions(0, MajorTicksSettingsX)
    assertEquals(List(100.0, 200.0, 300.0, 400.0), ticks.map(_.value))
  }
}
