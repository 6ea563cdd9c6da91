package info.td.common

import com.typesafe.scalalogging.LazyLogging
import info.td.common.gettext.{EmptyPo, Po, PoLoader}
import info.td.common.gettext.PoLoader.PoDomain

/**
 * The translations of this library's own strings, from the catalogue "info.td.common.po".
 */
object i18n extends LazyLogging {
  /**
   * Set, on the loading thread only, while the catalogue loads: PoLoader reads it through
   * FileUtils, which words its read errors through tf, and those come back untranslated instead of
   * loading the catalogue again.
   */
  private val loading = new ThreadLocal[Boolean] {
    override def initialValue(): Boolean = false
  }

  private lazy val po: Po = {
    loading.set(true)
    try {
      val poWithMessages = PoLoader.load(PoDomain("info.td.common"))
      poWithMessages.messages.foreach(_.log(logger))
      poWithMessages.value
    } finally loading.set(false)
  }

  private def catalogue: Po = if (loading.get) EmptyPo(false) else po

  def t(msgid: String): String = catalogue.t(msgid)

  def tf(msgid: String, args: Any*): String = catalogue.tf(msgid, args: _*)

  def tc(context: String)(msgid: String): String = catalogue.tc(context, msgid)
}
