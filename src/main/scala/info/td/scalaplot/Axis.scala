package info.td.scalaplot

import info.td.scalaplot.utils.{DigitChange, DigitChangeComputer}
import rx.lang.scala.{Observable, Subject}

/**
 * Maps data values to screen coordinates and back, along one direction of a plot.
 * The screen range follows screenBoundsSource and the data range follows the source given to
 * subscribeToDataRangeSource; the axis takes neither until that is called.
 */
trait Axis {
  def screenBoundsSource: Observable[ScreenRectangle]

  /** The part of the bounds this axis runs along. */
  protected def screenRangeOf(bounds: ScreenRectangle): ScreenRange

  private var latestScreenRange = ScreenRange(0, 0)
  private var latestDataRange = DataRange(0, 0)
  private val rangesChangedSubject = Subject[Unit]()

  def screenRange: ScreenRange = latestScreenRange

  def dataRange: DataRange = latestDataRange

  /** Emits after each change of the screen or data range. */
  def rangesChangedSource: Observable[Unit] = rangesChangedSubject

  /** Called whenever the screen or the data range changes. */
  def updateCachedConstants(): Unit

  def dataValue(screenValue: Double): Double

  def screenValue(dataValue: Double): Double

  /** A new axis of the same kind on the same screen bounds. */
  def axisCopy: Axis

  private def setRanges(screenRange: ScreenRange, dataRange: DataRange): Unit = {
    latestScreenRange = screenRange
    latestDataRange = dataRange
    updateCachedConstants()
    rangesChangedSubject.onNext(())
  }

  def subscribeToDataRangeSource(dataRangeSource: Observable[DataRange]): Unit = {
    (screenBoundsSource combineLatest dataRangeSource).subscribe { boundsAndRange =>
      setRanges(screenRangeOf(boundsAndRange._1), boundsAndRange._2)
    }
  }

  /** A copy that keeps the current ranges and follows no further changes. */
  def axisCopyWithLatestDataRange: Axis = {
    val copy = axisCopy
    copy.setRanges(screenRange, dataRange)
    copy
  }

  /**
   * The data range after zooming about the data value under screenValue: zoom 0.2 shows 20% more,
   * -0.2 shows 20% less, 0 keeps the range. The direction of the data range is kept.
   */
  def zoomed(screenValue: Double, zoom: Double): DataRange = {
    def zoomedEnd(screenEnd: Double) = dataValue(screenValue + (screenEnd - screenValue) * (1 + zoom))
    val (atMinimum, atMaximum) = (zoomedEnd(screenRange.minimum), zoomedEnd(screenRange.maximum))
    if ((atMinimum <= atMaximum) == dataRange.isAscending) DataRange(atMinimum, atMaximum) else DataRange(atMaximum, atMinimum)
  }

  /** The old data range shifted so that dataAtStart moves to where dataNow is. */
  def dragged(oldDataRange: DataRange, dataAtStart: Double, dataNow: Double): DataRange =
    DataRange(oldDataRange.minimum + dataAtStart - dataNow, oldDataRange.maximum + dataAtStart - dataNow)

  /** The highest digit that changes within the pixel around screenValue. */
  def digitChange(screenValue: Double): DigitChange =
    new DigitChangeComputer().digitChange(dataValue(screenValue - 0.5), dataValue(screenValue + 0.5))
}
