/*
 * Model wrapping a single observable stream of distance values for a cursor plot.
 */
package com.mitaria.das.gui.swing.plots

import info.td.mv.Model
import rx.lang.scala.Observable

case class HorizontalPlotWithCursorModel(
                                  distanceSource: Observable[Double]
                                  ) extends Model {

}
