package info.td.scalaplot.plotparts

import com.twitter.util.ImmutableLRU
import info.td.scalaplot.{Axis, DataPoint, PickInfo, Plot, ScreenPoint, ValueFormatterLocale}
import info.td.scalaplot.utils.Graphics2DUtils.withClipDo
import info.td.scalaplot.utils.{DigitChange, ValueFormatter}

import java.awt.image.BufferedImage
import java.awt.{Color, Graphics2D}

import scala.collection.immutable.Range

/** Plot part drawing a height map; each screen column is rendered into an image cached by the keys of its data columns
 */
class HeightMapPlotPart[CacheKey](val dataProvider:HeightMapDataProvider[CacheKey] with EquidistantXPlotPartDataProvider[HeightMapColumn[CacheKey]], plot: Plot, palette: HeightMapPalette, aggregateYFunc: (Int=>Double) => (Range=>Double), columnImagesCacheSize: Int = 3000) extends PlotPart with com.typesafe.scalalogging.LazyLogging {

  /**
   * Keyed by the keys of all data columns collapsed into one screen column. Images encode the
   * current y pixel layout, so the cache is reset whenever that layout changes.
   */
  private var columnImagesCache: ImmutableLRU[Seq[CacheKey], BufferedImage] = ImmutableLRU(columnImagesCacheSize)

  private var lastYDataIndicesPerPixels: Seq[EquidistantRange.DataIndicesAtPixel] = Seq()

  /** Checks if the offset between y data indices per pixels recently used to compute the cache, and given parameter, is constant, and their lengths are the same
   */
  private def doYDataIndicesPerPixelMatchTheLastOne(yDataIndicesPerPixels: Seq[EquidistantRange.DataIndicesAtPixel]): Boolean =
    // Only called with a non-empty sequence, so head is safe here. A pure vertical shift keeps
    // cached images valid because they are drawn relative to yMin.
    if (yDataIndicesPerPixels.size == lastYDataIndicesPerPixels.size) {
      val offset = yDataIndicesPerPixels.head.pixel - lastYDataIndicesPerPixels.head.pixel
      // Example: last pixels 10,11,12 and new pixels 15,16,17 give offset 5, and the shifted
      // pixels equal the last ones.
      val normalizedLastYDataIndicesPerPixels = yDataIndicesPerPixels.map{
        indicesAtPixel => EquidistantRange.DataIndicesAtPixel(indicesAtPixel.pixel - offset, indicesAtPixel.dataIndices)}
      normalizedLastYDataIndicesPerPixels.equals(lastYDataIndicesPerPixels)
    } else
      false

