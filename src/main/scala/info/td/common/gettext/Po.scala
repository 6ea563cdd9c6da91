package info.td.common.gettext

import java.text.MessageFormat
import java.util.Locale

import scala.util.Try

/**
 * Key of a catalogue entry: its context (msgctxt), if any, and its msgid.
 */
case class PoKey(msgctxt: Option[String], msgid: String)

/**
 * A translation catalogue. body holds each entry's msgstr, or msgstr[0], msgstr[1]... for an entry with plural
 * forms; the header entry has the msgid "". An id without a translation, or with an empty one, comes back as it
 * is.
 *
 * @param caseSensitive         false: msgids and contexts are looked up regardless of case.
 * @param ignoreProjectMismatch kept for the callers: no project header is checked, so every catalogue is accepted.
 */
class Po(val body: Map[PoKey, Array[String]], caseSensitive: Boolean = false, ignoreProjectMismatch: Boolean = false) {

  private def lookupKey(key: PoKey): PoKey =
    if (caseSensitive) key else PoKey(key.msgctxt.map(_.toLowerCase(Locale.ROOT)), key.msgid.toLowerCase(Locale.ROOT))

  private lazy val entries: Map[PoKey, Array[String]] = body.map { case (key, msgstrs) => lookupKey(key) -> msgstrs }

  private def msgstr(msgctxt: Option[String], msgid: String, index: Int): Option[String] =
    entries.get(lookupKey(PoKey(msgctxt, msgid))).flatMap(_.lift(index)).filter(_.nonEmpty)

  /**
   * The plural form index for n, from the header's "Plural-Forms: nplurals=...; plural=<C expression>;". Without
   * that header, or with one that can't be read, n == 1 gives 0 and any other n gives 1.
   */
  private lazy val pluralIndex: Long => Long =
    msgstr(None, "", 0)
      .flatMap("""Plural-Forms:.*?\bplural\s*=\s*([^;\n]+)""".r.findFirstMatchIn(_))
      .flatMap(found => Try(PluralExpression(found.group(1))).toOption)
      .getOrElse(n => if (n == 1) 0 else 1)

  /**
   * The translation, formatted by java.text.MessageFormat. Single quotes are taken literally, as in "Can't".
   */
  private def formatted(pattern: String, args: Seq[Any]): String =
    new MessageFormat(pattern.replace("'", "''")).format(args.map(_.asInstanceOf[AnyRef]).toArray)

  def t(msgid: String): String = msgstr(None, msgid, 0).getOrElse(msgid)

  def tf(msgid: String, args: Any*): String = formatted(t(msgid), args)

  def tc(context: String, msgid: String): String = msgstr(Some(context), msgid, 0).getOrElse(msgid)

  def tcf(context: String, msgid: String, args: Any*): String = formatted(tc(context, msgid), args)

  def tn(msgid: String, msgidPlural: String, n: Long): String =
    Try(pluralIndex(n).toInt).toOption.flatMap(msgstr(None, msgid, _)).getOrElse(if (n == 1) msgid else msgidPlural)
}

/**
 * A catalogue with no entries: every id comes back untranslated.
 */
case class EmptyPo(caseSensitive: Boolean) extends Po(Map.empty, caseSensitive)

/**
 * Reads the C expression of a Plural-Forms header (n, integers, ! * / % + - < <= > >= == != && || ?: and
 * parentheses) into a function of n; a true comparison is 1, a false one 0.
 */
private[gettext] object PluralExpression {
  def apply(expression: String): Long => Long = {
    val parser = new Parser("""\d+|[=!<>]=|&&|\|\||\S""".r.findAllIn(expression).toList)
    val result = parser.conditional()
    require(parser.tokens.isEmpty, s"Unexpected ${parser.tokens.head} in $expression")
    result
  }

  private def truth(b: Boolean): Long = if (b) 1 else 0

  /** The binary operators, from the loosest binding to the tightest. */
  private val levels: List[Map[String, (Long, Long) => Long]] = List(
    Map("||" -> ((a, b) => truth(a != 0 || b != 0))),
    Map("&&" -> ((a, b) => truth(a != 0 && b != 0))),
    Map("==" -> ((a, b) => truth(a == b)), "!=" -> ((a, b) => truth(a != b))),
    Map("<" -> ((a, b) => truth(a < b)), "<=" -> ((a, b) => truth(a <= b)),
      ">" -> ((a, b) => truth(a > b)), ">=" -> ((a, b) => truth(a >= b))),
    Map("+" -> (_ + _), "-" -> (_ - _)),
    Map("*" -> (_ * _), "/" -> (_ / _), "%" -> (_ % _)))

  private class Parser(var tokens: List[String]) {
    private def next(): String = {
      val token = tokens.head
      tokens = tokens.tail
      token
    }

    private def expect(token: String): Unit = require(next() == token, s"Expected $token")

    def conditional(): Long => Long = {
      val condition = binary(levels)
      if (tokens.headOption.contains("?")) {
        next()
        val ifTrue = conditional()
        expect(":")
        val ifFalse = conditional()
        n => if (condition(n) != 0) ifTrue(n) else ifFalse(n)
      } else condition
    }

    private def binary(operators: List[Map[String, (Long, Long) => Long]]): Long => Long = operators match {
      case Nil => unary()
      case level :: tighter =>
        var left = binary(tighter)
        while (tokens.headOption.exists(level.contains)) {
          val (operator, leftOperand, rightOperand) = (level(next()), left, binary(tighter))
          left = n => operator(leftOperand(n), rightOperand(n))
        }
        left
    }

    private def unary(): Long => Long = next() match {
      case "!" =>
        val operand = unary()
        n => truth(operand(n) == 0)
      case "(" =>
        val inner = conditional()
        expect(")")
        inner
      case "n" => n => n
      case number =>
        val value = number.toLong
        _ => value
    }
  }
}
