package info.td.common

import com.typesafe.scalalogging.LazyLogging
import info.td.common.gettext.{EmptyPo, Po, PoLoader}
import info.td.common.gettext.PoLoader.PoDomain

/**
 * The translations of this library's own strings, from the catalogue "info.td.common.po".
 */
object i18n extends LazyLogging {
  /**
   * Set while the catalogue loads: PoLoader reads it through FileUtils, which words its read errors through tf,
   * and those come back untranslated instead of loading the catalogue again.
   */
  @volatile private var loading = false

  private lazy val po: Po = {
    loading = true
    try {
      val poWithMessages = PoLoader.load(PoDomain("info.td.common"))
      poWithMessages.messages.foreach(_.log(logger))
      poWithMessages.value
    } finally loading = false
  }

  private def catalogue: Po = if (loading) EmptyPo(false) else po

  def t(msgid: String): String = catalogue.t(msgid)

  def tf(msgid: String, args: Any*): String = catalogue.tf(msgid, args: _*)

  def tc(context: String)(msgid: String): String = catalogue.tc(context, msgid)
}