  override def paintPlotPart(g: Graphics2D): Unit = {

    case class LowPixelAndHighPixel(lowPixel: Int, highPixel: Int)

    /** Creates an image for a column
     * @param xDataIndicesPerPixel data indices of points with the same screen x coordinate
     * @param yDataIndicesPerPixels groups of point indices with the same y coordinate. Should not be empty.
     * @param yMin a pixel coordinate of the lowest point (left upper corner is 0,0)
     * @param yMax a pixel coordinate of the highest point
     * @param precomputedHoles from what to what pixel we have holes (lines not drawn because of compression) to fill in the picture
     */
    def drawColumn(xDataIndicesPerPixel: EquidistantRange.DataIndicesAtPixel, yDataIndicesPerPixels: Seq[EquidistantRange.DataIndicesAtPixel], yMin: Int, yMax: Int, precomputedHoles: Seq[LowPixelAndHighPixel]) : BufferedImage = {
      // One pixel wide. Row = pixel - yMin, so every pixel must lie in [yMin, yMax].
      val image = new BufferedImage(1, yMax-yMin+1, BufferedImage.TYPE_INT_RGB)
      val columnsAtPixel: Seq[Int => Double] = xDataIndicesPerPixel.dataIndices.map(dataProvider.yValue(_).values)
      if (columnsAtPixel.size == 1) {
        val column = columnsAtPixel.head
        for (yDataIndicesPerPixel <- yDataIndicesPerPixels) {
          // Empty groups leave the row at the image's initial value unless a hole copies over it.
          if (yDataIndicesPerPixel.dataIndices.nonEmpty) {
            val value = aggregateYFunc(column)(yDataIndicesPerPixel.dataIndices)
            val color = palette(value)
            image.setRGB(0, yDataIndicesPerPixel.pixel - yMin, color)
          }
        }
      } else {
        // With several data columns, each is aggregated over y first. The per-column results (a
        // Seq used as Int=>Double) are then aggregated again over their indices.
        val numberOfColumns = 0 until columnsAtPixel.size
        val curriedAggregateYFunctions = columnsAtPixel.map(aggregateYFunc(_))
        for (yDataIndicesPerPixel <- yDataIndicesPerPixels) {
          if (yDataIndicesPerPixel.dataIndices.nonEmpty) {
            val aggregatedYValuesForColumns = curriedAggregateYFunctions.map(f => f(yDataIndicesPerPixel.dataIndices))
            val value = aggregateYFunc(aggregatedYValuesForColumns)(numberOfColumns)
            val color = palette(value)
            image.setRGB(0, yDataIndicesPerPixel.pixel - yMin, color)
          }
        }
      }
      for (hole <- precomputedHoles) {
        // A hole takes the colour of its low row. Example: low 37, high 40 fills rows 38 and 39.
        val color = image.getRGB(0, hole.lowPixel - yMin)
        for (pixel <- hole.lowPixel + 1 until hole.highPixel)
          image.setRGB(0, pixel - yMin, color)
      }
      image
    }

    withClipDo(g, plot.screenDataBounds) {

      // drops the given maximum index from the data indices ranges
      def fixHighestIndexOfDataIndices(indicesAtPixels: Seq[EquidistantRange.DataIndicesAtPixel], maximumIndex: Int) =
        // Example: 5 to 9 with maximum 9 becomes 5 to 8. A single-index range 9 to 9 becomes empty
        // and is skipped later. A step other than ±1 throws NotImplementedError.
        indicesAtPixels.map{indicesAtPixel =>
          indicesAtPixel.copy(dataIndices = {
            val range = indicesAtPixel.dataIndices
            if (range.isEmpty) range
            else if (range.step == 1) {
              assert(range.last <= maximumIndex)
              if (range.last == maximumIndex) range.start to (maximumIndex - 1)
              else range
            } else if (range.step == -1) {
              assert(range.start <= maximumIndex)
              if (range.start == maximumIndex) range.start - 1 to range.last by -1
              else range
            } else ???
          })
        }

      val yDataIndicesPerPixels = fixHighestIndexOfDataIndices(dataProvider.yRange.findDataIndicesPackedByPixels(plot.axisY), dataProvider.yRange.numberOfPoints - 1)

      if (!yDataIndicesPerPixels.isEmpty) {
        if (!doYDataIndicesPerPixelMatchTheLastOne(yDataIndicesPerPixels)) {
          columnImagesCache = ImmutableLRU(columnImagesCacheSize)
        }
        lastYDataIndicesPerPixels = yDataIndicesPerPixels
        val y1 = yDataIndicesPerPixels.head.pixel
        val y2 = yDataIndicesPerPixels.last.pixel

        // The first and last groups may be in either pixel order.
        val (yMin,yMax) = if (y1<y2) (y1,y2) else (y2,y1)

        val dataIndicesPackedByPixels = fixHighestIndexOfDataIndices(dataProvider.xRange.findDataIndicesPackedByPixels(plot.axisX), dataProvider.xRange.numberOfPoints - 1)
        // A single group gives a one-element window that fails the Seq(high, low) pattern and is
        // skipped. Only gaps wider than one pixel are kept.
        val precomputedYHoles = (for (Seq(high, low) <- yDataIndicesPerPixels.filter(_.dataIndices.nonEmpty).sliding(2)) yield {
          LowPixelAndHighPixel(low.pixel, high.pixel)
        }).filter(hole => hole.highPixel-hole.lowPixel>1).toSeq
        for (xDataIndicesPerPixel <- dataIndicesPackedByPixels) {
          val columns = xDataIndicesPerPixel.dataIndices.map(index => dataProvider.yValue(index))
          if (columns.nonEmpty) {
            val imagesCacheKey = columns.map(_.key)

            // get returns a cache with updated recency, so it must be stored back.
            val (maybeCachedImage, newColumnImagesCache) = columnImagesCache.get(imagesCacheKey)
            columnImagesCache = newColumnImagesCache

            val image = maybeCachedImage.getOrElse {
              val drawnImage = drawColumn(xDataIndicesPerPixel, yDataIndicesPerPixels, yMin, yMax, precomputedYHoles)
              // The evicted entry is ignored.
              val (_, updatedCache) = columnImagesCache + (imagesCacheKey -> drawnImage)
              columnImagesCache = updatedCache
              drawnImage
            }
            g.drawImage(image, xDataIndicesPerPixel.pixel, yMin, null)
          }
        }

        // fill holes (empty segments) because of the compression
        for (Seq(low, high) <- dataIndicesPackedByPixels.filter(_.dataIndices.nonEmpty).sliding(2))
        {
          val columns = low.dataIndices.map(index => dataProvider.yValue(index))
          val imagesCacheKey = columns.map(_.key)

          // The updated cache that get returns is dropped, so recency stays unchanged, and an image
          // redrawn on a miss is not cached.
          val image = columnImagesCache.get(imagesCacheKey)._1.getOrElse{
            logger.warn("Cache miss while filling the holes of the height map. You should probably increase cache for solid performance.")
            drawColumn(low, yDataIndicesPerPixels, yMin, yMax, precomputedYHoles)
          }

          // Screen columns strictly between two drawn columns repeat the low column's image.
          for (pixel <- (low.pixel+1) until high.pixel)
            g.drawImage(image, pixel, yMin, null)
        }
      }
    }
  }

  override def plotLegendPart(g: Graphics2D, referencePoint: ScreenPoint): ScreenPoint = referencePoint // NOOP

  protected def pickInfoFor(point: DataPoint, valueFormatterLocale: ValueFormatterLocale): PickInfo = {

    def valueString(axis: Axis, screenValue: Double): String = {
      // FIXME: Why do we need to -2 here?
      val digitChange: DigitChange = axis.digitChange(screenValue)
      ValueFormatter.valueString(digitChange.copy(changedExponent = digitChange.changedExponent-2))(valueFormatterLocale)
    }

    PickInfo(this, plot.screenPoint(point), point,
      valueString(plot.axisX, plot.screenPoint(point).x),
      valueString(plot.axisY, plot.screenPoint(point).y),
      Color.WHITE
    )
  }

  override def pick(where: ScreenPoint)(implicit valueFormatterLocale: ValueFormatterLocale): Option[PickInfo] = {
    val x = plot.axisX.dataValue(where.x)
    val y = plot.axisY.dataValue(where.y)

    // Points outside the data bounds on either axis pick nothing.
    if (dataProvider.dataBoundsX.contains(x) && dataProvider.dataBoundsY.contains(y)) {
      Some(pickInfoFor(DataPoint(x, y), valueFormatterLocale)) // FIXME: Use correct color
    }
    else None
  }
}
