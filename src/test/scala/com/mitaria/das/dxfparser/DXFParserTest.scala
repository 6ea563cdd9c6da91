/*
 * Checks that DXFParser reads the line entities of a DXF resource into Line values in order, and
 * that a missing file gives no value plus an error message.
 */
package com.mitaria.das.dxfparser

import java.io.File

import com.mitaria.das.dxfparser.DXFParser.Line
import org.junit.Assert._
import org.junit.Test

class DXFParserTest {
  @Test
  def linesOfTheEntitiesSectionAreRead(): Unit = {
    val lines = DXFParser.parse(new File(getClass.getResource("profile.dxf").toURI))
    assertEquals(Some(Seq(Line(-1500, 0, -1500, 4200.5), Line(-1500, 4200.5, 1500, 4200.5))), lines.value)
  }

  @Test
  def missingFileGivesAnError(): Unit = {
    val lines = DXFParser.parse(new File("no such.dxf"))
    assertEquals(None, lines.value)
    assertTrue(lines.messages.exists(_.isError))
  }
}
