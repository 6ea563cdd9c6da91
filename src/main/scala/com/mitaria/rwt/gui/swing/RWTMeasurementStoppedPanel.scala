/*
 * Shows the stopped-measurement screen: a measurement parameters panel plus a core control area
 * whose content follows the hardware core state. While the sensors change state, the control area
 * shows a spinner with status text, and once they are up it shows the start and auto-calibration
 * buttons. Until subscribeToCoreStateAndLastStopKm is called, the control area only shows a
 * placeholder label. Start-button requests and password-gated auto-calibration requests are merged
 * into startMeasurementRequestSource.
 */
package com.mitaria.rwt.gui.swing

import javax.swing.{JButton, WindowConstants, JSeparator, JPasswordField, JLabel, JFrame, JDialog, JPanel}

import com.mitaria.common.gui.swing.CommonUIElements._
import com.mitaria.das.DisplayUnitsPo
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.{HWStarting, HWStandby, HWStopping, HWUp, CoreState}
import com.mitaria.das.communication.measurement.StartAutoCalibration
import com.mitaria.das.gui.swing.measurement.MeasurementParametersModel
import com.mitaria.das.gui.swing.common.CommonButtons
import com.mitaria.das.gui.swing.mainscreen.MeasurementStoppedPanel
import com.mitaria.das.protobuf.UserInfo
import com.mitaria.rwt.rwtPo
import com.mitaria.rwt.specs.RWTSpecs
import info.td.common.ui.swing.{ButtonSwingBridge, JFrameHelpers}
import info.td.common.ui.swing.SwingHelpers._
import info.td.virtualkeyboard.{VirtualKeyboard, KeyboardDefinition}

import info.td.common.rx.NonFailingSubscribeErrorHandler

import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import net.miginfocom.swing.MigLayout

import rx.lang.scala.{Subject, Observable}

import info.td.scalaplot.ValueFormatterLocale

