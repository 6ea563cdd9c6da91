package com.mitaria.das.gui.swing.mainscreen

import javax.swing.{AbstractButton, JComponent, JPanel}

import com.mitaria.das.dasPo
import com.mitaria.das.communication.measurement.CommunicationComponentCoreState.{CoreState, HWUp}
import com.mitaria.das.communication.measurement.{StartContinuousMeasurement, StartMeasurementRequest}
import com.mitaria.das.gui.swing.KeyboardShortcuts
import com.mitaria.das.protobuf.UserInfo
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.swing.{ButtonSwingBridge, SwingHelpers}
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable
import rx.lang.scala.subjects.BehaviorSubject

/**
 * The measurement screen while no measurement runs: the measurement parameters form and the
 * controls of the core (sensors, start).
 */
abstract class MeasurementStoppedPanel extends InnerPanel {
  protected def createPanel(parametersPanel: JPanel, coreControlPanel: JPanel): JPanel = {
    val panel = new JPanel(new MigLayout("fill", "[grow, fill]", "[grow, fill]unrel[]"))
    panel.add(parametersPanel, "wrap")
    panel.add(coreControlPanel)
    panel
  }

  def startMeasurementRequestSource(): Observable[StartMeasurementRequest]

  def hwUpRequestSource: Observable[Unit]

  def hwStandbyRequestSource: Observable[Unit]

  /**
   * Starts a continuous measurement with the user info of the form (F5). It is enabled while the
   * sensors are ready and the form is complete.
   */
  class StartButton {
    private val button = new ButtonSwingBridge(dasPo.t("F5 Start measurement"))
    button.setEnabled(false)

    def component: AbstractButton = button.component

    /** The form's latest user info, followed from the first call on; both methods get the same source. */
    private val maybeUserInfoSubject = BehaviorSubject[Option[UserInfo]](None)
    private var isFollowingUserInfo = false

    private def latestMaybeUserInfoSource(maybeUserInfoSource: Observable[Option[UserInfo]]): Observable[Option[UserInfo]] = synchronized {
      if (!isFollowingUserInfo) {
        isFollowingUserInfo = true
        maybeUserInfoSource.subscribe(maybeUserInfoSubject.onNext(_), NonFailingSubscribeErrorHandler)
      }
      maybeUserInfoSubject
    }

    def startMeasurementRequestSource(maybeUserInfoSource: Observable[Option[UserInfo]]): Observable[StartMeasurementRequest] =
      latestMaybeUserInfoSource(maybeUserInfoSource).switchMap {
        case Some(userInfo) => button.clicks.map(_ => StartContinuousMeasurement(userInfo))
        case None => Observable.empty
      }

    def bindKeyboardShortcut(panel: JComponent): Unit =
      SwingHelpers.bindKeyAction(panel, KeyboardShortcuts.startMeasurement, SwingHelpers.buttonClickAction(component))

    def subscribeToCoreState(coreStateSource: Observable[CoreState], maybeUserInfoSource: Observable[Option[UserInfo]],
                             schedulerProvider: SchedulerProvider): Unit =
      button.subscribeEnabledTo(coreStateSource.map(_.isInstanceOf[HWUp])
        .combineLatestWith(latestMaybeUserInfoSource(maybeUserInfoSource).map(_.isDefined))(_ && _), schedulerProvider)
  }
}
