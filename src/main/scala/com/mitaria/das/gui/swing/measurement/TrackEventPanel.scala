/*
 * Chooses the track-event definitions: None, or a file picked with the chooser.
 * maybeParameterSource turns the choice into a string parameter holding the file's canonical path,
 * "" for none, or None while a file is wanted but missing. Both parts are stored in the
 * preferences.
 */
package com.mitaria.das.gui.swing.measurement

import java.util.prefs.Preferences

import com.mitaria.common.gui.swing.{FileChooser, RadioButtons}
import com.mitaria.das.dasPo
import com.mitaria.das.gui.swing.trackevents.HasMaybeParameterSource
import com.mitaria.das.trackevents.{StringTrackEventParameter, TrackEventParameter}
import info.td.common.file.FileUtils
import rx.lang.scala.Observable

/**
 * The track-event definitions (TTD) the measurement uses: none, or those of a chosen file, kept in
 * the user info's custom data as the file's path ("" for none).
 */
class TrackEventPanel extends HasMaybeParameterSource {
  private val id = "TrackEventDefinitions"

  val typeSelector = new RadioButtons(Seq(dasPo.t("None"), dasPo.t("From file")), 0)

  val chooser = new FileChooser(_.isFile)

  /**
   * Index 1 is "From file".
   */
  private val isFromFileSource = typeSelector.selectedIndexSource.map(_ == 1)
  // The chooser can be used only while "From file" is selected.
  chooser.subscribeEnabledTo(isFromFileSource)

  def maybeParameterSource: Observable[Option[TrackEventParameter]] =
    // Emits only after both sources have emitted, then on each change of either; a chosen path
    // that is not an existing file gives None.
    isFromFileSource.combineLatestWith(chooser.fileSource) { (isFromFile, file) =>
      if (!isFromFile) Some(StringTrackEventParameter(id, ""))
      else if (file.isFile) Some(StringTrackEventParameter(id, FileUtils.safeCanonicalPath(file)))
      else None
    }

  /**
   * The selection is stored under id plus ".type" and the file under id, so the two keys never
   * collide; save uses the same keys.
   */
  def load(preferences: Preferences): Unit = {
    typeSelector.load(id + ".type", preferences)
    chooser.load(id, preferences)
  }

  def save(preferences: Preferences): Unit = {
    typeSelector.save(id + ".type", preferences)
    chooser.save(id, preferences)
  }
}
