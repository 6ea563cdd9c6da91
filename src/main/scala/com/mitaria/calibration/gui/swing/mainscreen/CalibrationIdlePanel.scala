/*
 * Shows the panel used while calibration is idle. It flattens each segment's calibration lists
 * into one radio choice per segment/calibration pair and turns clicks on the start button into a
 * CommandStartCalibration for the chosen pair. The heading and the start button's enabled state
 * both depend on whether any pair exists.
 */
package com.mitaria.calibration.gui.swing.mainscreen

import com.mitaria.calibration.calibrationPo.t
import com.mitaria.common.gui.swing.RadioButtons
import com.mitaria.das.gui.swing.mainscreen.InnerPanel
import com.mitaria.das.protobuf.{CommandStartCalibration, SegmentDescription}
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.swing.ButtonSwingBridge
import info.td.common.ui.swing.SwingHelpers.bigLabel
import info.td.mv.NullModel
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

import javax.swing.{JPanel, JSeparator}

class CalibrationIdlePanel(segmentDescriptions: Seq[SegmentDescription]) extends InnerPanel {
  private val startButton = new ButtonSwingBridge(t("Start calibration"))

  case class ExplodedSegmentDescription(segment: String,
                                        calibration: String) {
    /** String to be shown to the user, allows to select between calibrations of different segments.  */
    def userString: String = segment + "/" + calibration

    def commandStartCalibration: CommandStartCalibration = new CommandStartCalibration(segment, calibration)
  }

  /**
   * The order of this list is the order of the radio buttons, so a selected index maps straight
   * back to its entry; segments A with calibrations x and y and B with z give A/x, A/y, B/z.
   */
  private val explodedSegmentDescriptions =
    segmentDescriptions.flatMap(
      segmentDescription =>
        segmentDescription.calibrationLists.map(
          calibration => ExplodedSegmentDescription(segmentDescription.name, calibration.name)))

  private val segmentAndCalibrationSelection = new RadioButtons(
    explodedSegmentDescriptions.map(_.userString), 0)

  override lazy val panel: JPanel = {
    val panel = new JPanel(new MigLayout("""fillX, wrap""", """[]""", ""))

    panel.add(bigLabel(
      if (explodedSegmentDescriptions.isEmpty) {
        t("No segment/calibration present")

      } else {
        t("Select segment/calibration list")
      }
      , 1.5), "alignX center")

    panel.add(new JSeparator(), "growX")

    panel.add(segmentAndCalibrationSelection.inAPanel())

    panel.add(new JSeparator(), "growX")

    panel.add(startButton.component, "growX")

    panel
  }

  /**
   * The selected index is read at each click, not when the stream is subscribed, so later changes
   * to the radio selection are picked up.
   */
  def calibrationStartCommandSource: Observable[CommandStartCalibration] = startButton.clicks.map(
    _ => explodedSegmentDescriptions(segmentAndCalibrationSelection.selectedIndex).commandStartCalibration)

  def subscribeToModel(model: NullModel)(implicit schedulerProvider: SchedulerProvider): Unit = {
    // The enabled flag is a single constant value: true when at least one pair exists, which keeps
    // the lookup in calibrationStartCommandSource from running against an empty list; the model
    // itself is not read.
    startButton.subscribeEnabledTo(Observable.just(explodedSegmentDescriptions.nonEmpty), schedulerProvider)
  }
}
