package info.td.scalaplot.plotparts

import info.td.scalaplot.VerticalAlignment
import info.td.scalaplot.utils._

/** encapsulates Banner data & format information text box, that can be displayed on a Plot */
case class HorizontalTextBox(text: RichStringWithBackground, xDataValue: Double,
                             alignment: HorizontalTextBoxAlignment = HorizontalTextBoxAlignment(VerticalAlignment.bottom, 30))
