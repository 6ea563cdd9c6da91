package com.mitaria.das.specs

/** The plot of an iso figure: x along the track, y across it, the values coloured by the palette. */
case class IsoPlotDescriptor(
  xName: String,
  yName: String,
  xUnit: DisplayUnit,
  yUnit: DisplayUnit,
  palette: PaletteDescriptor,
  xAxisDescriptor: AxisDescriptor = LinearAxisDescriptor,
  drawLegend: Boolean = false
) extends PlotDescriptor
