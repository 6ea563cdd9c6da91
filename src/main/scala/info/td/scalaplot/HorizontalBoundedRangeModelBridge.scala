/*
 * Scroll-bar bridge that maps ranges without reversing their direction.
 */
package info.td.scalaplot

import rx.lang.scala.Observable

class HorizontalBoundedRangeModelBridge(inputVisibleRangeSource: Observable[DataRange], totalRangeSource: Observable[DataRange])
  extends BoundedRangeModelBridge(inputVisibleRangeSource, totalRangeSource, reverseDirection = false)
