/*
 * Holds one pixel column's vertical extent: a fixed x, a y range widened point by point, and
 * whether it joins the previous line.
 */
package info.td.scalaplot.plotparts

private[plotparts] final class MaybeConnectedLine(val x: Double, y: Double, val isConnectedToPreviousLine: Boolean) extends MaybeConnectedLineInProgress {
  var minimumY: Double = y
  var maximumY: Double = y

  def extendWithPoint(y: Double): Unit = {
    if (y < minimumY) minimumY = y
    if (y > maximumY) maximumY = y
  }

  override def toString: String = s"MaybeConnectedLine ($x, $minimumY - $maximumY)"
}
