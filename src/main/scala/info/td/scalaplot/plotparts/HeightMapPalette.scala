package info.td.scalaplot.plotparts

import java.awt.event.{ComponentAdapter, ComponentEvent}
import java.awt.{Color, Graphics, Graphics2D}

import info.td.scalaplot.utils.{RichString, ValueFormatter}
import info.td.scalaplot.{HorizontalAlignment, ScreenRectangle, ValueFormatterLocale, VerticalAlignment}
import javax.swing.JComponent
import rx.lang.scala.Observable
import rx.lang.scala.subjects.BehaviorSubject

/**
 * Colours of a height map: colours at values in ascending order, blended linearly in between.
 * Values below the first or above the last take the first or last colour.
 */
case class HeightMapPalette(colorStops: Seq[(Double, Color)]) {
  /** The colour of the value as an RGB int. */
  def apply(value: Double): Int = {
    val upperIndex = colorStops.indexWhere(_._1 >= value)
    val color = upperIndex match {
      case -1 => colorStops.last._2
      case 0 => colorStops.head._2
      case _ =>
        val ((lowValue, lowColor), (highValue, highColor)) = (colorStops(upperIndex - 1), colorStops(upperIndex))
        val ratio = (value - lowValue) / (highValue - lowValue)
        def blend(low: Int, high: Int) = (low + (high - low) * ratio).round.toInt
        new Color(blend(lowColor.getRed, highColor.getRed), blend(lowColor.getGreen, highColor.getGreen), blend(lowColor.getBlue, highColor.getBlue))
    }
    color.getRGB
  }
}

object HeightMapPalette {
  /**
   * A colour bar of the palette, lowest value at the bottom, with the stop values written left of
   * it. legendBounds turns the bounds of the panel into the bounds of the bar, so that the bar can
   * line up with the data area of the plots beside it.
   */
  def verticalLegendPanelFor(palette: HeightMapPalette, legendBounds: Observable[ScreenRectangle] => Observable[ScreenRectangle])
                            (implicit valueFormatterLocale: ValueFormatterLocale): JComponent = new JComponent {
    private val panelBoundsSubject = BehaviorSubject(new ScreenRectangle(0, 0, 0, 0))
    @volatile private var barBounds = new ScreenRectangle(0, 0, 0, 0)
    legendBounds(panelBoundsSubject).subscribe { bounds => barBounds = bounds; repaint() }
    addComponentListener(new ComponentAdapter {
      override def componentResized(e: ComponentEvent): Unit = panelBoundsSubject.onNext(new ScreenRectangle(0, 0, getWidth, getHeight))
    })

    override def paintComponent(graphics: Graphics): Unit = {
      val g = graphics.asInstanceOf[Graphics2D]
      val bar = barBounds
      val (lowest, highest) = (palette.colorStops.head._1, palette.colorStops.last._1)
      def valueAt(y: Double) = lowest + (highest - lowest) * (bar.bottom - y) / bar.height
      for (y <- bar.top.round.toInt until bar.bottom.round.toInt) {
        g.setColor(new Color(palette(valueAt(y + 0.5))))
        g.drawLine(bar.left.round.toInt, y, bar.right.round.toInt - 1, y)
      }
      for ((value, _) <- palette.colorStops) {
        val y = bar.bottom - (value - lowest) / (highest - lowest) * bar.height
        new RichString(ValueFormatter.valueString(value, 3)).drawAt(g, bar.left - 3, y, HorizontalAlignment.right, VerticalAlignment.center)
      }
    }
  }
}
