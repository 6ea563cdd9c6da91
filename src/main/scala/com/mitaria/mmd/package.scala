package com.mitaria

import com.mitaria.das.CommonDASPackageObject
import com.mitaria.mmd.specs.MMDSpecs
import info.td.common.gettext._

/**
 * MMD and Skokan share one translation catalogue, named after MMD's id.
 */
package object mmd extends CommonDASPackageObject {

  class MMDPo(body: Map[PoKey, Array[String]]) extends Po(body, true)
  /**
   * Lazy, so the translation bundle is loaded on first access rather than when the package object
   * is initialised.
   */
  lazy val mmdPo: MMDPo = loadPo(MMDSpecs.id, bundle => new MMDPo(bundle))
}
