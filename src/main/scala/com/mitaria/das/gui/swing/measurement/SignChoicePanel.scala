/*
 * Maps a pair of radio buttons to a sign and back to a name. The selection is stored in the
 * preferences under the id.
 */
package com.mitaria.das.gui.swing.measurement

import java.util.prefs.Preferences
import javax.swing.JComponent

import com.mitaria.common.gui.swing.RadioButtons
import com.mitaria.das.gui.SavesAndLoadPreferences
import rx.lang.scala.Observable

/**
 * A choice between 1 and -1, named by localizedNames (1 first), remembered in the preferences under
 * its id.
 */
abstract class SignChoicePanel(id: String, localizedNames: Seq[String]) extends SavesAndLoadPreferences {
  private val radioButtons = new RadioButtons(localizedNames, 0)

  lazy val component: JComponent = radioButtons.inAPanel()

  /**
   * Index 1 gives -1; index 0, the initial one, gives 1.
   */
  protected def valueSource: Observable[Int] = radioButtons.selectedIndexSource.map(index => if (index == 1) -1 else 1)

  def load(preferences: Preferences): Unit = radioButtons.load(id, preferences)

  def save(preferences: Preferences): Unit = radioButtons.save(id, preferences)
}

abstract class SignChoiceNames {
  def localizedNames: Seq[String]

  /**
   * The reverse mapping: any negative value names the second choice, zero or a positive value the
   * first.
   */
  def localized(value: Int): String = localizedNames(if (value < 0) 1 else 0)
}
