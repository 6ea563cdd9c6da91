/*
 * Fixes MMD's id, translated name, testing server port and two live figures.
 */
package com.mitaria.mmd.specs

import com.mitaria.mmd._

object MMDSpecs extends AbstractMMDSpecs {
  def id = "mmd"

  def applicationName = mmdPo.t("MMD - Track measurement")

  def defaultMeasurementTestingServerPort = 12345

  def figureIds = Seq("gauge", "cant")
}
