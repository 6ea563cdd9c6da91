/*
 * Closed set of three horizontal placements (left, center, right), so matches on it can be checked
 * as exhaustive.
 */
package info.td.scalaplot

sealed abstract class HorizontalAlignment
object HorizontalAlignment {
  final case object left extends HorizontalAlignment
  final case object center extends HorizontalAlignment
  final case object right extends HorizontalAlignment
}
