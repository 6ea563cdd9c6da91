/*
 * Builds a Swing form for kilometrage, orientation and line name, code, track and description. It
 * keeps each field's value in Java preferences and publishes the assembled UserInfo as a reactive
 * stream. The class owns one sub-panel per field. `panel` lays these out, `viewSources` loads
 * saved values and then combines the panels' value streams into an Option[UserInfo] with custom
 * data attached, and `save` writes the values back. `subscribeToModel` pushes a model's last stop
 * kilometrage into the start field. The companion creates a throwaway instance only to reuse its
 * line code and track panels when parsing an existing UserInfo.
 */
package com.mitaria.rwt.gui.swing

import java.util.prefs.Preferences
import javax.swing.{JLabel, JPanel}

import com.mitaria.das.DisplayUnitsPo
import com.mitaria.das.gui.swing.measurement._
import com.mitaria.das.gui.swing.trackevents.HasMaybeParameterSource
import com.mitaria.das.gui.{FormatHelpers, SavesAndLoadPreferences}
import com.mitaria.das.protobuf.UserInfo
import com.mitaria.das.trackevents.TrackEventParameter
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.KeyboardDefinition
import net.miginfocom.swing.MigLayout

object RWTMeasurementParametersPanel {

  /**
   * Neither `panel` nor `viewSources` of the temporary instance is forced here, so no layout is
   * built and `load` is not called.
   */
  def customMeasurementParametersFromUserInfo(userInfo: UserInfo, displayUnitPo: DisplayUnitsPo, keyboardDefinition: KeyboardDefinition,
                                              valueFormatterLocale: ValueFormatterLocale, schedulerProvider: SchedulerProvider): Seq[CustomMeasurementParameter] = {
    new RWTMeasurementParametersPanel(displayUnitPo, keyboardDefinition)(valueFormatterLocale, schedulerProvider)
      .customMeasurementParametersFromUserInfo(userInfo)
  }
}

