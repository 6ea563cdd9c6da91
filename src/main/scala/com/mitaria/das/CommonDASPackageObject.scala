package com.mitaria.das

import info.td.common.gettext.Po
import info.td.common.gettext.PoLoader.PoDomain
import info.td.common.gettext.PoKey
import info.td.common.gettext.PoLoader
import com.typesafe.scalalogging.LazyLogging
import info.td.common.WithMessages

/**
 * Common helper methods.
 */
class CommonDASPackageObject extends LazyLogging {
  /**
   * Loads the given po file, logs all messages that occur during loading and
   * returns an instance of a subclass of Po as defined by the constructor.
   */
  def loadPo[POClass <: Po](poName: String, constructor: Map[PoKey, Array[String]] => POClass): POClass = {
    val poWithMessages: WithMessages[Po] = PoLoader.load(PoDomain(poName), caseSensitive = true)

    poWithMessages.messages.foreach(_.log(logger))
    constructor(poWithMessages.value.body)
  }
}
