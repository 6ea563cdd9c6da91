/*
 * Singleton state meaning no drag or zoom rectangle is active.
 */
package info.td.scalaplot.plotcontroller

case object NoActionInProgress extends ActionInProgress
