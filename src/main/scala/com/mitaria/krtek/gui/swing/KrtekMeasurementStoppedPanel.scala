package com.mitaria.krtek.gui.swing

import rx.lang.scala.{Subject, Observable}
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.rx.NonFailingSubscribeErrorHandler
import com.mitaria.das.communication.measurement.StartMeasurementRequest
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.{HWStopping, HWUp, HWStarting, HWStandby, CoreState}
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.KeyboardDefinition
import com.mitaria.das.DisplayUnitsPo
import com.mitaria.das.gui.swing.measurement.MeasurementParametersModel
import com.mitaria.krtek.specs.KrtekSpecs
import info.td.common.ui.swing.{ButtonSwingBridge, SwingHelpers}
import com.mitaria.das.gui.swing.KeyboardShortcuts
import javax.swing.{ImageIcon, JPanel, AbstractButton}
import net.miginfocom.swing.MigLayout
import com.mitaria.common.gui.swing.CommonUIElements
import com.mitaria.das.gui.swing.mainscreen.MeasurementStoppedPanel
import com.mitaria.das.protobuf.UserInfo
import com.mitaria.krtek.krtekPo.t

class KrtekMeasurementStoppedPanel(
                                   specs: KrtekSpecs,
                                   displayUnitPo : DisplayUnitsPo,

                                   keyboardDefinition : KeyboardDefinition,
                                   valueFormatterLocale: ValueFormatterLocale,
                                   schedulerProvider: SchedulerProvider
                                   ) extends MeasurementStoppedPanel {
  /**
   * One button serves both directions: core state decides whether its clicks request sensors up or
   * standby, or are ignored.
   */
  private val sensorsControlButton = new ClicksForwardingButton
  private val startButton = new StartButton

  private val hwUpRequestSubject = Subject[Unit]()
  private val hwStandbyRequestSubject = Subject[Unit]()

  /**
   * Lazy, so this panel is built when `panel` or `maybeUserInfoSource` is first used, not at
   * construction.
   */
  private lazy val measurementParametersPanel = new KrtekMeasurementParametersPanel(
    specs.libraryDirectory,
    specs.isTTDSelectionEnabled,
    displayUnitPo,
    keyboardDefinition,
    valueFormatterLocale,
    schedulerProvider)

  private val coreControlPanel = {
    val p = new JPanel(new MigLayout("fill, insets 0", "[grow, fill][grow, fill]", "[]"))
    p add(sensorsControlButton.component, "align right")
    p add(startButton.component)
    p
  }

  override lazy val panel = createPanel(measurementParametersPanel.panel, coreControlPanel)

  private def maybeUserInfoSource: Observable[Option[UserInfo]] = measurementParametersPanel.viewSources.maybeUserInfoSource

  override def startMeasurementRequestSource(): Observable[StartMeasurementRequest] = startButton.startMeasurementRequestSource(maybeUserInfoSource)
  override def hwUpRequestSource: Observable[Unit] = hwUpRequestSubject
  override def hwStandbyRequestSource: Observable[Unit] = hwStandbyRequestSubject

  /**
   * Touching `panel` here forces both lazy panels into existence before any shortcut or
   * subscription is attached.
   */
  def subscribeToCoreStateAndLastStopKm(coreStateSource: Observable[CoreState], lastStopKmSource: Observable[Double]) {
    startButton.bindKeyboardShortcut(panel)
    startButton.subscribeToCoreState(coreStateSource, maybeUserInfoSource, schedulerProvider)

    SwingHelpers.bindKeyAction(panel, KeyboardShortcuts.controlSensors, SwingHelpers.buttonClickAction(sensorsControlButton.component))

    // Core states other than these four leave the sensors button with its previous text, icon and
    // target.
    coreStateSource.subscribe({
      _ match {
        case HWStandby() => sensorsControlButton.beActive(t("Sensors stand by. Get them ready"), forwardClicksTo = hwUpRequestSubject)
        case HWStarting() => sensorsControlButton.bePassive(t("Sensors getting ready"), icon = CommonUIElements.spinnerIcon)
        case HWUp() => sensorsControlButton.beActive(t("Sensors ready. Go to standby"), forwardClicksTo = hwStandbyRequestSubject)
        case HWStopping() => sensorsControlButton.bePassive(t("Sensors going to standby"), icon = CommonUIElements.spinnerIcon)
        case _ => {} //do nothing
      }
    }, NonFailingSubscribeErrorHandler)

    measurementParametersPanel.subscribeToModel(new MeasurementParametersModel(lastStopKmSource), schedulerProvider)
  }

  def save() {
    measurementParametersPanel.save()
  }

  protected class ClicksForwardingButton {
    private val swingBridge = new ButtonSwingBridge("")
    def component: AbstractButton = swingBridge.component

    /**
     * None means the button is passive and its clicks go nowhere.
     */
    private var clicksSubject: Option[Subject[Unit]] = None

    /**
     * The null default clears any spinner icon left behind by `bePassive`.
     */
    def beActive(text: String, forwardClicksTo: Subject[Unit], icon: ImageIcon = null) {
      clicksSubject = Some(forwardClicksTo)
      swingBridge.setText(text)
      swingBridge.setEnabled(true)
      component.setIcon(icon)
    }

    def bePassive(text: String, icon: ImageIcon = null) {
      clicksSubject = None
      swingBridge.setText(text)
      swingBridge.setEnabled(false)
      component.setIcon(icon)
    }

    // Subscribed once at construction; `clicksSubject` is read at click time, so
    // `beActive`/`bePassive` retarget clicks without resubscribing.
    swingBridge.clicks.subscribe({ clicks => { clicksSubject foreach { _.onNext(()) } } })
  }
}
