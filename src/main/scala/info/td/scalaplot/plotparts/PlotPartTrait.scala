package info.td.scalaplot.plotparts

import java.awt.Graphics2D
import info.td.scalaplot._
import info.td.scalaplot.utils.RichString
import rx.lang.scala.Observable

/**
 * Contract for a plot layer that paints itself, draws a legend entry, answers picks and reports
 * data changes.
 */
trait PlotPartTrait {

  def dataProvider: PlotPartDataProvider

  def plotTitle: RichString

  /**
   * Paints the whole content of the plot part.
   */
  def paintPlotPart(g: Graphics2D)

  /**
   * PlotPart implements this by delegating to paintPlotPart.
   */
  def paintComponent(g: Graphics2D)

  /**
   * Paints an example of the content of this PlotPart.
   *
   * @param g
   * @param referencePoint upper left point of the legend part
   * @return the point past the painted legend part
   */
  def plotLegendPart(g: Graphics2D, referencePoint: ScreenPoint): ScreenPoint

  /**
   * Pick the item of the plot at the screen point `where`.
   *
   * @param where point at which to pick
   */
  def pick(where: ScreenPoint)(implicit valueFormatterLocale: ValueFormatterLocale) : Option[PickInfo]

  /**
   * Emits whenever the part's data changes, carrying the part itself.
   */
  def changedSource: Observable[PlotPartChanged]
}
