package com.mitaria.das.gui.swing

import com.mitaria.das.{DisplayUnitsPo, TrackEventPo}
import com.mitaria.das.trackevents.TrackEvent
import info.td.scalaplot.utils.{RichStringWithBackground, SolidRectangleBackground}

import java.awt.Color

object SwingTrackEvent {
  /**
   * Background colours by level; higher levels take the last one.
   */
  private val levelColors = Seq(Color.LIGHT_GRAY, Color.YELLOW, Color.ORANGE, Color.RED)

  /**
   * The annotation of a track event in a plot: its symbol and subtype, and where it was inserted, in the unit it was
   * written in.
   */
  def richString(trackEvent: TrackEvent, trackEventPo: TrackEventPo, displayUnitsPo: DisplayUnitsPo): RichStringWithBackground = {
    val location = trackEvent.location
    val text = "%s %.3f %s".format(trackEventPo.localizedSymbolAndSubtype(trackEvent),
      location.unit.toDisplayValue(location.value), location.unit.localizedName(displayUnitsPo))
    RichStringWithBackground(text, SolidRectangleBackground(levelColors(trackEvent.level.max(0).min(levelColors.size - 1))))
  }
}
