/*
 * Pairs a vertical anchor with a pixel offset for placing a text box.
 */
package info.td.scalaplot.plotparts

import info.td.scalaplot.VerticalAlignment

case class HorizontalTextBoxAlignment(alignment: VerticalAlignment, pixelsDistance: Int)
