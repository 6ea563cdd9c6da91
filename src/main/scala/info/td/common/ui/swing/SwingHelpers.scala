/*
 * Stateless Swing helpers for building labels and icons, finding a component's enclosing window or
 * scroll pane, binding keys and popup menus, and placing windows on screen. Work can be handed to
 * the event dispatch thread in two ways: invokeLater always queues it, while invokeOnEDT runs it
 * at once when already on that thread. bindKeyAction and unbindKeyAction must be given the same
 * action instance, because that instance is also the ActionMap key.
 */
package info.td.common.ui.swing

import java.awt.Font.BOLD
import java.awt._
import java.awt.event.{ActionEvent, MouseEvent, MouseListener}
import javax.swing._
import javax.swing.border.{CompoundBorder, EmptyBorder}

import com.typesafe.scalalogging.LazyLogging

object SwingHelpers extends LazyLogging {

  def labelWithImage(imageResourcePath: String): JLabel = new JLabel("", imageIcon(imageResourcePath), SwingConstants.CENTER)

  // Walks up the parents; falls back to the shared root frame when no window is found
  def findWindowOf(c: java.awt.Component): Option[java.awt.Window] = c match {
    case null => Some(JOptionPane.getRootFrame)
    case w: java.awt.Window => Some(w)
    case _ => findWindowOf(c.getParent)
  }

  /**
   * Queued, so the height changes after this method returns. A 12-point table font gives 18-pixel
   * rows; if "Table.font" holds no Font, the table is left as it is.
   */
  def fitJTableRowHeightToFont(table: JTable): Unit = invokeLater {
    UIManager.getDefaults.get("Table.font") match {
      case f: Font => table.setRowHeight((f.getSize * 1.5).toInt)
      case _ =>
    }
  }

  // TODO doc + reorganize
  // TODO generic find fun
  final def getScrollPane(component: java.awt.Component): Option[JScrollPane] =
    // A null parent ends the walk with None, so scrollToRow does nothing for a table that is not
    // inside a scroll pane.
    component match {
      case null => None
      case c: JScrollPane => Some(c)
      case c => getScrollPane(c.getParent)
    }

  def scrollToRow(table: JTable, row: Int, column: Int): Unit = {

    getScrollPane(table) foreach {
      scrollPane =>

        val viewport = scrollPane.getViewport()

        // The cell rectangle is in table coordinates, so subtracting the view position makes it
        // relative to the viewport, and one row height is added so the following row also shows.
        // For example, a cell at y=200 with the view at y=150 and 16-pixel rows gives y=66.
        val r = table.getCellRect(row, column, true)
        val p = viewport.getViewPosition()
        r.setLocation(r.x - p.x, r.y - p.y + table.getRowHeight)

        viewport.scrollRectToVisible(r)
    }
  }

  def imageIcon(imageResourcePath: String): ImageIcon = {
    // A missing resource is logged and yields an empty icon instead of an exception.
    val imageResource = getClass.getResource(imageResourcePath)
    if (imageResource == null) {
      logger.error(s"Could not find image resource at $imageResourcePath")
      new ImageIcon()
    } else new ImageIcon(imageResource)
  }

  def scaleFont(component: JComponent, scale: Double): Unit = {

    val oldFont = component.getFont

    // deriveFont with a float sets the point size, so scale 2.0 on a 12-point font gives 24.
    val newFont = oldFont.deriveFont((oldFont.getSize * scale).toFloat)

    component.setFont(newFont)
  }

  def swingAction(action: ActionEvent ⇒ Unit): AbstractAction = new AbstractAction() {
    override def actionPerformed(e: ActionEvent): Unit = action(e)
  }

  def buttonClickAction(button: AbstractButton): AbstractAction = swingAction(e ⇒ {
    // The key binding does nothing while the button is disabled; doClick fires the button's own
    // listeners.
    if (button.isEnabled) {
      button.doClick()
    }
  })

  def bindKeyAction(component: JComponent, stroke: KeyStroke, action: AbstractAction): Unit = {
    // WHEN_IN_FOCUSED_WINDOW makes the stroke fire whenever the component's window has focus.
    component.getActionMap.put(action, action)
    component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, action)
  }

  def unbindKeyAction(component: JComponent, stroke: KeyStroke, action: AbstractAction): Unit = {
    component.getActionMap.remove(action)
    component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(stroke)
  }

  def addPopupListener(component: JComponent, jPopupMenu: JPopupMenu): Unit =
    component.addMouseListener(new MouseListener() {
      override def mouseClicked(e: MouseEvent): Unit = {}

      override def mouseExited(e: MouseEvent): Unit = {}

      override def mouseEntered(e: MouseEvent): Unit = {}

      override def mousePressed(e: MouseEvent): Unit = maybeShowPopup(e)

      override def mouseReleased(e: MouseEvent): Unit = maybeShowPopup(e)

      private def maybeShowPopup(e: MouseEvent): Unit = {
        // Both press and release call this because platforms differ in which event reports the
        // popup trigger.
        if (e.isPopupTrigger) {
          jPopupMenu.show(e.getComponent, e.getX, e.getY)
        }
      }
    })

  def installPanelWithPanel(hostContainer: Container, panelToEmbed: Component): Unit = invokeOnEDT {

    hostContainer.removeAll()

    // Existing children are dropped first; zero insets with fill constraints make the single
    // embedded panel take the whole host.
    hostContainer.setLayout(new net.miginfocom.swing.MigLayout("insets 0, fill", "[fill]", "[fill]"))

    hostContainer.add(panelToEmbed)

    hostContainer.revalidate()
    hostContainer.repaint()
  }

  def bigLabel(text: String, scale: Double = 2.0): JLabel = {
    val label = new JLabel(text)
    scaleFont(label, scale)
    label
  }

  def framedMonospacedLabel(fontSize: Int, initialString: String): UIMessageSwingBridge = {
    val font: Font = new Font(Font.MONOSPACED, BOLD, fontSize)
    val label: UIMessageSwingBridge = UIMessageSwingBridge.textField()
    label.textComponent.setFont(font)
    label.textComponent.setBorder(lineBorder())
    label.textComponent.setText(initialString)
    label
  }

  def lineBorder(color: Color = Color.DARK_GRAY) =
    // The empty border adds a 5-pixel left gap so text does not touch the line.
    new CompoundBorder(
      BorderFactory.createLineBorder(color),
      new EmptyBorder(0, 5, 0, 0))

  def invokeLater(action: ⇒ Unit): Unit = SwingUtilities.invokeLater(
    new Runnable() {
      override def run() = action
    })

  def invokeOnEDT(action: ⇒ Unit): Unit = {
    if (SwingUtilities.isEventDispatchThread) action
    else SwingUtilities.invokeLater(new Runnable() {
      override def run() = action
    })
  }

  def setLocationTo(window: java.awt.Window, position: Point): Unit = {

    val screenBounds = GraphicsEnvironment.getLocalGraphicsEnvironment.getMaximumWindowBounds

    // Only the upper bound is clamped. A 400-pixel-wide window on a 1920-wide area gets x of at
    // most 1520, and negative positions pass unchanged.
    val maxX = screenBounds.width - window.getWidth
    val maxY = screenBounds.height - window.getHeight

    window.setLocation(position.x min maxX, position.y min maxY)
  }

  def setLocationToCursor(window: java.awt.Window): Unit =
    setLocationTo(window, MouseInfo.getPointerInfo.getLocation)
}
