/*
 * Joins the horizontal axis with the mirrored linear mapping.
 */
package info.td.scalaplot

import rx.lang.scala.Observable

class MirroredLinearAxisX(override val screenBoundsSource: Observable[ScreenRectangle])
  extends AxisX with MirroredLinearAxis {
  /**
   * Копия данной оси.
   */
  def axisCopy = new MirroredLinearAxisX(screenBoundsSource)
}
