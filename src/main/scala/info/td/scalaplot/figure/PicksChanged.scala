/*
 * Carries a sequence of pick infos as a single message value.
 */
package info.td.scalaplot.figure

import info.td.scalaplot.PickInfo

case class PicksChanged(picks: Seq[PickInfo])
