/*
 * Joins the horizontal axis with the mirrored logarithmic mapping.
 */
package info.td.scalaplot

import rx.lang.scala.Observable

class MirroredLogAxisX(override val screenBoundsSource: Observable[ScreenRectangle]) extends AxisX with MirroredLogAxis {
  /**
   * Копия данной оси.
   */
  def axisCopy = new MirroredLogAxisX(screenBoundsSource)
}
