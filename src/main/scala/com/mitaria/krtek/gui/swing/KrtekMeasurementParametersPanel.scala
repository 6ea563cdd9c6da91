/*
 * Builds a Swing form for measurement parameters: line and kilometrage sub-panels, an optional
 * track event chooser, and a clearance profile DXF chooser that shows a plotted preview. load and
 * save store every sub-panel in one user Preferences node. viewSources merges the sub-panels'
 * observables into one shared stream of Option[UserInfo], whose customData carries the custom
 * parameters, including the DXF converted to CSV text and the bare file name. subscribeToModel
 * keeps the start kilometrage field in step with the model. The companion uses a throwaway
 * instance to turn a stored UserInfo back into displayable custom parameters.
 */
package com.mitaria.krtek.gui.swing

import java.io.File

import com.mitaria.krtek.krtekPo
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.swing.SwingHelpers
import info.td.common.WithMessages
import info.td.scalaplot._
import info.td.scalaplot.axispainter._
import info.td.scalaplot.figure._
import info.td.scalaplot.plotcontroller._
import info.td.scalaplot.plotparts.XYPlotPart
import java.awt.{Dimension, Color}
import java.beans.{PropertyChangeEvent, PropertyChangeListener}
import java.util.Locale
import javax.swing.{JComponent, JPanel, JLabel}
import com.mitaria.das.dxfparser.DXFParser.Line
import com.mitaria.das.DisplayUnitsPo
import com.mitaria.das.gui.swing.measurement.MeasurementParametersPanel._
import com.mitaria.das.gui.FormatHelpers
import com.mitaria.das.gui.swing.measurement.{CustomMeasurementParameter, FileChoosePanel, MeasurementParametersViewSources, CustomMeasurementParametersFromUserInfoParser, TrackEventPanel, StartKilometragePanel, OrientationPanel, KilometragePanel, LineNamePanel, LineCodePanel, LineTrackPanel, LineDescriptionPanel, MeasurementParametersPanel, MeasurementParametersModel, StringPanel, IsSingleLineTrackPanel}
import com.mitaria.das.gui.swing.trackevents.HasMaybeParameterSource
import com.mitaria.das.gui.SavesAndLoadPreferences
import com.mitaria.das.protobuf.UserInfo
import com.mitaria.das.trackevents.{StringTrackEventParameter, TrackEventParameter}
import com.mitaria.das.dxfparser.DXFParser
import com.mitaria.krtek.communication.testingserver.KrtekPacketHandlerSpecs
import com.typesafe.scalalogging.LazyLogging
import net.miginfocom.swing.MigLayout
import rx.lang.scala._
import java.util.prefs.Preferences
import info.td.virtualkeyboard.KeyboardDefinition

/**
 * Panel for editing the measurement parameters. Besides the line and kilometrage
 * parameters it offers a track event definition chooser and a clearance profile
 * DXF file chooser with a preview.
 */
