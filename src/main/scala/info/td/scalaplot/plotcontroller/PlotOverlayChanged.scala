/*
 * Event value naming the plot whose controller overlay has changed.
 */
package info.td.scalaplot.plotcontroller

import info.td.scalaplot.Plot

case class PlotOverlayChanged(plot: Plot)
