/*
 * Pairs the x and y data ranges of one remembered zoom state.
 */
package info.td.scalaplot.plotcontroller

import info.td.scalaplot.DataRange

case class ZoomSetting(xBounds: DataRange, yBounds: DataRange)
