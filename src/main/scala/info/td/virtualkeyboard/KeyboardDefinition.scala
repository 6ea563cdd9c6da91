/*
 * Parses layout strings into rows of (regular, shifted) character pairs and keeps two built-in
 * layouts: a US keyboard and a numeric pad.
 */
package info.td.virtualkeyboard

import info.td.common.WithMessages
import info.td.common.ui.UIMessage

case class KeyboardDefinition(isNumeric: Boolean, charRows: Seq[Seq[(Char, Char)]])

object KeyboardDefinition {
  /**
   * Lazy, so the layout string is parsed only on first use.
   */
  lazy val usKeyboard: KeyboardDefinition =
    parseFromString(
      isNumeric = false,
      """
`~ 1! 2@ 3# 4$ 5% 6^ 7& 8* 9( 0) -_ =+
qQ wW eE rR tT yY uU iI oO pP [{ ]}
aA sS dD fF gG hH jJ kK lL ;: '" \|
zZ xX cC vV bB nN mM ,< .> /?""").value

  lazy val numericKeyboard: KeyboardDefinition =
    parseFromString(
      isNumeric = true,
      """
77 88 99
44 55 66
11 22 33
00 .. --""").value

  def parseFromString(isNumeric: Boolean, definitionString: String): WithMessages[KeyboardDefinition] =
    for {
      // Blank lines, including the one after the opening quotes, are dropped; each remaining line
      // splits on single spaces, and a token must be exactly two characters, e.g. "qQ" gives
      // ('q','Q'). Any other token adds an error message and no pair.
      charRows <- WithMessages.traverse(definitionString.linesIterator.filter(_.nonEmpty).toVector)(line =>
        WithMessages.traverse(line.split(' '))(charPair =>
          if (charPair.length == 2) WithMessages(Seq((charPair(0), charPair(1))))
          else WithMessages.apply(Seq.empty, UIMessage.error(s"Expected a pair of characters, line $line, characters $charPair"))
        ).map(_.flatten)
      )
    } yield KeyboardDefinition(
      isNumeric = isNumeric,
      charRows = charRows
    )
}
