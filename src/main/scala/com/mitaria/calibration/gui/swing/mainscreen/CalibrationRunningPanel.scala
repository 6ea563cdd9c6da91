package com.mitaria.calibration.gui.swing.mainscreen

import com.mitaria.common.gui.swing.CommonDialog.ButtonSpec
import com.mitaria.common.gui.swing.{CommonDialog, DoubleEditBoxWithErrorIndication, JTextComponentSource}
import com.mitaria.das.gui.swing.common.CommonButtons
import com.mitaria.das.gui.swing.mainscreen.InnerPanel
import com.mitaria.das.protobuf._
import com.typesafe.scalalogging.LazyLogging
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.swing.SwingHelpers._
import info.td.common.ui.swing.{ButtonSwingBridge, JFrameHelpers}
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.{KeyboardDefinition, VirtualKeyboard}
import net.miginfocom.swing.MigLayout
import rx.lang.scala.{Observable, Subject}

import java.awt.event.{MouseEvent, MouseListener}
import java.awt.{Color, Dialog, Font}
import javax.swing._
import javax.swing.border.{CompoundBorder, EmptyBorder}
import javax.swing.plaf.basic.BasicProgressBarUI
import scala.concurrent.duration._
import scala.xml.{Elem, NodeSeq}
import com.mitaria.calibration.communication.measurement.CommunicationComponentCalibration.DMNChannelValues
import com.mitaria.calibration.calibrationPo.{t, tf}

class CalibrationRunningPanel(
  segmentName: String,
  calibrationListDescription: CalibrationListDescription,
  initialChannelValues: DMNChannelValues,
  virtualKeyboardDefinition: KeyboardDefinition)(implicit valueFormatterLocale: ValueFormatterLocale, schedulerProvider: SchedulerProvider)
