/*
 * Wires a measurement screen's widgets to the core communication streams once connect is called
 * with a scheduler. The enablement of each button follows the core's can-start, can-re-evaluate
 * and can-stop streams, and the About button opens a window fed with the core's version source.
 * Permanent and spec messages are dispatched, then shown with transient messages in the message
 * label. Core-state messages go both to their own label and to dispatch. Implementers supply the
 * widgets, the specs and the quit, about and dispatch actions.
 */
package com.mitaria.mmd.gui

import com.typesafe.scalalogging.LazyLogging
import rx.lang.scala.{Observable, Subject}
import com.mitaria.das.protobuf.ApplicationVersion
import com.mitaria.mmd.specs.AbstractMMDSpecs
import info.td.common.ui.UIElements._
import com.mitaria.mmd.communication.MMDCoreCommunication
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.ui.swing.FileChooserSwingBridge.SetInitialDirectoryAction
 
trait MeasurementScreenUI extends LazyLogging  {

  def specs: AbstractMMDSpecs
  
  def buttonStartMeasuring: Button
  def buttonReEvaluateFile: FileChooser
  val reEvaluateChooserSetInitialDirectoryAction: SetInitialDirectoryAction = new SetInitialDirectoryAction
  def buttonStopMeasuring: Button
  def buttonAbout: Button
  def buttonQuit: Button
  def labelMessages: UIMessageLabel
  def labelCoreState: UIMessageLabel

  def quit(): Unit
  def openAboutWindow(applicationVersionSource: Observable[ApplicationVersion], schedulerProvider: SchedulerProvider)
  def dispatchUIMessage(uiMessage: UIMessage)

  def connect(coreCommunication: MMDCoreCommunication, schedulerProvider: SchedulerProvider): Unit = {
    buttonStartMeasuring.subscribeEnabledTo(coreCommunication.canStartMeasurementSource, schedulerProvider)
    buttonReEvaluateFile.subscribeEnabledTo(coreCommunication.canReEvaluateSource, schedulerProvider)
    reEvaluateChooserSetInitialDirectoryAction.subscribeInitialDirectoryTo(Observable.just(specs.measurementDataDirectory))
    // Stop stays enabled while either a measurement or a re-evaluation can be stopped, and
    // combineLatestWith emits nothing until both sources have emitted once.
    buttonStopMeasuring.subscribeEnabledTo(coreCommunication.canStopMeasurementSource.combineLatestWith(coreCommunication.canStopReEvaluatingSource)(_ || _), schedulerProvider)
    buttonAbout.clicks.subscribe(_ => openAboutWindow(coreCommunication.identComponent.versionSource, schedulerProvider), NonFailingSubscribeErrorHandler)
    
    val uiMessages = coreCommunication.allPermanentUIMessagesSource.merge(specs.uiMessagesSource)
      .doOnEach(dispatchUIMessage _, NonFailingSubscribeErrorHandler)

    // Only the first line of each message is shown, and each emission of the clear subject pushes
    // an empty info message that blanks the label.
    labelMessages.subscribeToMessages(uiMessages.merge(coreCommunication.transientMessagesSource)
      .map(_.withFirstLineOnly)
      .merge(clearLabelMessageWhenClickedSubject.map(_ => UIMessage.info(""))), schedulerProvider)
    labelCoreState.subscribeToMessages(coreCommunication.coreStateUIMessagesSource, schedulerProvider)
    coreCommunication.coreStateUIMessagesSource.subscribe(dispatchUIMessage _, NonFailingSubscribeErrorHandler)
  }

  val clearLabelMessageWhenClickedSubject: Subject[Unit] = Subject[Unit]()
}
