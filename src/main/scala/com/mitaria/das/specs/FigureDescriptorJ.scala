/*
 * Parses a configuration string into figure descriptors with upickle, using the imported implicit
 * readers for colors, alignments, axes and units.
 */
package com.mitaria.das.specs

import com.mitaria.das.UPickleExtensions
import com.mitaria.das.UPickleExtensions.{color2Reader, horizontalAlignment2Reader, verticalAlignment2Reader}
import com.mitaria.das.specs.AxisDescriptor.{axisDescriptor2Reader, axisDescriptor2Writer}
import com.mitaria.das.specs.DisplayUnit.displayUnit2Reader
import upickle.default._
import info.td.common.WithMessages

object FigureDescriptorJ {

  /**
   * The guarded read yields an optional sequence, and a missing value becomes an empty sequence.
   */
  def readFigures(config: String, errorString: => String): WithMessages[Seq[FigureDescriptor]] =
    UPickleExtensions.catchReadErrors(read[Seq[FigureDescriptor]](config), errorString).map(_.getOrElse(Seq.empty))

}
