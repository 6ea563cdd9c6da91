/*
 * State meaning the next valid point starts an unjoined line.
 */
package info.td.scalaplot.plotparts

private[plotparts] case object WaitingForDisjointLine extends MaybeConnectedLineInProgress
