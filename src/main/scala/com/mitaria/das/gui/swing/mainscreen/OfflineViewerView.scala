package com.mitaria.das.gui.swing.mainscreen

import java.io.File
import javax.swing.{JFileChooser, JPanel}

import com.mitaria.das.dasPo
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.swing.{ButtonSwingBridge, FileChooserSwingBridge}
import info.td.common.ui.swing.FileChooserSwingBridge.SetInitialDirectoryAction
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

/**
 * The offline viewer's screen while no measurement is open: open a stored measurement (a folder)
 * or the last one measured.
 */
class OfflineViewerView(measurementDataDirectory: File) {
  private val openMeasurementButton = OfflineViewerView.openMeasurementButton(measurementDataDirectory)
  private val openLastMeasurementButton = new ButtonSwingBridge(dasPo.t("Open the last measurement"))
  openLastMeasurementButton.component.setEnabled(false)

  @volatile private var maybeLastMeasurementPath: Option[String] = None

  lazy val panel: JPanel = {
    val panel = new JPanel(new MigLayout("fill", "[center]", "[bottom]20[top]"))
    panel.add(openMeasurementButton.component, "wrap")
    panel.add(openLastMeasurementButton.component)
    panel
  }

  /** The paths of the measurements the user asks to open. */
  val measurementPathSource: Observable[String] =
    OfflineViewerView.pathSource(openMeasurementButton)
      .merge(openLastMeasurementButton.clicks.flatMap(_ => Observable.from(maybeLastMeasurementPath)))

  /** The last measurement is offered once the measurement core has told its path. */
  def subscribeToModel(model: MainPanelOfflineViewerModel)(implicit schedulerProvider: SchedulerProvider): Unit =
    model.lastMeasurementPathSource.filter(_.nonEmpty).observeOn(schedulerProvider.swing).subscribe { path =>
      maybeLastMeasurementPath = Some(path)
      openLastMeasurementButton.component.setEnabled(true)
    }
}

object OfflineViewerView {
  /** A button that lets the user choose a measurement folder, starting in the given directory. */
  def openMeasurementButton(directory: File): FileChooserSwingBridge = {
    val initialDirectoryAction = new SetInitialDirectoryAction
    initialDirectoryAction.subscribeInitialDirectoryTo(Observable.just(directory))
    new FileChooserSwingBridge(dasPo.tc("MainScreenButton", "Open measurement"), dasPo.t("Select a measurement folder"),
      JFileChooser.DIRECTORIES_ONLY, initialDirectoryAction)
  }

  def pathSource(button: FileChooserSwingBridge): Observable[String] =
    button.fileSource.flatMapIterable(_.map(_.getPath))
}
