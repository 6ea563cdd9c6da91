/*
 * Feeds DXF line segments to an XY plot as a flat point series, caching the latest list so the
 * index-based accessors can read it.
 */
package com.mitaria.krtek.gui.swing

import info.td.scalaplot.plotparts.XYPlotPartDataProvider
import com.mitaria.das.dxfparser.DXFParser.Line
import rx.lang.scala.Observable

/**
 * Each line is drawn as three points: its start, its end and a NaN gap.
 */
abstract class DXFLinesXYPlotPartDataProvider(
        _linesSource: Observable[Seq[Line]]
    ) extends XYPlotPartDataProvider {

  private[this] var lines = Seq.empty[Line]

  def numberOfPoints: Int = lines.size * 3

  def xValue(index: Int): Double = index % 3 match {
    case 0 => lines(index / 3).x1
    case 1 => lines(index / 3).x2
    case 2 => Double.NaN
  }

  def yValue(index: Int): Double = index % 3 match {
    case 0 => lines(index / 3).y1
    case 1 => lines(index / 3).y2
    case 2 => Double.NaN
  }

  /**
   * The cache only changes while this stream is subscribed; equal consecutive lists are dropped.
   */
  def linesSource = _linesSource.distinctUntilChanged
                    .doOnEach { lines = _ }
}
