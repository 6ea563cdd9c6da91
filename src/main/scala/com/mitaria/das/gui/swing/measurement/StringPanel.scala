package com.mitaria.das.gui.swing.measurement

import java.util.prefs.Preferences
import javax.swing.JComponent

import com.mitaria.common.gui.swing.EditBoxWithErrorIndication
import com.mitaria.das.gui.SavesAndLoadPreferences
import info.td.virtualkeyboard.KeyboardDefinition

/**
 * A text the user enters, remembered in the preferences under its id. An empty text is not valid
 * unless isEmptyAllowed.
 */
abstract class StringPanel(keyboardDefinition: KeyboardDefinition) extends SavesAndLoadPreferences {
  def id: String

  def description: String

  protected def isEmptyAllowed: Boolean = false

  lazy val editBox = new EditBoxWithErrorIndication[String]("", description,
    (text: String) => Some(text.trim).filter(_.nonEmpty || isEmptyAllowed), false, keyboardDefinition)

  def component: JComponent = editBox.component

  def load(preferences: Preferences): Unit = editBox.load(id, preferences)

  def save(preferences: Preferences): Unit = editBox.save(id, preferences)
}
