/*
 * Range of screen coordinates, which AbstractRange allows to be descending, for example minimum
 * 100 and maximum 0.
 */
package info.td.scalaplot

case class ScreenRange(override val minimum: Double, override val maximum: Double) extends AbstractRange {
  /**
   * Makes inherited union, map and expandBy build ScreenRange objects at runtime.
   */
  override def newInstance(minimum: Double, maximum: Double) = {
    new ScreenRange(minimum, maximum)
  }
}
