/*
 * Linear y axis whose axisCopy shares the same screen bounds source.
 */
package info.td.scalaplot

import rx.lang.scala.Observable

class LinearAxisY(override val screenBoundsSource: Observable[ScreenRectangle])
  extends AxisY with LinearAxis {
  def axisCopy = new LinearAxisY(screenBoundsSource)
}
