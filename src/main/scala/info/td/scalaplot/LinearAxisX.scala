/*
 * Linear x axis whose axisCopy shares the same screen bounds source.
 */
package info.td.scalaplot

import rx.lang.scala.Observable

class LinearAxisX(override val screenBoundsSource: Observable[ScreenRectangle])
  extends AxisX with LinearAxis {
  def axisCopy = new LinearAxisX(screenBoundsSource)
}
