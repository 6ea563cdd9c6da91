/*
 * Declares the application's configuration entries as typed properties, each bound to a dotted
 * key, picks a default file path from the spec id, and keeps shared button insets for Swing
 * components.
 */
package com.mitaria.das

import java.awt.Insets

import javax.swing.plaf.InsetsUIResource

import com.mitaria.das.specs.DASSpecs

class DASSettings(specs: DASSpecs) extends Settings {
  val appDataPath = stringProperty(DASSettings.appDataPathKey)
  val connectToMeasurementCore = tcpConnectionSettingsProperty(DASSettings.connectToMeasurementCoreKey)
  val multipleInstancesTestPort = intProperty("multiple.instances.test.port")

  val locale = localeProperty("language.tag")
  val figureDescriptorsConfigPath = fileProperty("figure.descriptors.config.file")
  val displayUnitsTranslationsPath = poProperty("display.units.translation.file") // .po
  val plotBuffersDistance = doubleProperty("plot.buffers.distance")
  val plotTranslationsPath = poProperty("plot.translation.file") // .po

  val virtualKeyboardPath = fileProperty("virtual.keyboard.file")
  val scaleFonts = doubleProperty("scale.fonts")
  val topLabelFontScale = doubleProperty("scale.fonts.top.label") // TODO set in config?
  val simulationSpeed = doubleProperty("simulation.speed")
  val simulationTransitionsDuration = durationProperty("simulation.transitions.duration")
  val autoQuitAfterDisconnect = booleanProperty("auto.quit.after.disconnect")
  val sevenZipPath = fileProperty("7z.path")

  val trackEventDescriptorsPath = fileProperty("track.event.descriptors.file")
  val trackEventsTranslationsPath = poProperty("track.events.translation.file") // .po
  val trackEventsIconsDirectory = fileProperty("track.events.icons.directory")

  /**
   * For a spec whose id is "x", the default is "config/x.cfg", so each spec gets its own
   * configuration file.
   */
  override def defaultFileName = s"config/${specs.id}.cfg"
}

object DASSettings {
  /**
   * The key strings live in the companion so they can be read without a settings instance; the
   * class uses these same two keys.
   */
  def appDataPathKey = "appdata.path"
  def connectToMeasurementCoreKey = "connect.to.measurement.core"

  /**
   * Top and bottom are 8, left and right 4.
   */
  val buttonInsetsUIResource = new InsetsUIResource(8, 4, 8, 4)

  /**
   * Uses the top value, 8, for every side, giving Insets(8, 8, 8, 8); each call builds a new
   * object.
   */
  def squareInsets = {
    val side = buttonInsetsUIResource.top
    new Insets(side, side, side, side)
  }
}
