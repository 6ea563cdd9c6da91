/*
 * Edit box for the start kilometrage: the user types km, and startKilometrageSource emits the
 * value converted to SI, or None while the text is not a valid number. The text is stored in the
 * preferences under descriptor.id.
 */
package com.mitaria.das.gui.swing.measurement

import java.util.prefs.Preferences
import javax.swing.{JComponent, JLabel, JPanel}

import com.mitaria.common.gui.swing.DoubleEditBoxWithErrorIndication
import com.mitaria.das.{DisplayUnitsPo, dasPo}
import com.mitaria.das.gui.SavesAndLoadPreferences
import com.mitaria.das.specs.DisplayUnit
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

/**
 * The kilometrage the measurement starts at, entered in km and given in SI units (the user info's
 * startKm).
 */
class StartKilometragePanel(displayUnitsPo: DisplayUnitsPo) extends SavesAndLoadPreferences {
  object descriptor {
    val id = "Start kilometrage"
    val displayUnit: DisplayUnit = DisplayUnit.km
  }

  private val editBox = new DoubleEditBoxWithErrorIndication("", dasPo.t("Start kilometrage"))

  lazy val component: JComponent = {
    val panel = new JPanel(new MigLayout("insets 0", "[grow, fill][]"))
    panel.add(editBox.component)
    // The unit's localized name beside the box shows the user that the value is in km.
    panel.add(new JLabel(descriptor.displayUnit.localizedName(displayUnitsPo)))
    panel
  }

  /**
   * The text is taken as km, as the user would type it; it is not converted.
   */
  def setText(text: String): Unit = editBox.setText(text)

  /**
   * Only a valid number is converted; invalid text stays None, so the form can hold back its user
   * info.
   */
  def startKilometrageSource: Observable[Option[Double]] = editBox.maybeValueSource.map(_.map(descriptor.displayUnit.toSIValue))

  def load(preferences: Preferences): Unit = editBox.load(descriptor.id, preferences)

  def save(preferences: Preferences): Unit = editBox.save(descriptor.id, preferences)
}
