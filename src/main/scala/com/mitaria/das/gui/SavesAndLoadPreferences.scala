package com.mitaria.das.gui

import java.util.prefs.Preferences

/**
 * Trait for something that knows how to save to and load from Preferences.
 */
trait SavesAndLoadPreferences {
  /**
   * Neither method returns a value, so failures cannot be reported through the result.
   */
  def load(preferences: Preferences)
  def save(preferences: Preferences)
}
