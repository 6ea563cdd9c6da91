package com.mitaria.das.gui

import java.util.prefs.Preferences

/** Trait for something that knows how to save itself to and load from History. */
trait SavesAndLoadsHistory {
  /**
   * Both methods return Unit, so outcomes are not reported to callers.
   */
  def saveHistory   (preferences: Preferences)
  def loadHistory   (preferences: Preferences)
}
