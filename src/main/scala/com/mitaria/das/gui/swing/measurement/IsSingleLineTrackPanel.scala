/*
 * Maps the selected radio button index to descriptor choice "1" or "0" and emits it as a string
 * parameter under the id "SingleLine". multiLineTrackEventParameter gives the fixed "0" parameter
 * for use without the form.
 */
package com.mitaria.das.gui.swing.measurement

import java.util.prefs.Preferences
import javax.swing.JComponent

import com.mitaria.common.gui.swing.RadioButtons
import com.mitaria.das.dasPo
import com.mitaria.das.gui.swing.trackevents.HasMaybeParameterSource
import com.mitaria.das.trackevents.{StringTrackEventParameter, TrackEventParameter, TrackEventParameterDescriptor}
import rx.lang.scala.Observable

/**
 * Whether the line has a single track ("1") or more ("0"), kept in the user info's custom data.
 * The form is built only when `panel` is used.
 */
class IsSingleLineTrackPanel {
  /**
   * The order of the choices fixes the meaning of each radio index: index 0 is "1", index 1 is
   * "0".
   */
  val descriptor = TrackEventParameterDescriptor("SingleLine", Seq("1", "0"))

  def localizedIsSingleLine(value: String): String =
    // Any value other than "1" reads as multi-line.
    if (value == "1") dasPo.t("Single-line track") else dasPo.t("Multi-line track")

  val multiLineTrackEventParameter: TrackEventParameter = StringTrackEventParameter(descriptor.id, "0")

  object panel extends HasMaybeParameterSource {
    val localizedID: String = dasPo.t("Track")

    private val radioButtons = new RadioButtons(descriptor.choices.map(localizedIsSingleLine), 0)

    lazy val component: JComponent = radioButtons.inAPanel()

    def maybeParameterSource: Observable[Option[TrackEventParameter]] =
      // lift turns an index outside the choices into None instead of throwing.
      radioButtons.selectedIndexSource.map(index => descriptor.choices.lift(index).map(StringTrackEventParameter(descriptor.id, _)))

    /**
     * The selection is stored under the descriptor id "SingleLine".
     */
    def load(preferences: Preferences): Unit = radioButtons.load(descriptor.id, preferences)

    def save(preferences: Preferences): Unit = radioButtons.save(descriptor.id, preferences)
  }
}
