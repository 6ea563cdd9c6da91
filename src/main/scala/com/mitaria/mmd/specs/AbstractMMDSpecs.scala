package com.mitaria.mmd.specs

import java.util.Locale

import com.mitaria.das.protobuf.SignalSpec
import com.mitaria.das.specs.{DASSpecs, HasConnectToMeasurementCore, SnakesFigureDescriptor}
import info.td.scalaplot.ValueFormatterLocale

/**
 * What MMD and Skokan share: both measure against a measurement core and show the snakes figures
 * named by figureIds, one below the other, while measuring. The figures come from the figure
 * descriptors file of the program's settings; the signals requested are those of the figures.
 */
abstract class AbstractMMDSpecs extends DASSpecs with HasConnectToMeasurementCore {

  //set number formatting to US (decimal separator dot)
  implicit val valueFormatterLocale = new ValueFormatterLocale(Locale.US)

  /** The ids of the snakes figures of the live plot, from the top. */
  def figureIds: Seq[String]

  /** A figure missing from the descriptors file is left out. */
  lazy val snakesFigureDescriptors: Seq[SnakesFigureDescriptor] = figureIds.flatMap(figureDescriptor[SnakesFigureDescriptor])

  override lazy val allSignalSpecs: Seq[SignalSpec] = snakesFigureDescriptors.flatMap(descriptor => snakesSignalSpecsFrom(Some(descriptor)))
}
