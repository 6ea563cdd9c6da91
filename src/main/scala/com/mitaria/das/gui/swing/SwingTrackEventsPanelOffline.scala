/*
 * Builds a read-only Swing table of track events, with one row per event in the order given. Each
 * row holds the event's localized symbol and subtype, its location, its level and its parameters.
 * All rows are computed once, when the object is constructed, and the columns are then sized to
 * their header and content. The table is wrapped in a scroll pane the first time tablePanel is
 * read.
 */
package com.mitaria.das.gui.swing

import javax.swing.table.DefaultTableModel
import javax.swing.{JPanel, JScrollPane, JTable}

import com.mitaria.das.trackevents.{DoubleTrackEventParameter, StringTrackEventParameter, TrackEvent, TrackEventParameter}
import com.mitaria.das.{DisplayUnitsPo, TrackEventPo, dasPo}
import info.td.common.ui.swing.{SwingHelpers, TableColumnAdjuster}
import info.td.scalaplot.ValueFormatterLocale
import net.miginfocom.swing.MigLayout

/**
 * A read-only table of the track events of a stored measurement: the event, where it was
 * inserted, its level and its parameters.
 */
class SwingTrackEventsPanelOffline(trackEvents: Seq[TrackEvent], trackEventPo: TrackEventPo, displayUnitsPo: DisplayUnitsPo)
                                  (implicit valueFormatterLocale: ValueFormatterLocale) {
  /**
   * Made implicit so that any call below that takes a DisplayUnitsPo implicitly gets the one
   * passed in.
   */
  private implicit val implicitDisplayUnitsPo: DisplayUnitsPo = displayUnitsPo

  private def parameterValue(parameter: TrackEventParameter): String = parameter match {
    case StringTrackEventParameter(_, value) => value
    // Number parameters use two decimals, then a space and the unit's localized name; locations
    // use three decimals instead.
    case DoubleTrackEventParameter(_, value, unit) => unit.formatDisplayValue(value, 2) + " " + unit.localizedName
  }

  private def parametersText(trackEvent: TrackEvent): String =
    // Each parameter becomes "localized name: value", and these are joined with ", ", so an event
    // without parameters gets an empty cell.
    trackEvent.parameters.map(parameter => trackEventPo.localized(trackEvent, parameter) + ": " + parameterValue(parameter)).mkString(", ")

  private val columnNames: Array[AnyRef] = Array(dasPo.t("Event"), dasPo.t("Location"), dasPo.t("Level"), dasPo.t("Parameters"))

  /**
   * Each row is an Array[AnyRef] because DefaultTableModel takes Object rows; an empty event
   * sequence gives a table with headers only.
   */
  private val rows: Array[Array[AnyRef]] = trackEvents.map { trackEvent =>
    val location = trackEvent.location
    Array[AnyRef](
      trackEventPo.localizedSymbolAndSubtype(trackEvent),
      s"${location.symbol} ${location.unit.formatDisplayValue(location.value, 3)} ${location.unit.localizedName}",
      trackEvent.level.toString,
      parametersText(trackEvent))
  }.toArray

  private val table = new JTable(new DefaultTableModel(rows, columnNames) {
    // Every cell is read-only, whatever the row or column.
    override def isCellEditable(row: Int, column: Int): Boolean = false
  })
  // With auto-resize off, the columns keep the widths set just below, and the scroll pane scrolls
  // sideways when they are too wide.
  table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF)
  // Runs once (not dynamic), measuring both headers and data, and may shrink columns as well as
  // widen them.
  new TableColumnAdjuster(table, isDynamicAdjustment = false, isOnlyAdjustLarger = false,
    isColumnHeaderIncluded = true, isColumnDataIncluded = true).adjustColumns()
  SwingHelpers.fitJTableRowHeightToFont(table)

  lazy val tablePanel: JPanel = {
    val panel = new JPanel(new MigLayout("fill, insets 2", "[grow, fill]", "[grow, fill]"))
    panel.add(new JScrollPane(table))
    panel
  }
}