class KrtekMeasurementParametersPanel(libraryDirectory: File, isTTDSelectionEnabled: Boolean,
                                      displayUnitPo: DisplayUnitsPo, keyboardDefinition: KeyboardDefinition,
                                      valueFormatterLocale: ValueFormatterLocale)
                                     (implicit schedulerProvider: SchedulerProvider) extends LazyLogging {
  private[this] val startKilometragePanel = new StartKilometragePanel(displayUnitPo)

  /**
   * Lazy, so the layout is built on first access after construction; the sub-panel vals declared
   * further down are initialised by then, whereas a strict val here would read them as null.
   */
  lazy val panel = {
    // The column spec gives labels a natural-width column and fields a filling, growing column;
    // the row spec separates rows with related or unrelated gaps and lets one row grow.
    val p = new JPanel(new MigLayout("fill", "[][fill, grow]",
      "[]rel[]rel[]unRel[]rel[]rel[grow,fill]unRel[]rel[]"))

    p.add(MeasurementParametersPanel.startKilometrageLabel())
    // "split" keeps start kilometrage, a 20px spacer and the kilometrage panel in one cell of the
    // field column.
    p.add(startKilometragePanel.component, "growX, split")
    p.add(new JPanel(), "width 20px")
    p.add(kilometragePanel.component, "wrap")
    p.add(orientationLabel())
    p.add(orientationPanel.component, "wrap")
    p.add(new JLabel(isSingleLineTrackPanel.panel.localizedID))
    p.add(isSingleLineTrackPanel.panel.component, "wrap")
    p.add(new JLabel(lineNamePanel.description))
    p.add(lineNamePanel.component, "wrap")
    p.add(new JLabel(lineCodePanel.description))
    p.add(lineCodePanel.component, "split, growX")
    p.add(new JLabel(lineTrackPanel.description))
    p.add(lineTrackPanel.component, "growX, wrap")
    p.add(new JLabel(lineDescriptionPanel.description))
    p.add(lineDescriptionPanel.component, "wrap")

    // Track event controls are added only when enabled; the companion's temporary instance passes
    // false.
    if (isTTDSelectionEnabled) {
      p.add(trackEventsLabel())
      // The first choice button opens a split cell so that the type buttons sit side by side
      // instead of taking a cell each.
      for ((button, index) <- trackEventDefinitionChooser.typeSelector.choiceButtons.zipWithIndex) {
        if (index == 0)
          p.add(button, s"split")
        else p.add(button)
      }

      p.add(trackEventDefinitionChooser.chooser.pathBox.component, "split, growX")
      p.add(trackEventDefinitionChooser.chooser.button.component, "wrap")
    }
    // The checkbox takes the label column, and the path box and browse button share the field
    // cell.
    p.add(clearanceProfileFileChoose.checkBox)
    p.add(clearanceProfileFileChoose.chooser.pathBox.component, "split, growX")
    p.add(clearanceProfileFileChoose.chooser.button.component)
    p
  }

  private[this] val orientationPanel = new OrientationPanel
  private[this] val kilometragePanel = new KilometragePanel
  private[this] val lineNamePanel = new LineNamePanel(keyboardDefinition)
  private[this] val lineCodePanel = new LineCodePanel(keyboardDefinition)
  private[this] val lineTrackPanel = new LineTrackPanel(keyboardDefinition)
  private[this] val lineDescriptionPanel = new LineDescriptionPanel(keyboardDefinition)
  private[this] val isSingleLineTrackPanel = new IsSingleLineTrackPanel

  /**
   * File chooser for the clearance profile, reported under clearanceProfileID and filtered to the
   * dxf extension.
   */
  private object clearanceProfileFileChoose extends FileChoosePanel(KrtekPacketHandlerSpecs.clearanceProfileID, krtekPo.t("Clearance profile"),
    krtekPo.t("AutoCAD DXF"), "dxf") {
    /**
     * Serves as both the chooser's accessory and its property listener (see the end of this
     * object), so it redraws itself whenever the chooser fires a property change.
     */
    private val previewPanel = new JPanel(new MigLayout("fill, insets 0", "[]", "[]")) with PropertyChangeListener {
      override def propertyChange(evt: PropertyChangeEvent): Unit = {
        val propertyName = evt.getPropertyName
        val newValue = evt.getNewValue
        newValue match {
          // A preview is built only for a selection-changed event whose new value is a readable
          // regular file; every other event, including other property names and directories, falls
          // through and clears the preview.
          case selectedFile: File if propertyName == "SelectedFileChangedProperty" && selectedFile.isFile &&
              selectedFile.canRead =>
            val parseResult = parseDXF(selectedFile)
            logger.debug(s"DXF to CSV conversion result: ${parseResult.value.map(lines => parsedDXFToCSV(lines,
              selectedFile.getName))}")
            val panel: JComponent = {
              parseResult.value match {
                case Some(lines) =>
                  // The figure's controller reacts to picks only.
                  val figure = new Figure()(valueFormatterLocale) {
                    override def createController() = new FigureControllerTouchDevicePicksOnly(this)
                  }
                  val plot = new Plot(figure.screenBoundsSource) {
                    override def createAxisXPainter() = new LimitsAxisXPainter(this)
                    override def createAxisYPainter() = new LimitsAxisYPainter(this)
                    // Shrinks the plot bounds by fixed margins so the axis painters have room
                    // around the data area.
                    override def screenDataBoundsSource: Observable[ScreenRectangle] =
                      screenPlotBoundsSource.map(_.expanded(-40,-10, -10, -20))
                  }

                  // The lines arrive as a single emission; changedSource maps that emission to
                  // Unit so the plot part is notified once.
                  val dataProvider = new DXFLinesXYPlotPartDataProvider(Observable.just(lines)) {
                    override def changedSource = linesSource.map(_ => ())
                  }
                  val plotPart = new XYPlotPart(dataProvider, plot) {
                    override val linePlottingProperties =
                      new LinePlottingProperties(LineStyleSimple(width = 1.5f, color = Color.BLUE), PointStyleNone)
                  }
                  plot.addPlotPart(plotPart)

                  // Both axes follow the controller's data ranges, so fitDataToScreen below
                  // decides what is visible.
                  val controller = new AutoCADPlotController(plot, CrossHairPickerPainter)
                  plot.axisX.subscribeToDataRangeSource(controller.axisXDataRangeSource)
                  plot.axisY.subscribeToDataRangeSource(controller.axisYDataRangeSource)

                  figure.addPlot(plot, controller)

                  figure.setPreferredSize(new Dimension(300, 250))
                  controller.fitDataToScreen()
                  // Clearing the history after the initial fit means the fitted view is the
                  // starting state, with no zoom steps behind it.
                  controller.deleteZoomHistory()
                  figure
                case None =>
                  // On a parse failure the parser's messages are logged and a text label takes the
                  // preview's place.
                  parseResult.messages.foreach(_.log(logger)) // log the parse error messages
                  new JLabel(krtekPo.t("Error parsing DXF File"))
              }
            }

            // Replaces whatever the preview panel showed before with the new figure or label.
            SwingHelpers.installPanelWithPanel(this, panel)
          case _ =>
            SwingHelpers.installPanelWithPanel(this, new JPanel()) // empty panel
        }
      }
    }

    /**
     * An empty file name passes through unchanged. Otherwise the file is parsed and the value
     * becomes the CSV text, with the full path in its header line. A file that fails to parse
     * turns the emission into None.
     */
    override def maybeParameterSource: Observable[Option[StringTrackEventParameter]] =
      super.maybeParameterSource.map(_.flatMap {
        parameter =>
          val id = parameter.id
          val filenameString = parameter.value
          if (filenameString.isEmpty)
            Some(parameter)
          else
            parseDXF(new File(filenameString)).value.map(lines => StringTrackEventParameter(id,
              parsedDXFToCSV(lines, filenameString)))
      })

    /**
     * Reads super's source rather than the override above, so it sees the raw path and not CSV. It
     * emits the bare file name under clearanceFileNameProfileID, or "" when nothing is chosen, and
     * it is Some whenever the parent emits Some.
     */
    def maybeClearanceProfileFileNameParameterSource: Observable[Option[StringTrackEventParameter]] =
      super.maybeParameterSource.map(_.flatMap {
        parameter =>
          val filenameString = parameter.value
          val fileName = if (filenameString.isEmpty)
            ""
          else
            new File(filenameString).getName

          Some(StringTrackEventParameter(KrtekPacketHandlerSpecs.clearanceFileNameProfileID, fileName))
      })

    // Wired once, when this object is first accessed.
    chooser.chooser.setAccessory(previewPanel)
    chooser.chooser.addPropertyChangeListener(previewPanel)
  }

  private object trackEventDefinitionChooser extends TrackEventPanel

  /**
   * Divides every coordinate by 1000. For example, a DXF segment from (1500, 0) to (2500, 250)
   * becomes (1.5, 0.0) to (2.5, 0.25).
   */
  private def parseDXF(file: File): WithMessages[Option[Seq[Line]]] = {
    DXFParser.parse(file).mapOption(lines => lines.map(line => new Line(line.x1 / 1000.0, line.y1 / 1000.0,
      line.x2 / 1000.0, line.y2 / 1000.0)))
  }

  /**
   * Writes a "# name" header, then one "x1, y1, x2, y2" row per line with three decimals, e.g.
   * "1.500, 0.000, 2.500, 0.250". Locale.US keeps the decimal point from clashing with the comma
   * separator.
   */
  private def parsedDXFToCSV(lines: Seq[Line], filenameString: String): String = {
    val ss = new StringBuffer()
    ss.append(s"# $filenameString")
    ss.append('\n')
    for (line <- lines) {
      ss.append("%.3f, %.3f, %.3f, %.3f\n".formatLocal(Locale.US, line.x1, line.y1, line.x2, line.y2))
    }
    ss.toString
  }

  /**
   * Sets both choosers' starting directory to the library. distinctUntilChanged skips repeated
   * values, so the start kilometrage field is only rewritten when the last stop km changes; the
   * value is formatted in the field's display unit and trimmed.
   */
  def subscribeToModel(model: MeasurementParametersModel)(implicit schedulerProvider: SchedulerProvider): Unit = {
    clearanceProfileFileChoose.chooser.setInitialDirectory(libraryDirectory)
    trackEventDefinitionChooser.chooser.setInitialDirectory(libraryDirectory)

    model.lastStopKmSource.distinctUntilChanged.subscribe(
      lastStopKm => {
        startKilometragePanel.setText(FormatHelpers.formatKmNumber(lastStopKm,
          startKilometragePanel.descriptor.displayUnit, valueFormatterLocale).trim())
      })
  }

  /**
   * Panels that feed UserInfo's fixed fields; line name serves as the name and line description as
   * the note.
   */
  private def userInfoParameterPanels: Seq[SavesAndLoadPreferences] = {
    Seq(lineNamePanel, lineDescriptionPanel, kilometragePanel, orientationPanel, startKilometragePanel)
  }

  /**
   * Nothing is emitted until every source has emitted once. The result is Some only when name,
   * note and start km are all defined, while kilometrage and orientation are used as they are.
   */
  private def userInfoWithoutCustomDataSource(namePanel: StringPanel, notePanel: StringPanel,
                                              kilometragePanel: KilometragePanel, orientationPanel: OrientationPanel,
                                              startKilometragePanel: StartKilometragePanel): Observable[Option[UserInfo]] = {
    (namePanel.editBox.maybeValueSource combineLatest notePanel.editBox.maybeValueSource
      combineLatest kilometragePanel.kilometrageSource combineLatest orientationPanel.orientationSource
      combineLatest startKilometragePanel.startKilometrageSource).map {
      case ((((Some(name), Some(note)), kilometrage), orientation), Some(startKm)) =>
        Some(UserInfo(name, note, kilometrage, orientation, startKm))
      case _ => None
    }
  }

  /**
   * Panels whose parameters go into customData; the clearance chooser contributes through its
   * CSV-producing override.
   */
  private def customParameterPanels: Seq[HasMaybeParameterSource] = {
    Seq(isSingleLineTrackPanel.panel, lineCodePanel, lineTrackPanel, trackEventDefinitionChooser,
        clearanceProfileFileChoose)
  }

  /**
   * load and save walk the same panel list against the same Preferences node.
   */
  def load() {
    (userInfoParameterPanels ++ customParameterPanels).foreach(_.load(preferences))
  }

  def save() {
    (userInfoParameterPanels ++ customParameterPanels).foreach(_.save(preferences))
  }

  /**
   * Lazy, so preferences are restored exactly once, before the sources are combined.
   */
  lazy val viewSources: MeasurementParametersViewSources = {
    load()

    val userInfoWithoutCustomParametersSource =
      userInfoWithoutCustomDataSource(lineNamePanel, lineDescriptionPanel, kilometragePanel, orientationPanel,
                                      startKilometragePanel)

    // The clearance chooser is counted twice: its CSV under clearanceProfileID and its bare file
    // name under the separate file-name ID.
    val customParametersSource = TrackEventParameter.sequenceParametersSource(customParameterPanels.map(_.maybeParameterSource) ++
        Seq(clearanceProfileFileChoose.maybeClearanceProfileFileNameParameterSource))
    val userInfoSource: Observable[Option[UserInfo]] =
      (userInfoWithoutCustomParametersSource combineLatest customParametersSource).collect {
        case (Some(userInfo), Some(customParameters)) =>
          // UserInfo keeps its custom data in a collection.immutable.Seq.
          val customData = customParameters.map(_.toKeyAndValue).to[collection.immutable.Seq]
          Some(userInfo.copy(customData = customData))
        case _ => None
      }

    // share lets every subscriber use a single subscription to the combined sources.
    new MeasurementParametersViewSources(userInfoSource.share)
  }

  /**
   * Works in the reverse direction from viewSources. It reads customData for the localized
   * single-line flag, line code, line track and calibration values, and flatten drops any entry
   * that is absent.
   */
  def customMeasurementParametersFromUserInfo(userInfo: UserInfo): Seq[CustomMeasurementParameter] = {
    val parser = new CustomMeasurementParametersFromUserInfoParser(userInfo)

    val maybeIsSingleLineParameter = {
      val id = isSingleLineTrackPanel.descriptor.id
      parser.maybeCustomData(id).map(isSingleLine => CustomMeasurementParameter( id,
        isSingleLineTrackPanel.panel.localizedID, isSingleLineTrackPanel.localizedIsSingleLine(isSingleLine)))
    }

    (Seq(maybeIsSingleLineParameter,
      parser.customDataToMeasurementParameter(lineCodePanel),
      parser.customDataToMeasurementParameter(lineTrackPanel)) ++
      parser.calibrationCustomParameters(valueFormatterLocale)).flatten
  }

  /**
   * Lazy, so this val, declared last, is initialised when load or save first reads it, not left
   * null. It uses the node for this class's package.
   */
  private lazy val preferences = Preferences.userNodeForPackage(this.getClass)
}

/**
 * panel and viewSources are lazy and never forced here, so the temporary instance only constructs
 * its sub-panels and never lays out the form or touches preferences.
 */
object KrtekMeasurementParametersPanel {
  /**
   * Creates CustomMeasurementParameters from a UserInfo object
   * by means of a temporary KrtekMeasurementParametersPanel.
   */
  def customMeasurementParametersFromUserInfo(userInfo: UserInfo, displayUnitPo: DisplayUnitsPo,
                                              keyboardDefinition: KeyboardDefinition,
      valueFormatterLocale: ValueFormatterLocale)(implicit schedulerProvider: SchedulerProvider):
        Seq[CustomMeasurementParameter] = {
    // "." and false are enough here because neither the library directory nor the track event
    // controls are used by this conversion.
    new KrtekMeasurementParametersPanel(new File("."), false, displayUnitPo, keyboardDefinition,
        valueFormatterLocale)(schedulerProvider).customMeasurementParametersFromUserInfo(userInfo)
  }
}
