package com.mitaria.das.specs

import com.mitaria.das.{DisplayUnitsPo, PlotPo}

/**
 * A plot of a figure. An empty axis name hides the axis, a single space hides only its label.
 */
trait PlotDescriptor {
  def xName: String

  def yName: String

  def xUnit: DisplayUnit

  def yUnit: DisplayUnit

  def xAxisDescriptor: AxisDescriptor

  def drawLegend: Boolean

  /** The translated name followed by the unit, e.g. "Distance [km]"; no brackets without a unit. */
  def localizedXLabel(plotPo: PlotPo, displayUnitsPo: DisplayUnitsPo): String = localizedLabel(xName, xUnit, plotPo, displayUnitsPo)

  def localizedYLabel(plotPo: PlotPo, displayUnitsPo: DisplayUnitsPo): String = localizedLabel(yName, yUnit, plotPo, displayUnitsPo)

  private def localizedLabel(name: String, unit: DisplayUnit, plotPo: PlotPo, displayUnitsPo: DisplayUnitsPo): String =
    plotPo.t(name) + (if (unit.id.isEmpty) "" else s" [${unit.localizedName(displayUnitsPo)}]")
}

case class XYPlotDescriptor(
  xName: String,
  yName: String,
  xUnit: DisplayUnit,
  yUnit: DisplayUnit,
  signalDescriptors: Seq[SignalDescriptor],
  xAxisDescriptor: AxisDescriptor = LinearAxisDescriptor,
  drawLegend: Boolean = true
) extends PlotDescriptor
