/*
 * Bases a scalaplot Plot's axes, labels, margins and legend on a PlotDescriptor that a subclass
 * supplies. The x and y names in the descriptor decide whether each axis is painted and whether
 * its bold localized label is shown. The same flags set how far the data area is inset from the
 * plot bounds. The x-axis descriptor chooses both the axis class and its painter.
 */
package com.mitaria.das.gui.swing.plots

import info.td.scalaplot._
import info.td.scalaplot.plotparts.PlotPartChanged
import info.td.scalaplot.utils._
import info.td.scalaplot.axispainter.{AxisXPainter, DigitChangeAxisXPainter, LinearAxisXPainter, NullAxisXPainter, NullAxisYPainter}
import com.mitaria.das._
import com.mitaria.das.specs._
import rx.lang.scala.Observable
import java.awt.{Font, Graphics2D}

abstract class DASPlot(screenBoundsSource : Observable[ScreenRectangle]) extends Plot(screenBoundsSource) {
  private var plotParts = Seq.empty[DASPlotPart]

  def plotPo : PlotPo
  def displayUnitsPo : DisplayUnitsPo

  override def xLabel : RichString = RichString(if (shouldDisplayXAxisName) {plotDescriptor.localizedXLabel(plotPo, displayUnitsPo)} else {""}, FontProperties(style = Font.BOLD))
  override def yLabel : RichString = RichString(if (shouldDisplayYAxisName) {plotDescriptor.localizedYLabel(plotPo, displayUnitsPo)} else {""}, FontProperties(style = Font.BOLD))

  def dasPlotParts : Seq[DASPlotPart] = plotParts

  /**
   * Stores the parts for dasPlotParts and registers each one with the plot through addPlotPart, in
   * the given order.
   */
  def setDASPlotParts(_plotParts : Seq[DASPlotPart]) {
    plotParts = _plotParts
    plotParts.foreach {plotPart =>
      addPlotPart(plotPart)
    }
  }

  def plotDescriptor : PlotDescriptor
  def shouldDisplayXAxis : Boolean = plotDescriptor.xName.nonEmpty
  def shouldDisplayYAxis : Boolean = plotDescriptor.yName.nonEmpty
  /**
   * An empty name hides the axis, while a single-space name keeps the axis and hides only its
   * label.
   */
  def shouldDisplayXAxisName : Boolean = (shouldDisplayXAxis && plotDescriptor.xName != " ")
  def shouldDisplayYAxisName : Boolean = (shouldDisplayYAxis && plotDescriptor.yName != " ")

  override def screenDataBoundsSource: Observable[ScreenRectangle] = {
    // The x pair makes room for the y axis: 60 with its label, 40 for the axis alone, and none
    // when hidden.
    val xBounds = (shouldDisplayYAxis, shouldDisplayYAxisName) match {
      case (true, true) => (-60:Int, -1:Int)
      case (false, false) => (0, -1)
      case _ => (-40, -1)
    }
    // Likewise, the y pair leaves 30 for the x axis with its label, 20 for the axis alone, and 0
    // when hidden.
    val yBounds = (shouldDisplayXAxis, shouldDisplayXAxisName) match {
      case (true, true) => (0, -30)
      case (false, false) => (0, 0)
      case _ => (0, -20)
    }

    screenPlotBoundsSource.map {_.expanded(xBounds._1, yBounds._1, xBounds._2, yBounds._2)}
  }

  override protected def createAxisYPainter = {
    shouldDisplayYAxis match {
      case true => super.createAxisYPainter
      case _ => NullAxisYPainter
    }
  }

  /**
   * A descriptor not listed in this match raises MatchError.
   */
  override protected def createAxisX(screenBoundsSource : Observable[ScreenRectangle]): AxisX = {
    plotDescriptor.xAxisDescriptor match {
      case LinearAxisDescriptor => new LinearAxisX(screenBoundsSource)
      case MirroredLinearAxisDescriptor => new MirroredLinearAxisX(screenBoundsSource)
      case MirroredLogAxisDescriptor => new MirroredLogAxisX(screenBoundsSource)
    }
  }

  /**
   * Both linear descriptors share the linear painter. A hidden x axis gets the null painter
   * whatever its descriptor.
   */
  override protected def createAxisXPainter: AxisXPainter = {
    shouldDisplayXAxis match {
      case true => {
        plotDescriptor.xAxisDescriptor match {
          case LinearAxisDescriptor | MirroredLinearAxisDescriptor => new LinearAxisXPainter(this)
          case MirroredLogAxisDescriptor => new DigitChangeAxisXPainter(this)
        }
      }
      case _ => NullAxisXPainter
    }
  }

  override def drawLegend(g: Graphics2D) {
    if (plotDescriptor.drawLegend) {
      super.drawLegend(g)
    }
  }

  /**
   * Reports no part changes, since the returned source completes without emitting.
   */
  override def plotPartsChangedSource : Observable[PlotPartChanged] = Observable.empty
}
