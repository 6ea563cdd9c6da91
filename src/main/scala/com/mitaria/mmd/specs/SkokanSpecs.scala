/*
 * Fixes Skokan's id, translated name, testing server port and its twist and alignment figures.
 */
package com.mitaria.mmd.specs

import com.mitaria.mmd._

object SkokanSpecs extends AbstractMMDSpecs {
  def id = "skokan"

  def applicationName = mmdPo.t("Skokan - Track measurement")

  def defaultMeasurementTestingServerPort = 12355

  def figureIds = Seq("twist", "alignment")
}
