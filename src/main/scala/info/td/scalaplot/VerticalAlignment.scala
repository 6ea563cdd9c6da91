/*
 * Closed set of three vertical placements (top, center, bottom), so matches on it can be checked
 * as exhaustive.
 */
package info.td.scalaplot

sealed abstract class VerticalAlignment
object VerticalAlignment {
  final case object top extends VerticalAlignment
  final case object center extends VerticalAlignment
  final case object bottom extends VerticalAlignment
}
