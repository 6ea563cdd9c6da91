/*
 * Notes tab: shows the notes in a read-only, word-wrapped text area, empty when there are none; it
 * takes no data.
 */
package com.mitaria.das.gui.swing.measurement

import javax.swing.{JComponent, JScrollPane, JTextArea}

import com.mitaria.das.dasPo
import com.mitaria.das.specs.DASSpecs

/**
 * The notes of a measurement, read only.
 */
class MeasurementTabNotes(specs: DASSpecs, maybeNotes: Option[String]) extends MeasurementTabWithoutData {
  def name: String = dasPo.t("Notes")

  lazy val component: JComponent = {
    val textArea = new JTextArea(maybeNotes.getOrElse(""))
    textArea.setEditable(false)
    textArea.setLineWrap(true)
    textArea.setWrapStyleWord(true)
    new JScrollPane(textArea)
  }
}
