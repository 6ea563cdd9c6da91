/*
 * Tests the gettext catalogue: a temporary .po file is written, PoLoader.load turns it into a
 * value plus a list of messages, and the resulting Po is queried through t, tc, tf and tn. The
 * first test covers context, plural forms, argument filling, fallbacks and case sensitivity. The
 * second checks that a malformed or missing file yields an error message and still gives a usable
 * Po.
 */
package info.td.common.gettext

import java.io.File
import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.Files

import info.td.common.i18n
import org.junit.Assert._
import org.junit.Test

class PoTest {
  /**
   * PoLoader.load reads a File, so the contents are written as UTF-8 to a temporary file that is
   * deleted when the JVM exits.
   */
  private def catalogueFile(contents: String): File = {
    val file = File.createTempFile("catalogue", ".po")
    file.deleteOnExit()
    Files.write(file.toPath, contents.getBytes(UTF_8))
    file
  }

  /**
   * The Plural-Forms header picks form 0 for n == 1, form 1 for 2 to 4 and form 2 otherwise.
   * "Close" is fuzzy with an empty msgstr, and the test expects the id back for it.
   */
  private val catalogue =
    """# A Czech catalogue
      |msgid ""
      |msgstr ""
      |"Project-Id-Version: test\n"
      |"Plural-Forms: nplurals=3; plural=(n==1) ? 0 : (n>=2 && n<=4) ? 1 : 2;\n"
      |
      |msgid "Open"
      |msgstr "Otevřít"
      |
      |msgctxt "button"
      |msgid "Open"
      |msgstr "Otevři"
      |
      |msgid "Can't read {0}"
      |msgstr "Nelze číst\n"
      |"\"{0}\""
      |
      |msgid "{0} file"
      |msgid_plural "{0} files"
      |msgstr[0] "{0} soubor"
      |msgstr[1] "{0} soubory"
      |msgstr[2] "{0} souborů"
      |
      |#, fuzzy
      |msgid "Close"
      |msgstr ""
      |""".stripMargin

  @Test
  def catalogueTranslatesByContextPluralAndArguments(): Unit = {
    val loaded = PoLoader.load(catalogueFile(catalogue), false)
    assertEquals(Nil, loaded.messages)
    val po = loaded.value
    assertEquals("Otevřít", po.t("Open"))
    // "OPEN" finds the "Open" entry, so lookups ignore case by default.
    assertEquals("Otevřít", po.t("OPEN"))
    assertEquals("Otevři", po.tc("button", "Open"))
    // An unknown context gives back the id, not the context-free "Otevřít".
    assertEquals("Open", po.tc("menu", "Open"))
    assertEquals("Close", po.t("Close"))
    // The two quoted lines are joined with their \n and \" escapes unescaped, and then {0} is
    // filled in.
    assertEquals("Nelze číst\n\"a.txt\"", po.tf("Can't read {0}", "a.txt"))
    // An untranslated id is still formatted, and its apostrophes are kept as written.
    assertEquals("Can't write 'a.txt'", po.tf("Can't write '{0}'", "a.txt"))
    // tn picks the form from n (1 gives form 0, 3 gives form 1, 5 gives form 2), and tf then puts
    // n into {0}.
    assertEquals(Seq("1 soubor", "3 soubory", "5 souborů"), Seq(1L, 3L, 5L).map(n => po.tf(po.tn("{0} file", "{0} files", n), n)))
    // With no entry, n = 2 falls back to the msgid_plural text.
    assertEquals("days", po.tn("day", "days", 2))

    val caseSensitive = new Po(po.body, caseSensitive = true)
    assertEquals("OPEN", caseSensitive.t("OPEN"))
    assertEquals("Otevři", caseSensitive.tc("button", "Open"))
  }

  @Test
  def unreadableCatalogueGivesAnErrorAndUntranslatedIds(): Unit = {
    // One file has a stray line after a valid entry, and the other path does not exist.
    for (file <- Seq(catalogueFile("msgid \"Open\"\nmsgstr \"Otevřít\"\nno catalogue"), new File("missing.po"))) {
      val loaded = PoLoader.load(file, false)
      assertTrue(loaded.messages.exists(_.isError))
      assertEquals("Open", loaded.value.t("Open"))
    }
    // The library's own catalogue is missing here; loading it reports through i18n itself.
    assertEquals("Virtual keyboard", i18n.t("Virtual keyboard"))
  }
}