class RWTMeasurementParametersPanel (displayUnitPo: DisplayUnitsPo, keyboardDefinition: KeyboardDefinition)
                                    (implicit valueFormatterLocale: ValueFormatterLocale, schedulerProvider: SchedulerProvider)
  extends LazyLogging {

  import rx.lang.scala.Observable

  private val startKilometragePanel = new StartKilometragePanel(displayUnitPo)
  private val orientationPanel = new OrientationPanel
  private val kilometragePanel = new KilometragePanel
  private val lineNamePanel = new LineNamePanel(keyboardDefinition)
  private val lineCodePanel = new LineCodePanel(keyboardDefinition)
  private val lineTrackPanel = new LineTrackPanel(keyboardDefinition)
  private val lineDescriptionPanel = new LineDescriptionPanel(keyboardDefinition)

  //processing "outputs" which are only source of data

  def subscribeToModel(model: MeasurementParametersModel)(implicit schedulerProvider: SchedulerProvider) {
    // distinctUntilChanged means the start field is overwritten only when the model reports a
    // different kilometrage. The value is formatted in the start panel's own display unit and
    // trimmed.
    model.lastStopKmSource.distinctUntilChanged.subscribe { lastStopKm =>
      startKilometragePanel.setText(FormatHelpers.formatKmNumber(
        lastStopKm, startKilometragePanel.descriptor.displayUnit, valueFormatterLocale).trim)
    }
  }

  lazy val panel: JPanel = {
    //create layout panel
    val result = new JPanel(new MigLayout("fill", "[][fill, grow]", "[]rel[]unRel[]rel[]rel[grow,fill]unRel"))
    //add GUI elements to layout panel
    result.add(MeasurementParametersPanel.startKilometrageLabel)
    // "split" keeps the start field, a 20px spacer and the current kilometrage in one cell until
    // "wrap".
    result.add(startKilometragePanel.component, "growX, split") // Start kilometrage
    result.add(new JPanel, "width 20px")
    result.add(kilometragePanel.component, "wrap") // Current  kilometrage
    result.add(MeasurementParametersPanel.orientationLabel)
    result.add(orientationPanel.component, "wrap") // orientation

    result.add(new JLabel(lineNamePanel.description))
    result.add(lineNamePanel.component, "wrap")
    result.add(new JLabel(lineCodePanel.description))
    // "split" places the track label and field on the same row as the line code.
    result.add(lineCodePanel.component, "split, growX")
    result.add(new JLabel(lineTrackPanel.description))
    result.add(lineTrackPanel.component, "growX, wrap") // track no
    result.add(new JLabel(lineDescriptionPanel.description))
    result.add(lineDescriptionPanel.component) // line description

    result
  }

  /**
   * Line code and track are not listed here; they are persisted through customParameterPanels
   * instead.
   */
  private def userInfoParameterPanels: Seq[SavesAndLoadPreferences] = Seq(
    lineNamePanel, lineDescriptionPanel, kilometragePanel, orientationPanel, startKilometragePanel)

  /**
   * The node is keyed by this class's package, so every instance reads and writes the same stored
   * values.
   */
  private lazy val preferences = Preferences.userNodeForPackage(this.getClass)

  private def userInfoWithoutCustomDataSource(namePanel: StringPanel, notePanel: StringPanel,
                                              kilometragePanel: KilometragePanel, orientationPanel: OrientationPanel,
                                              startKilometragePanel: StartKilometragePanel): Observable[Option[UserInfo]] = {

    namePanel.editBox.maybeValueSource.combineLatest(notePanel.editBox.maybeValueSource)
      .combineLatest(kilometragePanel.kilometrageSource)
      .combineLatest(orientationPanel.orientationSource)
      .combineLatest(startKilometragePanel.startKilometrageSource)
      .map {
        // None is emitted unless name, note and start kilometrage all hold a value; kilometrage
        // and orientation are passed through unchecked. combineLatest emits nothing until each
        // source has emitted at least once.
        case (((((Some(name), Some(note)), kilometrage), orientation), Some(startKm))) => Some(
          UserInfo(name, note, kilometrage, orientation, startKm))
        case _ => None
      }
  }

  lazy val viewSources: MeasurementParametersViewSources = {
    // Saved values are loaded into the panels before the streams are built.
    load()
    val userInfoWithoutCustomParametersSource = userInfoWithoutCustomDataSource(
      lineNamePanel, lineDescriptionPanel, kilometragePanel, orientationPanel, startKilometragePanel)

    // The panels' optional parameters are sequenced into one optional list, and a multi-line
    // parameter from a fresh IsSingleLineTrackPanel is appended whenever that list is present.
    val customParametersSource = TrackEventParameter.sequenceParametersSource(
      customParameterPanels.map(_.maybeParameterSource)) map (_.map(_ ++
      Seq(new IsSingleLineTrackPanel().multiLineTrackEventParameter)))

    val userInfoSource = userInfoWithoutCustomParametersSource.combineLatest(customParametersSource)
      .collect {
      // customData is replaced rather than merged and is converted to an immutable Seq of
      // key/value entries.
      case (Some(userInfo), Some(customParameters)) => Some(userInfo.copy(
        customData = customParameters.map(_.toKeyAndValue).to[scala.collection.immutable.Seq]))
      case _ => None
    }

    // share lets several subscribers reuse a single subscription to the combined chain.
    MeasurementParametersViewSources(userInfoSource.share)
  }

  private def customParameterPanels: Seq[HasMaybeParameterSource] = Seq(
    lineCodePanel, lineTrackPanel)

  def load() {
    (userInfoParameterPanels ++ customParameterPanels).foreach(_.load(preferences))
  }

  def save() {
    (userInfoParameterPanels ++ customParameterPanels).foreach(_.save(preferences))
  }

  /**
   * The results are flattened, so any entry the parser could not produce for line code, track or
   * calibration is dropped from the result.
   */
  def customMeasurementParametersFromUserInfo(userInfo: UserInfo): Seq[CustomMeasurementParameter] = {
    val parser = new CustomMeasurementParametersFromUserInfoParser(userInfo)
    (Seq(
      parser.customDataToMeasurementParameter(lineCodePanel),
      parser.customDataToMeasurementParameter(lineTrackPanel)) ++
      parser.calibrationCustomParameters).flatten
  }
}
