/*
 * Event naming the plot part whose data changed, emitted by PlotPart.changedSource.
 */
package info.td.scalaplot.plotparts

case class PlotPartChanged(plotPart: PlotPart)
