/*
 * Common base for plot parts. It maps data provider changes to PlotPartChanged events for this
 * part, dropping events under backpressure. It also gives defaults: an empty title, no pick
 * result, and painting through paintPlotPart.
 */
package info.td.scalaplot.plotparts

import java.awt.Graphics2D
import info.td.scalaplot._
import info.td.scalaplot.utils.{RichString, ValueFormatter}

abstract class PlotPart extends PlotPartTrait {

  def dataProvider: PlotPartDataProvider

  def changedSource = dataProvider.changedSource.map(_ => PlotPartChanged(this)).onBackpressureDrop

  def plotTitle: RichString = new RichString("")

  def strValue(value: Double)(implicit valueFormatterLocale: ValueFormatterLocale) = {
    ValueFormatter.valueString(value, 5)(valueFormatterLocale)
  }

  def pick(where: ScreenPoint)(implicit valueFormatterLocale: ValueFormatterLocale) : Option[PickInfo] = {
    None
  }

  def paintComponent(g: Graphics2D) = {
		paintPlotPart(g)
	}

}
