/*
 * Supplies the text boxes; their x values set the x bounds, and they add no y bounds.
 */
package info.td.scalaplot.plotparts

import info.td.scalaplot.DataRange

abstract class HorizontalTextBoxPlotPartDataProvider extends PlotPartDataProvider {
  // virtual methods
  def textBoxes: Seq[HorizontalTextBox]

  /**
   * An empty box list yields DataRange.invalid.
   */
  override def dataBoundsX: DataRange = textBoxes.map(_.xDataValue).foldLeft(DataRange.invalid)
  { case (range, x) => range union x }

  override def dataBoundsYAt(range: DataRange): DataRange = DataRange.invalid
}
