package info.td.common.gettext

import java.io._
import java.util.Locale

import com.typesafe.scalalogging.LazyLogging
import info.td.common.WithMessages
import info.td.common.file.FileUtils._
import info.td.common.ui.UIMessage

object PoLoader extends LazyLogging {

  case class PoDomain(domain: String)

  /**
   * Read once when the object is initialised, so later changes to the default locale do not change
   * which file is loaded.
   */
  private val locale = Locale.getDefault

  // TODO add possibility to parse from supplied PO file content
  // TODO (i.e. load translation from Java resources)
  def load(path: File, caseSensitive: Boolean): WithMessages[Po] = {
    try {
      // get throws if the file cannot be read, and the catch below turns that into the loading
      // error.
      val contents = stringFromUTF8File(path).get
      PoParser.parsePo(contents, caseSensitive) match {
        case Some(po) ⇒
          WithMessages(po, Nil)
        case None ⇒
          WithMessages(EmptyPo(caseSensitive), UIMessage.error(s"Error parsing translation file $path"))
      }
    } catch {
      // Any failure, including a parse exception, yields an empty Po plus an error message instead
      // of propagating.
      case _: Throwable ⇒ WithMessages(EmptyPo(caseSensitive), UIMessage.error(s"Error loading translation file $path"))
    }
  }

  // TODO encoding
  // TODO move startup PO load from cwd/locale to app root/locale
  private def pathOfTranslationFile(domain: PoDomain): File = new File(new File(new File("locale", locale.getLanguage), "LC_MESSAGES"), s"${domain.domain}.po")

  def load(domain: PoDomain, caseSensitive: Boolean = false): WithMessages[Po] = {
    load(pathOfTranslationFile(domain), caseSensitive)
  }
}
