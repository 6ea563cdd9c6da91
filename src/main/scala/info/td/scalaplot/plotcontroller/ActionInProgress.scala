/*
 * Base type for the controller's current mouse action, shown in the overlay.
 */
package info.td.scalaplot.plotcontroller

class ActionInProgress {}
