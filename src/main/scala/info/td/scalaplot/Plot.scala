package info.td.scalaplot

import java.awt.{Color, Graphics2D}

import info.td.scalaplot.axispainter.{AxisXPainter, AxisYPainter, LinearAxisXPainter, LinearAxisYPainter}
import info.td.scalaplot.plotparts.{PlotPartChanged, PlotPartTrait}
import info.td.scalaplot.utils.RichString
import rx.lang.scala.Observable
import rx.lang.scala.subjects.ReplaySubject

/**
 * One plot: its axes, their painters and labels, and the plot parts drawn in its data area.
 * screenBoundsSource gives the whole area of the plot; it should replay its latest value to new
 * subscribers. The axes and painters are created on first use, so subclasses may build them from
 * their own state.
 */
class Plot(screenBoundsSource: Observable[ScreenRectangle]) {
  private var plotParts = Vector.empty[PlotPartTrait]
  private val addedPartsSubject = ReplaySubject[PlotPartTrait]()

  def screenPlotBoundsSource: Observable[ScreenRectangle] = screenBoundsSource

  /** The data area: the plot bounds less room for the axis labels. */
  def screenDataBoundsSource: Observable[ScreenRectangle] = screenPlotBoundsSource.map(_.expanded(-60, -10, -10, -30))

  @volatile private var latestScreenPlotBounds = new ScreenRectangle(0, 0, 0, 0)
  @volatile private var latestScreenDataBounds = new ScreenRectangle(0, 0, 0, 0)
  private lazy val screenBoundsSubscriptions = Seq(
    screenPlotBoundsSource.subscribe(latestScreenPlotBounds = _),
    screenDataBoundsSource.subscribe(latestScreenDataBounds = _))

  def screenPlotBounds: ScreenRectangle = { screenBoundsSubscriptions; latestScreenPlotBounds }

  def screenDataBounds: ScreenRectangle = { screenBoundsSubscriptions; latestScreenDataBounds }

  lazy val axisX: AxisX = createAxisX(screenDataBoundsSource)
  lazy val axisY: AxisY = createAxisY(screenDataBoundsSource)
  lazy val axisXPainter: AxisXPainter = createAxisXPainter()
  lazy val axisYPainter: AxisYPainter = createAxisYPainter()

  protected def createAxisX(screenBoundsSource: Observable[ScreenRectangle]): AxisX = new LinearAxisX(screenBoundsSource)

  protected def createAxisY(screenBoundsSource: Observable[ScreenRectangle]): AxisY = new LinearAxisY(screenBoundsSource)

  protected def createAxisXPainter(): AxisXPainter = new LinearAxisXPainter(this)

  protected def createAxisYPainter(): AxisYPainter = new LinearAxisYPainter(this)

  def xLabel: RichString = new RichString("")

  def yLabel: RichString = new RichString("")

  def addPlotPart(plotPart: PlotPartTrait): Unit = {
    plotParts :+= plotPart
    addedPartsSubject.onNext(plotPart)
  }

  def parts: Seq[PlotPartTrait] = plotParts

  /** Changes of every part, including parts added later. */
  def plotPartsChangedSource: Observable[PlotPartChanged] = addedPartsSubject.flatMap(_.changedSource)

  def screenPoint(dataPoint: DataPoint): ScreenPoint = ScreenPoint(axisX.screenValue(dataPoint.x), axisY.screenValue(dataPoint.y))

  def dataPoint(screenPoint: ScreenPoint): DataPoint = DataPoint(axisX.dataValue(screenPoint.x), axisY.dataValue(screenPoint.y))

  /** The union of the valid ranges; None when there is none. */
  private def unionOfValid(ranges: Seq[DataRange]): Option[DataRange] = ranges.filter(_.isValidDataRange).reduceOption(_ union _)

  def totalXDataRange: Option[DataRange] = unionOfValid(parts.map(_.dataProvider.dataBoundsX))

  def totalYDataRange: Option[DataRange] = unionOfValid(parts.map(_.dataProvider.dataBoundsY))

  /** Y range of the data whose x lies in xDataRange. */
  def yDataRangeAt(xDataRange: DataRange): Option[DataRange] = unionOfValid(parts.map(_.dataProvider.dataBoundsYAt(xDataRange)))

  /** The legend entries of the parts, one below the other, at the top left of the data area. */
  def drawLegend(g: Graphics2D) {
    val start = ScreenPoint(screenDataBounds.left + 5, screenDataBounds.top + 5)
    parts.foldLeft(start) { (point, part) => ScreenPoint(start.x, part.plotLegendPart(g, point).y) }
  }

  /**
   * Paints the data area, the parts, the axes with their ticks, the labels and the legend. The
   * y label runs upwards along the left edge of the plot.
   */
  def paint(g: Graphics2D, valueFormatterLocale: ValueFormatterLocale) {
    val (plotBounds, dataBounds) = (screenPlotBounds, screenDataBounds)
    g.setColor(Color.WHITE)
    g.fill(dataBounds.snappedForFillInside)
    parts.foreach(_.paintComponent(g))
    axisXPainter.paint(g, valueFormatterLocale)
    axisYPainter.paint(g, valueFormatterLocale)
    g.setColor(Color.BLACK)
    g.draw(dataBounds.snappedForDrawInside)
    xLabel.drawAt(g, (dataBounds.left + dataBounds.right) / 2, plotBounds.bottom - 2, HorizontalAlignment.center, VerticalAlignment.bottom)
    val transform = g.getTransform
    g.rotate(-math.Pi / 2)
    yLabel.drawAt(g, -(dataBounds.top + dataBounds.bottom) / 2, plotBounds.left + 2, HorizontalAlignment.center, VerticalAlignment.top)
    g.setTransform(transform)
    drawLegend(g)
  }
}
