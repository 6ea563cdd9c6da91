/*
 * Shows a stream of UI messages as a read-only table and keeps an unread list of the messages that
 * arrive while the panel is hidden. subscribeToModel moves each model message onto the Swing
 * scheduler and into addMessage. addMessage appends the message both to messages and to the table
 * model, so a table row index is also an index into messages, which the cell renderer and the
 * selection listener rely on. Selecting a row fills the detail panel and emits the message on
 * selectedMessageSubject. Showing the panel clears the unread list and emits the empty list.
 */
package info.td.common.ui.swing

import java.awt.Component
import java.awt.event.{HierarchyEvent, HierarchyListener}
import java.text.DateFormat
import javax.swing._
import javax.swing.event.{ListSelectionEvent, ListSelectionListener}
import javax.swing.table.{DefaultTableCellRenderer, DefaultTableModel}

import com.typesafe.scalalogging.LazyLogging
import info.td.common.i18n
import info.td.common.rx.RxSchedulerHelpers
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import info.td.common.ui.UIMessage.{Error, Info, Warning}
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Subject
import rx.lang.scala.subjects.BehaviorSubject

/**
 * The messages of a SwingUIMessageListPanelModel in a table, oldest first, each by its time and first line and
 * coloured by its type; the selected message is shown whole, with its error details, below the table. Messages
 * that come while the panel is not showing stay unread until it shows.
 */
class SwingUIMessageListPanel extends JPanel(new MigLayout("fill, insets 0", "[fill]", "[fill]")) with LazyLogging {
  /**
   * Read by row index from the renderer and the selection listener, so it must grow in step with
   * tableModel.
   */
  private var messages = Vector.empty[UIMessage]
  private var unreadMessages = Vector.empty[UIMessage]
  /**
   * Kept so that the detail panels built on selection use the same schedulers as the model
   * subscription; subscribeToModel replaces it.
   */
  private var schedulerProvider: SchedulerProvider = RxSchedulerHelpers.productionSchedulerProvider

  /**
   * A BehaviorSubject, so a new subscriber gets the current unread list at once, starting from the
   * empty one.
   */
  private val unreadMessagesSubject = BehaviorSubject[Seq[UIMessage]](Vector.empty)
  /**
   * A plain Subject: subscribers see only the selections made after they subscribe.
   */
  private val selectedMessageSubject = Subject[UIMessage]()

  val viewSources = new SwingUIMessageListPanelViewSources(unreadMessagesSubject, selectedMessageSubject)

  private val timeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
  /**
   * The header names are translated through the library catalogue.
   */
  private val tableModel = new DefaultTableModel(Array[AnyRef](i18n.t("Time"), i18n.t("Message")), 0) {
    override def isCellEditable(row: Int, column: Int): Boolean = false
  }
  private val table = new JTable(tableModel)
  private val detailPanel = new JPanel(new MigLayout("fill, insets 0", "[fill]", "[fill]"))

  table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF)
  table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION)
  // Registered for AnyRef, so it renders both columns. Info resets the background explicitly
  // because the renderer component is reused and would otherwise keep the colour of the last row
  // painted.
  table.setDefaultRenderer(classOf[AnyRef], new DefaultTableCellRenderer {
    override def getTableCellRendererComponent(table: JTable, value: AnyRef, isSelected: Boolean, hasFocus: Boolean,
                                               row: Int, column: Int): Component = {
      val component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column)
      if (!isSelected) component.setBackground(messages(row).messageType match {
        case Info => table.getBackground
        case Warning => UIMessageSwingBridge.warningColor
        case Error(_) => UIMessageSwingBridge.errorColor
      })
      component
    }
  })
  new TableColumnAdjuster(table, isDynamicAdjustment = true, isOnlyAdjustLarger = true,
    isColumnHeaderIncluded = true, isColumnDataIncluded = true)
  SwingHelpers.fitJTableRowHeightToFont(table)

  table.getSelectionModel.addListSelectionListener(new ListSelectionListener {
    override def valueChanged(e: ListSelectionEvent): Unit =
      // Skips the events sent while a selection is still changing, and the empty selection, where
      // the row is -1.
      if (!e.getValueIsAdjusting && table.getSelectedRow >= 0) {
        val message = messages(table.getSelectedRow)
        SwingHelpers.installPanelWithPanel(detailPanel, UIMessagePanelSwingBridge.messagePanelWithMessage(message)(schedulerProvider))
        selectedMessageSubject.onNext(message)
      }
  })

  addHierarchyListener(new HierarchyListener {
    override def hierarchyChanged(e: HierarchyEvent): Unit =
      // Hiding the panel also sets SHOWING_CHANGED, but isShowing is then false, so only becoming
      // visible clears the unread list.
      if ((e.getChangeFlags & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing && unreadMessages.nonEmpty) {
        unreadMessages = Vector.empty
        unreadMessagesSubject.onNext(unreadMessages)
      }
  })

  // The table scrolls above, and the selected message's details are shown below.
  add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), detailPanel))

  /**
   * Shows the model's messages as they come, on the Swing scheduler.
   */
  def subscribeToModel(model: SwingUIMessageListPanelModel,
                       schedulerProvider: SchedulerProvider = RxSchedulerHelpers.productionSchedulerProvider): Unit = {
    // Set before subscribing, so every selection made after this builds its detail panel with
    // these schedulers.
    this.schedulerProvider = schedulerProvider
    model.uiMessagesSource.observeOn(schedulerProvider.swing).subscribe(
      message => addMessage(message),
      error => logger.error("SwingUIMessageListPanel.subscribeToModel", error)
    )
  }

  private def addMessage(message: UIMessage): Unit = {
    messages :+= message
    // Only the first line goes into the table; the detail panel shows the message whole.
    tableModel.addRow(Array[AnyRef](timeFormat.format(message.timestamp), message.withFirstLineOnly.string))
    // While the panel is hidden, each new message is also unread, and the whole unread list is
    // emitted again.
    if (!isShowing) {
      unreadMessages :+= message
      unreadMessagesSubject.onNext(unreadMessages)
    }
  }

  /**
   * Selects and scrolls to the newest message that is probably the given one (it may be shortened to its first
   * line, as labels show it). Call it on the EDT.
   */
  def selectMessage(message: UIMessage): Unit = {
    // lastIndexWhere makes the newest row win when the same message comes more than once; when
    // nothing matches, the selection stays as it is.
    val row = messages.lastIndexWhere(_ isProbablySameAs message)
    if (row >= 0) {
      table.setRowSelectionInterval(row, row)
      SwingHelpers.scrollToRow(table, row, 0)
    }
  }
}
