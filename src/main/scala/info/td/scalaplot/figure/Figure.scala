package info.td.scalaplot.figure

import java.awt.event.{ComponentAdapter, ComponentEvent}
import java.awt.{Graphics, Graphics2D, RenderingHints}

import info.td.scalaplot.plotcontroller.PlotController
import info.td.scalaplot.{Plot, ScreenPoint, ScreenRectangle, ValueFormatterLocale}
import javax.swing.{JComponent, JPanel, JPopupMenu}
import rx.lang.scala.Observable
import rx.lang.scala.subjects.BehaviorSubject

/**
 * Swing host of plots and their controllers. It paints each plot with its controller overlay,
 * repaints when their parts, overlays or ranges change, and offers the controller's menu items and
 * the pick info settings as its popup menu. Subclasses choose the figure controller.
 */
abstract class Figure(implicit valueFormatterLocale: ValueFormatterLocale) extends JPanel {
  private var plotAndControllers = Vector.empty[PlotAndController]
  private val screenBoundsSubject = BehaviorSubject(new ScreenRectangle(0, 0, 0, 0))

  /** The bounds of the whole figure; replays the latest bounds to new subscribers. */
  def screenBoundsSource: Observable[ScreenRectangle] = screenBoundsSubject

  addComponentListener(new ComponentAdapter {
    override def componentResized(e: ComponentEvent): Unit =
      screenBoundsSubject.onNext(new ScreenRectangle(0, 0, getWidth, getHeight))
  })

  val pickInfoActions = new PickInfoActions

  protected def createController(): CommonFigureControllerReactions

  private val figureController = createController()

  def figureControlButtons: Seq[JComponent] = figureController.figureControlButtons

  def plotsAndControllers: Seq[PlotAndController] = plotAndControllers

  def addPlot(plot: Plot, controller: PlotController): Unit = {
    plotAndControllers :+= PlotAndController(plot, controller)
    Observable.from(Seq[Observable[Any]](plot.plotPartsChangedSource, controller.plotOverlayChangedSource,
      plot.axisX.rangesChangedSource, plot.axisY.rangesChangedSource)).flatten.subscribe(_ => repaint())
    repaint()
  }

  override def paintComponent(graphics: Graphics): Unit = {
    super.paintComponent(graphics)
    val g = graphics.asInstanceOf[Graphics2D]
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    for (PlotAndController(plot, controller) <- plotAndControllers) {
      plot.paint(g, valueFormatterLocale)
      controller.paintControllerOverlay(g, pickInfoActions.settings, valueFormatterLocale)
    }
  }

  /** Built when shown: the menu items of the controller of the plot under the mouse, then the pick info settings. */
  override def getComponentPopupMenu: JPopupMenu = {
    val menu = new JPopupMenu
    for {
      mouse <- Option(getMousePosition()).toSeq
      plotAndController <- plotAndControllers.find(_.isHit(ScreenPoint(mouse.getX, mouse.getY))).toSeq
      item <- plotAndController.controller.menuItems
    } menu.add(item)
    menu.add(pickInfoActions.actionsSubMenu)
    menu
  }
}
