package info.td.common.ui.swing

import java.awt.Component
import java.beans.PropertyChangeListener
import javax.swing._
import javax.swing.table._
import javax.swing.event._

/**
 * Class to manage the widths of columns in a table.
 *
 * Various properties control how the width of the column is calculated.
 *
 * This class was designed to be used with tables that use an auto resize mode
 * of AUTO_RESIZE_OFF. With all other modes you are constrained as to what you
 * can do with the widths of the columns.
 *
 * The column widths can be calculated based on either (or both):
 *
 * a) the column header renderer
 *
 * b) the column data renderer.
 *
 * It is even possible to include the width of the column header in the
 * calculation of column widths
 */

class TableColumnAdjuster(
                           table: JTable,
                           isDynamicAdjustment: Boolean,
                           isOnlyAdjustLarger: Boolean,
                           isColumnHeaderIncluded: Boolean,
                           isColumnDataIncluded: Boolean,
                           spacing: Int = 6
                           ) extends PropertyChangeListener with TableModelListener  {

  if (isDynamicAdjustment) {
    //  Handle dynamic changes to the table as it is changing
    table.addPropertyChangeListener(this)
    // Only the current model is listened to; propertyChange moves this listener when the table's
    // model is replaced.
    table.getModel.addTableModelListener( this )
  } else {
    table.removePropertyChangeListener(this )
    table.getModel.removeTableModelListener( this )
  }

  private var columnSizes = Map[TableColumn, Int]()

  /**
   * Adjust the widths of all the columns in the table
   */
  def adjustColumns() {
    (0 until table.getColumnModel.getColumnCount) foreach {adjustColumn }
  }

  /**
   * Adjust the width of the specified column in the table
   */
  def adjustColumn(column: Int) {
    val tableColumn = table.getColumnModel.getColumn(column)

    if (tableColumn.getResizable) {
      val columnHeaderWidth = getColumnHeaderWidth( column )
      val columnDataWidth = getColumnDataWidth( column )
      // A source that is switched off contributes 0, so the other source alone decides the width.
      val preferredWidth = Math.max(columnHeaderWidth, columnDataWidth)

      updateTableColumn(column, preferredWidth)
    }
  }

  private def getColumnHeaderWidth(column: Int) = {
    if (isColumnHeaderIncluded) {
      val tableColumn = table.getColumnModel.getColumn(column)
      val value = tableColumn.getHeaderValue
      var renderer = tableColumn.getHeaderRenderer
      if (renderer == null) renderer = table.getTableHeader.getDefaultRenderer
      // Row -1 asks for the header rendering rather than a data cell.
      val c = renderer.getTableCellRendererComponent(table, value, false, false, -1, column)
      c.getPreferredSize.width
    }
    else
      0
  }

  /**
   * Calculate the width based on the column data
   */
  private def getColumnDataWidth( column: Int): Int = {

    if (! isColumnDataIncluded)
      return 0

    var preferredWidth = 0
    val maxWidth = table.getColumnModel.getColumn(column).getMaxWidth
    var row = 0
    val rowCount = table.getRowCount
    // Scanning stops once a cell reaches the column's maximum width, because no wider cell could
    // change the result.
    while (row < rowCount && preferredWidth < maxWidth) {
      preferredWidth = Math.max(preferredWidth, getCellDataWidth(row, column))
      row += 1
    }

    //  Make sure the preferred width is not greater than the maximum width.

    if (preferredWidth >= maxWidth)
      maxWidth
    else
      preferredWidth
  }

  /**
   * Get the preferred width for the specified cell
   */
  private def getCellDataWidth(row: Int, column: Int): Int = {
    //  Inovke the renderer for the cell to calculate the preferred width
    val cellRenderer = table.getCellRenderer(row, column)
    val c = table.prepareRenderer(cellRenderer, row, column)
    // Intercell spacing is added so the text is not clipped by the grid gap.
    c.getPreferredSize.width + table.getIntercellSpacing.width
  }

  /**
   * Update the TableColumn with the newly calculated width
   */
 private def updateTableColumn(column: Int, width: Int) {
    val tableColumn = table.getColumnModel.getColumn(column)

    if (! tableColumn.getResizable)
      return

    columnSizes += (tableColumn -> tableColumn.getWidth)

    // This column is marked as the one being resized so that the table layout keeps the width set
    // below.
    table.getTableHeader.setResizingColumn(tableColumn)

    if (isOnlyAdjustLarger)
      // The width only grows; with a width of 80, spacing 6 and preferred width 100 it stays 100,
      // while a width of 120 gives 126.
      tableColumn.setWidth(Math.max(width + spacing, tableColumn.getPreferredWidth))
    else
      tableColumn.setWidth(width + spacing)
  }

  /**
   * Monitor changes to the table model and cell sizes and than adjust
   * the column widths as necessary
   */
  override def propertyChange(e: java.beans.PropertyChangeEvent) {
    //  When the TableModel changes we need to update the listeners
    //  and column widths
    if ("model" == e.getPropertyName) {
      var model = e.getOldValue.asInstanceOf[TableModel]
      model.removeTableModelListener(this )
      model = e.getNewValue.asInstanceOf[TableModel]
      model.addTableModelListener(this )
      adjustColumns()
    }
  }

  /**
   * The tableChanged event is invoked when the TableModel changes
   */
  override def tableChanged(e: TableModelEvent) {

    if (! isColumnDataIncluded)
      return

    if (e.getType == TableModelEvent.UPDATE && e.getColumn != TableModelEvent.ALL_COLUMNS) {
      // The event carries a model column index, but the column model is indexed by view position.
      val column = table.convertColumnIndexToView(e.getColumn)

      if (isOnlyAdjustLarger) {
        // When widths only grow, measuring the updated first row is enough and the rest of the
        // column is not rescanned.
        val row =  e.getFirstRow
        val tableColumn = table.getColumnModel.getColumn(column)

        if (tableColumn.getResizable) {
          val width = getCellDataWidth(row, column)
          updateTableColumn(column, width)
        }
      }
      else
        // A full column rescan is needed here because the column may also have to shrink.
        adjustColumn(column)
    }
    else
    //  Rows were inserted or deleted, or all columns changed, so adjust all columns
      adjustColumns()
  }
}
