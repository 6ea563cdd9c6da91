/*
 * Connects observable visible and total data ranges to a Swing scroll-bar model in both
 * directions. Incoming ranges are mapped onto a fixed integer scale and written into the model on
 * the Swing scheduler. User changes to the model are read back through a change listener and
 * mapped onto the union of the total and input visible ranges, then emitted. The last range
 * emitted and the last position written are remembered, so each side's own echo is filtered out
 * instead of looping.
 */
package info.td.scalaplot

import javax.swing.{BoundedRangeModel, DefaultBoundedRangeModel}
import javax.swing.event.{ChangeEvent, ChangeListener}

import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxHelpers._
import rx.lang.scala.{Observable, Subject}

abstract class BoundedRangeModelBridge(inputVisibleRangeSource: Observable[DataRange], totalRangeSource: Observable[DataRange],
                                       reverseDirection: Boolean) {
  val dontDumpDebug = noOpDumpFunction
  /**
   * Upper bound stays below Int.MaxValue so the later toInt conversions fit in an Int.
   */
  val scrollBarResolution = DataRange(0, Int.MaxValue.toDouble - 1)
  private var lastOutputVisibleRange: DataRange = null
  private var lastPositionAndExtent: PositionAndExtent = null

  /**
   * Created on first access; the subscription that drives the model starts at that point.
   */
  lazy val boundedRangeModel = {
    val boundedRangeModel = new DefaultBoundedRangeModel()
    boundedRangeModel.setRangeProperties(
      /* value = */  scrollBarResolution.minimum.toInt,
      /* extent = */ scrollBarResolution.minimum.toInt + 1, scrollBarResolution.minimum.toInt, scrollBarResolution.maximum.toInt, false)
    ((inputVisibleRangeSource.filter(_ != lastOutputVisibleRange)
      .dumpOnEach("boundedRange: Input visible", dontDumpDebug)
      combineLatest
      totalRangeSource.dumpOnEach("boundedRange: total", dontDumpDebug))
      map {
      case (inputVisibleRange, totalRange) => recomputePositionAndExtent(inputVisibleRange, totalRange, boundedRangeModel)
    })
      .dumpOnEach("boundedRange: newPositionAndExtent", dontDumpDebug)
      .observeOn(productionSchedulerProvider.swing)
      .onBackpressureDrop
      .subscribe({
      (newPositionAndExtent: PositionAndExtent) =>
        // Remembered before the update so the change event it fires is filtered out of the output
        // stream.
        lastPositionAndExtent = newPositionAndExtent
        boundedRangeModel.setRangeProperties(
          /* value = */  newPositionAndExtent.position,
          /* extent = */ newPositionAndExtent.extent, scrollBarResolution.minimum.toInt, scrollBarResolution.maximum.toInt, false)
    }, NonFailingSubscribeErrorHandler)
    boundedRangeModel
  }

  /**
   * Accessing this also forces boundedRangeModel; share lets all subscribers use one pipeline.
   */
  lazy val outputVisibleRangeSource = {
    val positionAndExtentSubject = Subject[PositionAndExtent]
    boundedRangeModel.addChangeListener(new ChangeListener {
      override def stateChanged(e: ChangeEvent): Unit = {
        // Fires for programmatic updates as well as user scrolling.
        positionAndExtentSubject.onNext(PositionAndExtent(boundedRangeModel.getValue, boundedRangeModel.getExtent))
      }
    })
    // serialize keeps the subject's onNext calls in order; distinctUntilChanged drops repeated
    // values.
    val boundedRangeValuesSource = positionAndExtentSubject.serialize.onBackpressureDrop.distinctUntilChanged
    val unionTotalRangeSource =
      ((totalRangeSource.dumpOnEach("output visible: Total", dontDumpDebug)
        combineLatest
        inputVisibleRangeSource.filter(_ != lastOutputVisibleRange).dumpOnEach("output visible: Input Visible", dontDumpDebug))
        map { x => x._1 union x._2 })
        .dumpOnEach("output visible: new union total", dontDumpDebug)
    (unionTotalRangeSource.combinedWithLatestFrom(boundedRangeValuesSource.filter(_ != lastPositionAndExtent).dumpOnEach("output visible: boundedRangeValues", dontDumpDebug))
      map {
      case (totalRange, boundedRangeValues) =>
        val newVisibleRange = recomputeVisibleRange(boundedRangeValues, totalRange)
        // Stored so the input filters ignore this range when it comes back as input.
        lastOutputVisibleRange = newVisibleRange
        newVisibleRange
    })
      .dumpOnEach("output visible: new range", dontDumpDebug)
      .onBackpressureDrop
      .share
  }

  private def recomputePositionAndExtent(visibleRange: DataRange, totalRange: DataRange, boundedRangeModel: BoundedRangeModel): PositionAndExtent = {
    val (resultMin, resultMax) = {
      def visibleValue(x: Double) =
        (totalRange union visibleRange).translatePositionToPositionOn(x, scrollBarResolution)
      // lo is clamped to at least the scale minimum.
      val lo = visibleValue(visibleRange.minimum) max scrollBarResolution.minimum
      // Forces an extent of at least 1: if lo is 10 and the mapped maximum is 10, hi becomes 11.
      val hi = (visibleValue(visibleRange.maximum) max (lo + 1)) min scrollBarResolution.maximum
      // In reverse mode both ends are mirrored and swapped, so the smaller value stays first.
      if (!reverseDirection) {
        (lo, hi)
      } else {
        (scrollBarResolution.symmetricValue(hi), scrollBarResolution.symmetricValue(lo))
      }
    }
    // Extent is the span between the ends, and fractions are truncated.
    PositionAndExtent((resultMin).toInt, (resultMax - resultMin).toInt)
  }

  /**
   * Inverse of recomputePositionAndExtent: maps scroll units back onto totalRange, which is the
   * union range here.
   */
  private def recomputeVisibleRange(rangeValues: PositionAndExtent, totalRange: DataRange): DataRange = {
    def totalValue(x: Double) = scrollBarResolution.translatePositionToPositionOn(x, totalRange)
    val (resultMin, resultMax) = {
      val lo = totalValue(rangeValues.position)
      val hi = totalValue(rangeValues.position + rangeValues.extent)
      if (!reverseDirection) {
        (lo, hi)
      } else {
        (totalRange.symmetricValue(hi), totalRange.symmetricValue(lo))
      }
    }
    DataRange(resultMin, resultMax)
  }

  case class PositionAndExtent(position: Int, extent: Int)

}