class RWTMeasurementStoppedPanel (specs: RWTSpecs,
                                 displayUnitPo: DisplayUnitsPo,
                                 keyboardDefinition: KeyboardDefinition,
                                 valueFormatterLocale: ValueFormatterLocale)
                                (implicit schedulerProvider: SchedulerProvider)
  extends MeasurementStoppedPanel
{
  private lazy val measurementParametersPanel = new RWTMeasurementParametersPanel(displayUnitPo,
    keyboardDefinition)(valueFormatterLocale, schedulerProvider)

  /**
   * Emits for each HWStandby state received, asking for the sensors to be brought up; nothing is
   * emitted before subscribeToCoreStateAndLastStopKm.
   */
  private val hwUpRequestSubject = Subject[Unit]()

  def hwUpRequestSource: Observable[Unit] = hwUpRequestSubject
  /**
   * This panel never requests standby, so this source never emits.
   */
  def hwStandbyRequestSource: Observable[Unit] = Observable.never

  private val startButton = new StartButton()

  private val startAutoCalibrationButton = new ButtonSwingBridge(rwtPo.t("Start auto calibration"))

  private def maybeUserInfoSource: Observable[Option[UserInfo]] = measurementParametersPanel.viewSources.maybeUserInfoSource

  /**
   * Each call builds a new chain. An auto-calibration click passes only if a password dialog,
   * created afresh for that click with no parent frame, returns true; a cancelled or closed dialog
   * drops the click.
   */
  def startMeasurementRequestSource = {

    val startAutoCalibrationSource: Observable[StartAutoCalibration.type] =
      startAutoCalibrationButton.clicks
        .filter(_ => (new RequestPasswordToContinueDialog(null,
          specs.autoCalibrationPassword).open))
        .map(_ => StartAutoCalibration)

    startButton.startMeasurementRequestSource(maybeUserInfoSource).merge(startAutoCalibrationSource)
  }

  private val coreControlPanel = {
    val coreControlPanel = new JPanel(new MigLayout("fill, insets 0", "[]", "[]"))
    coreControlPanel.add(new JLabel("..."))
    coreControlPanel
  }

  lazy val panel = createPanel(measurementParametersPanel.panel, coreControlPanel)

  def save(): Unit = {
    measurementParametersPanel.save()
  }

  /**
   * Clears the control area and centres a spinner beside the text, with push gaps on both sides of
   * the two columns. Revalidate and repaint are needed because the components were swapped after
   * layout.
   */
  def setSensorsControlText(text: String): Unit = {
    coreControlPanel.removeAll()
    coreControlPanel.setLayout(new MigLayout("insets 0 ", "push[][]push", "[]"))
    coreControlPanel.add(new JLabel(spinnerIcon))
    coreControlPanel.add(new JLabel(text))
    panel.revalidate()
    panel.repaint()
  }

  def subscribeToCoreStateAndLastStopKm(coreStateSource: Observable[CoreState],
                                        lastStopKmSource: Observable[Double]): Unit = {
    startButton.bindKeyboardShortcut(panel)
    startButton.subscribeToCoreState(coreStateSource, maybeUserInfoSource, schedulerProvider)

    coreStateSource.subscribe(coreState => {
      coreState match {
        case HWStandby(_) => {
          setSensorsControlText(rwtPo.t("Sensors in standby mode"))
          hwUpRequestSubject.onNext(())
        }
        case HWStarting(_) => {
          setSensorsControlText(rwtPo.t("Sensors are getting ready"))
        }
        // Replaces the status text with the two buttons, each in a growing, filling column, so
        // they split the width equally.
        case HWUp(_) => {
          coreControlPanel.removeAll()
          coreControlPanel.setLayout(new MigLayout("fill, insets 0", "[grow, fill][grow, fill]", "[]"))
          coreControlPanel.add(startAutoCalibrationButton.component)
          coreControlPanel.add(startButton.component)
          panel.revalidate()
          panel.repaint()
        }
        case HWStopping(_) => {
          setSensorsControlText(rwtPo.t("Sensors going into standby mode"))
        }
        // Any other state leaves the control area as it was.
        case _ => {
        }
      }
    }, NonFailingSubscribeErrorHandler)

    measurementParametersPanel.subscribeToModel(new MeasurementParametersModel(lastStopKmSource))
  }

  /**
   * Modal password prompt; open returns true if the expected password was entered (none is while none is set)
   */
  class RequestPasswordToContinueDialog(parent: JFrame, expectedPassword: Option[String]) {

    private val description = rwtPo.t("Enter auto-calibration password")

    private val input = new JPasswordField()

    /**
     * Starts as a single space so the row keeps its height before any error text is shown.
     */
    private val passwordFailedInfoLabel = new JLabel(" ")

    private val cancelButton = CommonButtons.cancelButtonBridge()
    private val okButton = CommonButtons.okButtonBridge()

    private val dialog = {
      val panel = new JPanel(new MigLayout("fillX", "[grow, fill][grow, fill]", "[][][][][]"))
      panel.add(bigLabel(description, 1.5), "span, wrap")
      panel.add(input, "span, wrap")
      panel.add(passwordFailedInfoLabel, "span, wrap")
      panel.add(new JSeparator(), "span, wrap")
      panel.add(cancelButton.component)
      panel.add(okButton.component)

      val dialog = new JDialog(parent, java.awt.Dialog.ModalityType.APPLICATION_MODAL) with JFrameHelpers
      dialog.getContentPane.add(panel)
      // Pressing Enter in the dialog triggers the OK button.
      dialog.getRootPane.setDefaultButton(okButton.component.asInstanceOf[JButton])
      // Closing with Escape leaves result false.
      dialog.closeOnEscape()
      dialog.pack()
      dialog
    }

    def open(implicit schedulerProvider: SchedulerProvider): Boolean = {

      // The OK handler sets result while the modal dialog is shown, and result is read only after
      // setVisible returns.
      var result = false

      VirtualKeyboard.popupUSWhenClicked(input, description)

      okButton.clicks.subscribe(_ => {
        // A wrong password shows the error and leaves the dialog open for another try; only an
        // exact match sets result and closes it.
        if (expectedPassword.contains(new String(input.getPassword))) {
          result = true
          dialog.close()
        } else {
          passwordFailedInfoLabel.setText(rwtPo.t("Incorrect password"))
        }
      }, NonFailingSubscribeErrorHandler)

      cancelButton.clicks.subscribe(_ => {
        dialog.close()
      }, NonFailingSubscribeErrorHandler)

      dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE)
      setLocationToCursor(dialog)
      // The dialog is application modal, so this call blocks until OK, Cancel, Escape or the
      // window's close button closes it.
      dialog.setVisible(true)

      result
    }
  }
}
