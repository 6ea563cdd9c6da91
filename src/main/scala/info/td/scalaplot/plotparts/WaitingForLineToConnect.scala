/*
 * State meaning the next valid point starts a line joined to the previous one.
 */
package info.td.scalaplot.plotparts

private[plotparts] case object WaitingForLineToConnect extends MaybeConnectedLineInProgress
