package info.td.scalaplot

import java.awt.geom.Rectangle2D

/**
 * A rectangle on the screen given by two opposite corners in any order. Screen y grows
 * downwards, so bottom is never less than top.
 */
case class ScreenRectangle(x1: Double, y1: Double, x2: Double, y2: Double) {
  val left: Double = x1 min x2
  val right: Double = x1 max x2
  val top: Double = y1 min y2
  val bottom: Double = y1 max y2

  def width: Double = right - left

  def height: Double = bottom - top

  /** Both edges count as inside. */
  def isHorizontalHit(x: Double): Boolean = x >= left && x <= right

  def isVerticalHit(y: Double): Boolean = y >= top && y <= bottom

  def isHit(point: ScreenPoint): Boolean = isHorizontalHit(point.x) && isVerticalHit(point.y)

  /**
   * Rectangles that do not overlap give an empty rectangle (zero width or height) at the edge of
   * this one.
   */
  def intersection(other: ScreenRectangle): ScreenRectangle = {
    val newLeft = left max other.left
    val newTop = top max other.top
    new ScreenRectangle(newLeft, newTop, (right min other.right) max newLeft, (bottom min other.bottom) max newTop)
  }

  /**
   * Each amount moves that edge outwards; a negative amount moves it inwards. For example,
   * expanded(-40, 0, 0, -20) leaves 40 pixels free on the left and 20 at the bottom.
   */
  def expanded(leftAmount: Double, topAmount: Double, rightAmount: Double, bottomAmount: Double): ScreenRectangle =
    new ScreenRectangle(left - leftAmount, top - topAmount, right + rightAmount, bottom + bottomAmount)

  /**
   * Splits the height into `parts` equal rows and returns rows fromPart until untilPart, counted
   * from the top: verticalSplit(0, 5, 4) is the upper four fifths.
   */
  def verticalSplit(fromPart: Int, parts: Int, untilPart: Int): ScreenRectangle =
    new ScreenRectangle(left, top + height * fromPart / parts, right, top + height * untilPart / parts)

  /** The single row fromPart of `parts` equal rows. */
  def verticalSplit(fromPart: Int, parts: Int): ScreenRectangle = verticalSplit(fromPart, parts, fromPart + 1)

  /** The whole pixels inside the rectangle, for filling. */
  def snappedForFillInside: Rectangle2D = {
    val (snappedLeft, snappedTop) = (math.round(left), math.round(top))
    new Rectangle2D.Double(snappedLeft, snappedTop, math.round(right) - snappedLeft, math.round(bottom) - snappedTop)
  }

  /** The outline through the centers of the outermost pixels, so a 1 pixel stroke stays inside. */
  def snappedForDrawInside: Rectangle2D = {
    val fill = snappedForFillInside
    new Rectangle2D.Double(fill.getX + 0.5, fill.getY + 0.5, (fill.getWidth - 1) max 0, (fill.getHeight - 1) max 0)
  }
}

object ScreenRectangle {
  def apply(corner1: ScreenPoint, corner2: ScreenPoint): ScreenRectangle =
    new ScreenRectangle(corner1.x, corner1.y, corner2.x, corner2.y)
}
