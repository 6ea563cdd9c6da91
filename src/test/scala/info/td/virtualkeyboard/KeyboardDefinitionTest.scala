/*
 * Tests KeyboardDefinition. The built-in numeric and US layouts parse into rows of (unshifted,
 * shifted) character pairs, and parseFromString skips blank lines and reports a bad key as an
 * error.
 */
package info.td.virtualkeyboard

import org.junit.Assert._
import org.junit.Test

class KeyboardDefinitionTest {
  @Test
  def definitionLoadsIntoRowsAndKeys(): Unit = {
    val numeric = KeyboardDefinition.numericKeyboard
    assertTrue(numeric.isNumeric)
    assertEquals(Seq(3, 3, 3, 3), numeric.charRows.map(_.size))
    assertEquals(Seq(('0', '0'), ('.', '.'), ('-', '-')), numeric.charRows(3))
    assertEquals(Seq(13, 12, 12, 10), KeyboardDefinition.usKeyboard.charRows.map(_.size))
    assertEquals(('q', 'Q'), KeyboardDefinition.usKeyboard.charRows(1).head)

    // "bcd" is not a two-character key, so it is dropped with one error, and the blank lines
    // produce no rows.
    val withBadKey = KeyboardDefinition.parseFromString(isNumeric = false, "\naA bcd\n\nxX")
    assertEquals(Seq(Seq(('a', 'A')), Seq(('x', 'X'))), withBadKey.value.charRows)
    assertEquals(1, withBadKey.messages.count(_.isError))
  }
}
