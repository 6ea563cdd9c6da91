/*
 * Common type for the computer's states: a line being built or a waiting object.
 */
package info.td.scalaplot.plotparts

private[plotparts] abstract class MaybeConnectedLineInProgress
