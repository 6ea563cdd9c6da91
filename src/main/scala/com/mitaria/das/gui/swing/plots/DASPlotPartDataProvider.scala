/*
 * Turns the Boolean update stream into change notices by passing on only true values as Unit
 * events.
 */
package com.mitaria.das.gui.swing.plots

import info.td.scalaplot.plotparts._
import rx.lang.scala.Observable

trait DASPlotPartDataProvider extends PlotPartDataProvider {
  protected[this] def dataUpdatesSource : Observable[Boolean]
  def changedSource : Observable[Unit] = dataUpdatesSource.filter(_ == true).map{ case _ => Unit}
}
