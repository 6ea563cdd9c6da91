/*
 * Builds the Profiles measurement tab, a two-plot touch-controlled figure with a history browser
 * and figure controls beneath and beside it. For plots whose signal IDs contain "Prf", the figure
 * adds a clearance-profile outline parsed from CSV in the user's custom data, plus minimum and
 * maximum extreme-point markers. The figure's updaters are prepared once at construction and then
 * shared by the history browser, by subscribeToModelAndGetUpdaters and by
 * historicalDataSignalKeys. The browser's selected index is scaled by the domain's distance step
 * to give the view's selected distance.
 */
package com.mitaria.krtek.gui.swing

import java.awt.Color
import javax.swing.JPanel

import com.mitaria.krtek.communication.testingserver.KrtekPacketHandlerSpecs
import com.mitaria.das.DisplayUnitsPo
import com.mitaria.das.PlotPo
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.dxfparser.DXFParser.Line
import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.gui.swing.measurement._
import com.mitaria.das.gui.swing.plotcontrol.{IndexWiseHistoryBrowserModel, IndexWiseHistoryBrowserView, ScrollableFigureHistoryBrowserModel}
import com.mitaria.das.gui.swing.plots.{DASPlotPartDataProvider, DASXYFigure, DASXYPlot, DASXYPlotPartDataProvider}
import com.mitaria.das.gui.swing.plots.DASPlotPart
import com.mitaria.das.gui.swing.plots.DASXYHistoricalDataUpdater
import com.mitaria.das.gui.swing.plots.DASXYNewDataUpdater
import com.mitaria.das.protobuf.{UserInfo, SignalKey}
import com.mitaria.das.specs.XYFigureDescriptor
import com.mitaria.krtek.{krtekPo, maximumDistancePrfTubeSignalKey, minimumDistancePrfTubeSignalKey}
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.scalaplot._
import info.td.scalaplot.figure.FigureControllerTouchDevice
import info.td.scalaplot.plotparts.XYPlotPart
import info.td.scalaplot.utils.RichString
import info.td.common.rx.NonFailingSubscribeErrorHandler
import com.typesafe.scalalogging.LazyLogging
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable
import scala.util.Try