extends InnerPanel with LazyLogging {
  private val dmnChannelPanels = calibrationListDescription.dmnChannelDescriptions.map(new DMNChannelPanel(_))
  private val notesComponent = new JTextArea(calibrationListDescription.note)

  private val contentsPanel = {
    val result = new JPanel(new MigLayout("fillX"))

    result.add(bigLabel(tf("Calibrating {0}/{1}", segmentName, calibrationListDescription.name), 1.25), "wrap")
    result.add(new JLabel(tf("Date: {0}", calibrationListDescription.date)), "wrap")
    result.add(new JLabel(tf("Note: ")), "split 2")
    result.add(notesComponent, "growX, height min:100:pref, wrap")
    notesComponent.setBorder(lineBorder())
    VirtualKeyboard.popupWhenClicked(notesComponent, t("Enter calibration notes"), virtualKeyboardDefinition)

    result.add(new JSeparator, "growX, wrap")
    result.add(DMNChannelPanel.panel(dmnChannelPanels))
    result
  }

  private val stopButton = new ButtonSwingBridge(t("Stop calibration"))

  private val changeManager = new ChangeManager

  private val saveCfgDasButton = new ButtonSwingBridge(t("Save CfgDas"))

  override val panel = {
    val result = new JPanel(new MigLayout("fill, wrap", "[fill]", "[][grow, fill]"))
    result.add(saveCfgDasButton.component, "split 2")
    result.add(stopButton.component)
    val scrollPane = new JScrollPane(contentsPanel)
    result.add(scrollPane)
    result
  }
  private val stopCalibrationRequestSubject = Subject[Unit]()
  private val saveCfgDasRequestSubject = Subject[Unit]()
  private var stopCalibrationAfterSavingCfgDas = false

  private object DMNChannelPanel {
    def panel(dmnChannelPanels: Seq[DMNChannelPanel]) = {
      val result = new JPanel(new MigLayout("fillX, insets 0", "[][][][][grow, fill]"))

      for (dmnChannelPanel <- dmnChannelPanels) {
        dmnChannelPanel.addToPanel(result)
      }

      result
    }
  }
  private def formatNumber(number: Double, isQ: Boolean) = {
    if (isQ) {
      "%+.2f".formatLocal(valueFormatterLocale.locale, number)
    } else {
      MainPanelCalibration.formatValue(number, 9)
    }
  }
  private class DMNChannelPanel(channelDescription: DMNChannelDescription) {
    def createValueLabel() = {
      def niceMonospacedFontSizeClosestTo(size: Int, style: Int) = {
        // Only plain fonts are snapped to the nice sizes
        if (style == Font.PLAIN) {
          val niceCourierNewFontSizesEvenOnWindowsXP = Seq(
            18,
            20,
            24,
            26,
            32
          )
          niceCourierNewFontSizesEvenOnWindowsXP.minBy(possibleSize => (size - possibleSize).abs)
        } else {
          size match {
            case 17 => 18
            case _ => size
          }
        }
      }

      val result = new JLabel
      val oldFont = result.getFont
      val newFont = new Font("Monospaced", Font.BOLD, niceMonospacedFontSizeClosestTo(oldFont.getSize + 2, Font.BOLD))
      result.setFont(newFont)
      result
    }

    private var (initialK, initialQ) = {
      initialChannelValues.channelValues.find(_.symbol == channelDescription.symbol).map(channelValue =>
        (channelValue.k, channelValue.q)
      ).getOrElse({
        logger.warn(s"Could not find a DMNChannelValue for symbol ${channelDescription.symbol} in a ResponseCalibrationStatus from the calibration core")
        (Double.NaN, Double.NaN)
      })
    }
    private var (lastK, lastQ) = (initialK, initialQ)

    private def differs(a: Double, b: Double) = a != b && !(a.isNaN && b.isNaN)

    private[CalibrationRunningPanel] def haveCalibrationConstantsChanged = {
      differs(lastK, initialK) || differs(lastQ, initialQ)
    }

    private[CalibrationRunningPanel] def updateInitialConstantsToLastConstants() = {
      initialK = lastK
      initialQ = lastQ
    }

    private[CalibrationRunningPanel] def htmlCalibrationConstantsRow: Elem = {
      def redIfDiffers(value: Double, originalValue: Double, isQ: Boolean) = {
        if (!differs(value, originalValue)) {
          <td align="right">
            {formatNumber(value, isQ)}
          </td>
        } else {
          <td align="right" color="#AA0000">
            {formatNumber(value, isQ)}
          </td>
        }
      }

      <tr>
        <td>
          {channelDescription.symbol}
        </td>{ redIfDiffers(lastK, initialK, isQ = false) }{ redIfDiffers(lastQ, initialQ, isQ = true) }<td align="right">
        {formatNumber(initialK, isQ = false)}
      </td>
        <td align="right">
          {formatNumber(initialQ, isQ = true)}
        </td>
      </tr>
    }

    def symbol = channelDescription.symbol

    private val rawValueLabel = createValueLabel
    private val calibratedValueLabel = createValueLabel
    private val kLabel = createValueLabel
    private val qLabel = createValueLabel
    private val barGraph = new JProgressBar(0, 65536)
    val progressBarUI = new BasicProgressBarUI() {
      override def getCellSpacing = 0
    }
    barGraph.setUI(progressBarUI)
    private val changeKButton = new ButtonSwingBridge(t("Change"))
    private val computeKButton = new ButtonSwingBridge(t("Compute"))
    private val changeQButton = new ButtonSwingBridge(t("Change"))
    private val computeQButton = new ButtonSwingBridge(t("Compute"))

    val headerLabel = new JLabel(
      s"${channelDescription.symbol}, ${channelDescription.device}/${channelDescription.source}/${channelDescription.channelNumber} - ${channelDescription.name}"
    )
    val border = BorderFactory.createLineBorder(Color.gray)
    val margin = new EmptyBorder(4,4,4,4)
    headerLabel.setBorder(new CompoundBorder(border, margin))

    private class RequestValueDialog(parent: JFrame = null, description: String, initialValue: String, okButtonText: String) {
      private val input = new DoubleEditBoxWithErrorIndication(initialValue, description)
      private val cancelButton = CommonButtons.cancelButtonBridge
      private val okButton = new ButtonSwingBridge(okButtonText)
      private val panel = {
        val result = new JPanel(new MigLayout("fillX", "[grow, fill][grow, fill]", "[][][][]"))
        result.add(bigLabel(description, 1.5), "span, wrap")
        result.add(input.component, "span, wrap")
        result.add(new JSeparator, "span, wrap")
        result.add(cancelButton.component)
        result.add(okButton.component)
        result
      }
      private val dialog = new JDialog(parent, Dialog.ModalityType.APPLICATION_MODAL) with JFrameHelpers
      dialog.getContentPane.add(panel)
      dialog.getRootPane.setDefaultButton(okButton.component.asInstanceOf[JButton])
      dialog.closeOnEscape()
      dialog.pack()

      def open: Option[Double] = {
        var result: Option[Double] = None

        okButton.subscribeEnabledTo(input.maybeValueSource.map(_.isDefined), schedulerProvider)
        okButton.clicks.combineLatest(input.maybeValueSource).collect {
          case (_, Some(x)) => x
        }.subscribe(x => {
          result = Some(x)
          dialog.close()
        }, NonFailingSubscribeErrorHandler)
        cancelButton.clicks.subscribe(_ => dialog.close(), NonFailingSubscribeErrorHandler)

        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE)
        setLocationToCursor(dialog)
        dialog.setVisible(true)
        result
      }
    }

    def setEnabled(enabled: Boolean) = {
      headerLabel.setBackground(if (enabled) Color.ORANGE else null)
      for (button <- Seq(changeKButton, computeKButton, changeQButton, computeQButton)) {
        button.setEnabled(enabled)
      }
    }

    private def addToPanel(panel: JPanel) = {
      panel.add(headerLabel, "span, growX, wrap")
      panel.add(new JLabel(t("Value: ")))
      panel.add(calibratedValueLabel)
      panel.add(new JLabel(t("Channel value: ")))
      panel.add(rawValueLabel)
      panel.add(barGraph, "wrap")
      panel.add(new JLabel("K: "), "span, split 8, sizeGroup Label, alignX right")
      panel.add(kLabel, "sizeGroup ValueK, alignX right")
      panel.add(changeKButton.component)
      panel.add(computeKButton.component)
      panel.add(new JLabel("Q: "), "sizeGroup Label, alignX right")
      panel.add(qLabel, "sizeGroup ValueQ, alignX right")
      panel.add(changeQButton.component)
      panel.add(computeQButton.component, "wrap")
      panel.add(new JPanel, "wrap")
    }
    def updateValues(channelValue: DMNChannelValue) = {
      lastK = channelValue.k
      lastQ = channelValue.q
      invokeOnEDT {
        calibratedValueLabel.setText(formatNumber(channelValue.calibratedValue, isQ = false))
        rawValueLabel.setText(channelValue.channelValue.toString)
        barGraph.setValue(channelValue.channelValue)

        kLabel.setText(formatNumber(channelValue.k, isQ = false))
        qLabel.setText(formatNumber(channelValue.q, isQ = true))
      }
    }

    private def requestValue(description: String, initialValueComponent: JLabel, okButtonText: String) = {
      new RequestValueDialog(description = description, initialValue = initialValueComponent.getText, okButtonText = okButtonText).open
    }

    def setKQCommandSource: Observable[SetKQCommand] = {
      changeKButton.clicks.flatMapIterable(_ => {
        requestValue(t("Enter new K value"), kLabel, t("Update K")).map((value: Double) => {
          SetKQCommand(symbol = symbol, k = Some(value), q = None)
        })
      }).merge(changeQButton.clicks.flatMapIterable(_ => {
        requestValue(t("Enter new Q value"), qLabel, t("Update Q")).map((value: Double) => {
          SetKQCommand(symbol = symbol, k = None, q = Some(value))
        })
      }))
    }

    def computeKCommandSource: Observable[ComputeKCommand] = {
      computeKButton.clicks.flatMapIterable(_ => {
        requestValue(t("Enter new expected calibrated value"), calibratedValueLabel, t("Compute new K")).map((value: Double) => {
          ComputeKCommand(symbol = symbol, value = value)
        })
      })
    }

    def computeQCommandSource: Observable[ComputeQCommand] = {
      computeQButton.clicks.flatMapIterable(_ => {
        requestValue(t("Enter new expected calibrated value"), calibratedValueLabel, t("Compute new Q")).map((value: Double) => {
          ComputeQCommand(symbol = symbol, value = value)
        })
      })
    }
  }
  private[mainscreen] class ChangeManager {
    private var initialNote = calibrationListDescription.note

    private def haveCalibrationConstantsChanged = {
      dmnChannelPanels.exists(_.haveCalibrationConstantsChanged)
    }

    private def currentNote = notesComponent.getText
    private def hasNoteChanged = initialNote != currentNote

    private[CalibrationRunningPanel] def markChangesAsSaved() = {
      dmnChannelPanels.foreach(_.updateInitialConstantsToLastConstants())
      initialNote = currentNote
    }

    private[CalibrationRunningPanel] def areThereUnsavedChanges = {
      haveCalibrationConstantsChanged || hasNoteChanged
    }

    def questionWithCalibrationConstantsTable(question: String) = {
      def changedNote(): Elem = {
        if (hasNoteChanged) {
        <p>
          {t("Calibration note has changed!")}
        </p>
        } else {
          <script></script>
        }
      }
      def changedCalibrationConstantsTable(): Elem = {
        if (haveCalibrationConstantsChanged) {
          <p>
            <b>
              {t("Some calibration constants have changed!")}
            </b> <br/>
            <br/>
            <table border="1">
              <tr>
                <th>Symbol</th>
                <th>K</th>
                <th>Q</th>
                <th>
                  {t("Original K")}
                </th>
                <th>
                  {t("Original Q")}
                </th>
              </tr>{dmnChannelPanels.map(_.htmlCalibrationConstantsRow).reduceLeft[NodeSeq](_ :+ _)}
            </table>
          </p>
        } else {
          <p>
            {t("No calibration constants have changed.")}
          </p>
        }
      }
      (<html>
        { changedNote() }{ changedCalibrationConstantsTable() }<br/>
        <p>
          {question}
        </p>
      </html>).toString()
    }
  }
  private[mainscreen] def notesSource: Observable[String] = new JTextComponentSource(notesComponent).stringSource(false).sample(1000.milli)
  private[mainscreen] def stopCalibrationRequestSource: Observable[Unit] = stopCalibrationRequestSubject
  private[mainscreen] def saveCfgDasCommandSource: Observable[CommandSaveCfgDas] = {
    saveCfgDasButton.clicks.map(_ => {
      CommonDialog.confirm(
        null,
        changeManager.questionWithCalibrationConstantsTable(t("Are you sure you want to save the CfgDas?")),
        t("No"),
        t("Yes")
      )
    }).filter(identity).merge(saveCfgDasRequestSubject).map(_ => {
      CommandSaveCfgDas(cfgDasFilename = None)
    })
  }
  private[mainscreen] def setKQCommandSource: Observable[SetKQCommand] = {
    Observable.from(dmnChannelPanels.map(_.setKQCommandSource)).flatten
  }
  private[mainscreen] def computeKCommandSource: Observable[ComputeKCommand] = {
    Observable.from(dmnChannelPanels.map(_.computeKCommandSource)).flatten
  }
  private[mainscreen] def computeQCommandSource: Observable[ComputeQCommand] = {
    Observable.from(dmnChannelPanels.map(_.computeQCommandSource)).flatten
  }

  private[mainscreen] def subscribeToChannelValues(
    channelValuesSource: Observable[DMNChannelValues],
    cfgDasSavedConfirmationSource: Observable[Unit],
    calibrationStopSource: Observable[Unit]
  ) = {
    channelValuesSource.subscribe(channelValues => {
      for (dmnChannelPanel <- dmnChannelPanels) {
        findChannelValue(channelValues, dmnChannelPanel.symbol).foreach(channelValue => {
          dmnChannelPanel.updateValues(channelValue)
        })
      }
    }, NonFailingSubscribeErrorHandler)
    saveCfgDasButton.subscribeEnabledTo(channelValuesSource.map(_ => changeManager.areThereUnsavedChanges), schedulerProvider)

    stopButton.clicks.subscribe(_ => {
      if (changeManager.areThereUnsavedChanges) {
        new CommonDialog(
          null,
          t("Stop calibration"),
          changeManager.questionWithCalibrationConstantsTable(""),
          Seq(
            ButtonSpec(t("Close this dialog and continue the calibration"), value = 'cancel),
            ButtonSpec(t("Discard changes and stop the calibration"), value = 'discard),
            ButtonSpec(t("Save changes and stop the calibration"), value = 'save)
          ),
          default = 'cancel,
          buttonOrientation = CommonDialog.Vertical
        ).open() match {
          case Some('discard) => stopCalibrationRequestSubject.onNext(())
          case Some('save) =>
            stopCalibrationAfterSavingCfgDas = true
            saveCfgDasRequestSubject.onNext(())
          case _ =>
        }
      } else {
        stopCalibrationRequestSubject.onNext(())
      }
    }, NonFailingSubscribeErrorHandler)
    cfgDasSavedConfirmationSource.subscribe(_ => {
      changeManager.markChangesAsSaved()
      if (stopCalibrationAfterSavingCfgDas) {
        stopCalibrationRequestSubject.onNext(())
      }
    })

    calibrationStopSource.take(1).materialize.subscribe(_ => {
      stopCalibrationRequestSubject.onCompleted()
      saveCfgDasRequestSubject.onCompleted()
    })

    def activatePanel(activePanel: DMNChannelPanel) = {
      for (panel <- dmnChannelPanels) {
        panel.setEnabled(panel == activePanel)
      }
    }

    activatePanel(null)
    for (panel <- dmnChannelPanels) {
      panel.headerLabel.setOpaque(true)
      panel.headerLabel.addMouseListener(new MouseListener {
        def mouseExited(e: MouseEvent): Unit = {}

        def mouseClicked(e: MouseEvent): Unit = {
          activatePanel(panel)
        }

        def mouseEntered(e: MouseEvent): Unit = {}

        def mousePressed(e: MouseEvent): Unit = {
          activatePanel(panel)
        }

        def mouseReleased(e: MouseEvent): Unit = {}
      })
    }
  }

  private def findChannelValue(channelValues: DMNChannelValues, symbol: String) = {
    val result = channelValues.channelValues.find(_.symbol == symbol)
    if (result.isEmpty) {
      logger.warn(s"Didn't find a DMNChannelValue for symbol $symbol in data received from the core")
    }
    result
  }
}
