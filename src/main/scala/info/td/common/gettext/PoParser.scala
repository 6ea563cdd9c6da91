package info.td.common.gettext

import scala.util.Try
import scala.util.matching.Regex

/**
 * Reads the text of a GNU gettext .po file: entries of msgctxt, msgid, msgid_plural and msgstr or msgstr[n], each
 * with a quoted string that may go on in further quoted lines; comment lines (#...) and blank lines are skipped.
 */
object PoParser {
  private val keywordLine = """(msgctxt|msgid|msgid_plural|msgstr|msgstr\[\d+\])\s*(".*")""".r
  private val continuationLine = """(".*")""".r
  private val escape = """\\(.)""".r

  /**
   * None when the text is not a .po catalogue.
   */
  def parsePo(contents: String, caseSensitive: Boolean): Option[Po] =
    Try(new Po(entries(contents), caseSensitive)).toOption

  private def entries(contents: String): Map[PoKey, Array[String]] = {
    val body = Map.newBuilder[PoKey, Array[String]]
    var fields = Vector.empty[(String, StringBuilder)]

    def endEntry(): Unit = if (fields.nonEmpty) {
      def field(keyword: String) = fields.collectFirst { case (`keyword`, text) => text.toString }
      val msgid = field("msgid").getOrElse(throw new IllegalArgumentException("Entry without msgid"))
      body += PoKey(field("msgctxt"), msgid) -> fields.collect { case (k, text) if k.startsWith("msgstr") => text.toString }.toArray
      fields = Vector.empty
    }

    for (line <- contents.linesIterator.map(_.trim) if line.nonEmpty && !line.startsWith("#")) line match {
      case keywordLine(keyword, quoted) =>
        // A msgctxt or msgid after a msgstr starts the next entry.
        if ((keyword == "msgctxt" || keyword == "msgid") && fields.exists(_._1.startsWith("msgstr")))
          endEntry()
        fields :+= keyword -> new StringBuilder(unquoted(quoted))
      case continuationLine(quoted) if fields.nonEmpty => fields.last._2 ++= unquoted(quoted)
      case _ => throw new IllegalArgumentException(s"Unexpected line: $line")
    }
    endEntry()
    body.result()
  }

  private def unquoted(quoted: String): String =
    escape.replaceAllIn(quoted.substring(1, quoted.length - 1), found => Regex.quoteReplacement(found.group(1) match {
      case "n" => "\n"
      case "t" => "\t"
      case "r" => "\r"
      case other => other
    }))
}