class MeasurementTabProfiles(
                        domainDistanceSteps: DomainDistanceSteps,
                        profilesFigureDescriptor: XYFigureDescriptor,
                        userInfo: UserInfo,
                        valueFormatterLocale: ValueFormatterLocale,
                        displayUnitsPo: DisplayUnitsPo,
                        plotPo: PlotPo
                        )(implicit schedulerProvider: SchedulerProvider) extends MeasurementTab with MeasurementTabHelpers with LazyLogging {

  private val profilesFigure: DASXYFigure = new DASXYFigure(profilesFigureDescriptor, plotPo, displayUnitsPo, valueFormatterLocale) {

    override def plotBounds(figureScreenBounds: ScreenRectangle, index: Index): ScreenRectangle = {
      val ratio = 5 // the top plot gets ratio - 1 parts of the height, the lower plot the rest

      index match {
        // With ratio 5, plot 0 takes parts 0 to 4 of 5 and plot 1 the last part; any index other
        // than 0 or 1 throws a MatchError.
        case 0 => figureScreenBounds.verticalSplit(0, ratio, ratio - 1)
        case 1 => figureScreenBounds.verticalSplit(ratio - 1, ratio)
      }
    }

    override def customPlotPartsAndUpdatersForDescriptor(plot: DASXYPlot, plotUpdatesSampler: Observable[Unit]): (Seq[DASPlotPart], DASDataUpdaters) = {

      // Only plots carrying a "Prf" signal get the extra parts; every other plot gets none and no
      // updaters.
      if (plot.plotDescriptor.signalDescriptors.exists(_.signalKey.signalID.contains("Prf"))) {

        // profiles
        val clearanceProfileCSV = userInfo.customData.find(_.key == KrtekPacketHandlerSpecs.clearanceProfileID).map(_.value).getOrElse{logger.error(s"UserInfo.customData(key = ${KrtekPacketHandlerSpecs.clearanceProfileID}) not found"); ""}

        // Observable.from over the Option emits the parsed segment list once when kilometrage was
        // valid, and nothing otherwise.
        val referenceProfileDataProvider = new DXFLinesXYPlotPartDataProvider(
          Observable.from(
            parseClearanceProfileCSV(clearanceProfileCSV, userInfo.kilometrage)
          )
        ) with DASPlotPartDataProvider {
          linesSource.subscribe(_ => (), NonFailingSubscribeErrorHandler)

          // Each emitted segment list counts as one data update, so the outline is redrawn when
          // the lines arrive.
          override def dataUpdatesSource: Observable[Boolean] = linesSource.map(_ => true)
        }

        val referenceProfilePlotPart = new XYPlotPart(referenceProfileDataProvider, plot) with DASPlotPart {
          override val linePlottingProperties = new LinePlottingProperties(LineStyleSimple(color = Color.BLUE, width = 1.5f), PointStyleNone)
          override def plotTitle: RichString = new RichString(krtekPo.t("Clearance profile"))
          override def latestValuePickInfo(valueFormatterLocale: ValueFormatterLocale): Option[PickInfo] = None
        }

        // extreme points
        def extremePointPart(signalKey: SignalKey, color: Color): (DASPlotPart, DASDataUpdaters) = {
          val dasDataProvider = new DASXYPlotPartDataProvider {
            // Updates are sampled by plotUpdatesSampler, so repainting follows the sampler rather
            // than every incoming value.
            override def dataUpdatesSource: Observable[Boolean] = DASXYPlotPartDataProvider.sampleUpdates(super.dataUpdatesSource, plotUpdatesSampler)
          }

          val newDataUpdater =
            new DASXYNewDataUpdater(signalKey, dasDataProvider, xUnitToDataTransform = plot.plotDescriptor.xUnit, yUnitToDataTransform = plot.plotDescriptor.yUnit)(paintLock)

          val historicalDataUpdater =
            new DASXYHistoricalDataUpdater(signalKey, dasDataProvider, xUnitToDataTransform = plot.plotDescriptor.xUnit, yUnitToDataTransform = plot.plotDescriptor.yUnit)(paintLock)

          val plotPart = new XYPlotPart(dasDataProvider, plot) with DASPlotPart{
            override def latestValuePickInfo(valueFormatterLocale: ValueFormatterLocale) = None

            // Picking is disabled, so the markers never answer a pick query.
            override def pick(where: ScreenPoint)(implicit valueFormatterLocale: ValueFormatterLocale) = None

            // Drawn as size-7 diamonds with no connecting line.
            override def linePlottingProperties: LinePlottingProperties = new LinePlottingProperties(LineStyleNone, new PointStyleDiamond(color, 7))
          }

          (plotPart, DASDataUpdaters(Seq(newDataUpdater, historicalDataUpdater)))
        }

        val minimumPart = extremePointPart(minimumDistancePrfTubeSignalKey, Color.RED)
        val maximumPart = extremePointPart(maximumDistancePrfTubeSignalKey, Color.GREEN)

        (Seq(minimumPart._1, maximumPart._1, referenceProfilePlotPart), minimumPart._2 ++ maximumPart._2)

      } else (Seq.empty, DASDataUpdaters.empty)
    }

    override def createController: FigureControllerTouchDevice = new FigureControllerTouchDevice(this)
  }

  // The figure draws neither pick values nor the picker position.
  profilesFigure.pickInfoActions.setDrawPickValue(false)
  profilesFigure.pickInfoActions.setDrawPickerPosition(false)

  /**
   * Must run after the figure is fully built; the result is reused rather than prepared again.
   */
  private val dasDataUpdaters: DASDataUpdaters = profilesFigure.prepareAndGetUpdaters

  /**
   * The browser offers exactly the signal keys that have historical updaters.
   */
  private val historyBrowserView = new IndexWiseHistoryBrowserView(dasDataUpdaters.historicalUpdatersSignalKeys(), Seq.empty, schedulerProvider)

  private val figureControlsPanel = new VerticalPanelWithFigureControls(profilesFigure.figureControlButtons)

  override val component: JPanel = {
    // Two columns (controls, then the growing figure) and two rows (the growing figure row, then
    // the browser row), with zero gaps.
    val component = new JPanel(new MigLayout("fill,insets 0", "[]0[fill, grow]", "[fill, grow]0[fill]"))

    component.add(figureControlsPanel.panel)
    component.add(profilesFigure, "wrap")
    // Empty filler in the lower left cell, so the history browser lines up under the figure.
    component.add(new JPanel())
    component.add(historyBrowserView.panel)

    component
  }

  override def subscribeToModelAndGetUpdaters(model: MeasurementTabModel): DASDataUpdaters = {

    figureControlsPanel.subscribeToModel(ScrollableFigureHistoryBrowserModel(model.isBrowsingEnabledSource), schedulerProvider)

    import model._
    // The user-selected distance is turned into a data index in the figure's single domain, which
    // drives the browser position.
    historyBrowserView.subscribeToModel(new IndexWiseHistoryBrowserModel(isBrowsingEnabledSource,
      userSelectedDistanceSource.map(domainDistanceSteps.dataIndex(profilesFigureDescriptor.singleDomain, _, logger)),
      browsableSignalDataRangesSource), schedulerProvider)

    dasDataUpdaters
  }

  override def historicalDataSignalKeys = dasDataUpdaters.historicalUpdatersSignalKeys()

  override def viewSources: MeasurementTabViewSources = new MeasurementTabViewSources(
    historyBrowserView.viewSources.selectedIndexSource.map(distanceStep * _),
    historyBrowserView.viewSources.historicalDataRequestsSource,
    Observable.empty, Observable.empty)

  override def name: String = krtekPo.t("Profiles")

  /**
   * Read only inside viewSources, so viewSources relies on construction having finished.
   */
  private val distanceStep = domainDistanceSteps.findDistanceStep(profilesFigureDescriptor.singleDomain, logger)

  /**
   * Returns None when kilometrage is not 1 or -1; otherwise the segments from every well-formed
   * line, skipping blank, '#'-prefixed and malformed lines.
   */
  private def parseClearanceProfileCSV(s: String, kilometrage: Int): Option[Seq[Line]] = {
    def parseNumber(s: String): Option[Double] = {
      // Parsed as Float and widened to Double, so values keep only float precision.
      val result = Try[Double](s.toFloat)

      if (result.isFailure)
        logger.error(s"Error parsing number: $s")

      result.toOption
    }

    def parseLine(l: String, shouldMirrorProfile: Boolean): Option[Line] = {
      // Blank lines and '#' comments are skipped without logging.
      if (!l.isEmpty && !l.startsWith("#")) {
        val numbers = l.split(',').map(_.trim)

        numbers match {
          // Exactly four comma-separated fields are needed; with mirroring "1, 2, 3, 4" becomes
          // Line(-1, 2, -3, 4), and any unparsable field drops the whole line.
          case Array(stringX1, stringY1, stringX2, stringY2) =>
            for {
              x1 <- parseNumber(stringX1)
              y1 <- parseNumber(stringY1)
              x2 <- parseNumber(stringX2)
              y2 <- parseNumber(stringY2)
            } yield new Line(if (shouldMirrorProfile) -x1 else x1, y1, if (shouldMirrorProfile) -x2 else x2, y2)

          case _ =>
            logger.error(s"Expected four numbers, but found this: $l")
            None
        }
      } else None
    }

    // Kilometrage -1 mirrors the profile by negating x; 1 keeps it as is.
    val maybeShouldMirrorProfile = kilometrage match {
      case 1 => Some(false)
      case -1 => Some(true)
      case _ =>
        logger.error(s"Error parsing kilometrageAndReferenceProfileCSV kilometrage: Expected 1 or -1 kilometrage, found $kilometrage")
        None
    }

    // Each line is trimmed before parsing, so indented comments are recognised too.
    maybeShouldMirrorProfile.map(shouldMirrorProfile => s.linesIterator.map(_.trim).flatMap(l => parseLine(l, shouldMirrorProfile)).toList)
  }
}
