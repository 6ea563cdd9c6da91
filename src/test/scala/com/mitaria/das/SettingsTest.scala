/*
 * Checks how Settings picks a value for a key: an environment variable beats a system property,
 * which beats the settings file. A value that does not parse as an Int gives no value and an error
 * message naming the key.
 */
package com.mitaria.das

import org.junit.Assert._
import org.junit.Test

class SettingsTest {
  /**
   * Reads a test resource instead of the default file, so the file layer holds the keys these
   * tests expect.
   */
  private object settings extends Settings {
    override def defaultFileName = "src/test/resources/com/mitaria/das/settings.cfg"
  }

  @Test
  def environmentWinsOverSystemPropertyWhichWinsOverTheFile(): Unit = {
    // PATH is set in every environment; the file sets it too.
    val environmentKey = "PATH"
    System.setProperty(environmentKey, "from property")
    System.setProperty("from.property.and.file", "from property")
    try {
      assertEquals(Some(System.getenv(environmentKey)), settings.stringProperty(environmentKey).get())
      assertEquals(Some("from property"), settings.stringProperty("from.property.and.file").get())
      assertEquals(Some(3), settings.intProperty("from.file").getWithMessages().value)
      assertEquals(None, settings.intProperty("not.set").getWithMessages().value)
    } finally {
      // Clears both properties so later tests in the same JVM do not inherit them.
      System.clearProperty(environmentKey)
      System.clearProperty("from.property.and.file")
    }
  }

  @Test
  def badValueGivesTheErrorInsteadOfAValue(): Unit = {
    val value = settings.intProperty("bad.int").getWithMessages()
    assertEquals(None, value.value)
    assertTrue(value.messages.head.isError)
    assertTrue(value.messages.head.string.contains("bad.int"))
  }
}
