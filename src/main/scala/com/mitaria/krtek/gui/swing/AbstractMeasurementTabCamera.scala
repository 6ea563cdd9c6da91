/*
 * Base class for the camera measurement tab. It shows the latest image in cameraPanel, runs a
 * history browser over the camera signal, and lets the user open the current image in an external
 * viewer. Subclasses build the layout and call subscribeToImageSource with their live stream
 * before delegating to subscribeToModelAndGetUpdaters here. That method wires the browser and the
 * button and returns the historical updater. lastImage is state shared between them: every
 * displayed image writes it, and the open button reads it.
 */
package com.mitaria.krtek.gui.swing

import java.io.File
import javax.swing.{JPanel, JLabel}

import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.gui.swing.measurement.{MeasurementTabModel, MeasurementTab, MeasurementTabHelpers}
import com.mitaria.das.gui.swing.plotcontrol.{IndexWiseHistoryBrowserModel, IndexWiseHistoryBrowserView}
import com.mitaria.das.protobuf.SignalKey
import com.mitaria.krtek.{krtekPo, cameraSignalKey}
import com.mitaria.krtek.specs.KrtekSpecs
import com.typesafe.scalalogging.LazyLogging
import info.td.common.file.FileUtils
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.swing.{SwingHelpers, ButtonSwingBridge}
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

import scala.concurrent.duration._
import scala.util.{Failure, Success}

abstract class AbstractMeasurementTabCamera(specs: KrtekSpecs, domainDistanceSteps: DomainDistanceSteps,
                                            schedulerProvider: SchedulerProvider) extends MeasurementTab with MeasurementTabHelpers with LazyLogging {
  import schedulerProvider._

  override def name: String = krtekPo.t("Cam")

  /**
   * Size of one index step along the camera domain. Distances are divided by it to get history
   * indices, and subclasses multiply indices by it to get distances back.
   */
  val distanceStep = domainDistanceSteps.findDistanceStep(cameraSignalKey.domain, logger)

  val historyBrowserView = new IndexWiseHistoryBrowserView(historyBrowseableSignalKeys = Seq(cameraSignalKey), additionalSignalKeys = Seq.empty,
    schedulerProvider = schedulerProvider)

  val cameraPanel = new JPanel(new MigLayout("fill,insets 0", "[fill]", "[fill]"))

  val openImageButton = new ButtonSwingBridge(krtekPo.t("Open"))

  /**
   * Starts empty, so a click before any image arrives passes an empty array to the file writer.
   */
  var lastImage = Array[Byte]()

  def subscribeToImageSource(model: MeasurementTabModel, imageSource: Observable[Array[Byte]]): Unit = {
    // Live images are suppressed while the user browses the history.
    val liveImageSource = model.isBrowsingEnabledSource.switchMap(browse => if (browse) Observable.empty else imageSource)
    // Images requested through the history browser arrive here. They are not throttled, and they
    // keep flowing while browsing.
    val historicalImagesSource = historicalCameraUpdater.valuesSource.map(_.contents.toByteArray)
    // Live frames are limited to the first of each half-second window. For example, frames at 0,
    // 0.2 and 0.6 s show those at 0 and 0.6. Everything stops once the measurement completes.
    liveImageSource.throttleFirst(0.5.seconds).merge(historicalImagesSource).takeUntil(model.measureCompletedSource).subscribe(
      data => {
        lastImage = data
        // Swing components must be changed on the event thread, so the panel swap is posted there.
        // lastImage is set first, on the emitting thread.
        SwingHelpers.invokeLater {
          cameraPanel.removeAll()
          cameraPanel.add(LazyScaledImagePanel(data))
          cameraPanel.revalidate()
          cameraPanel.repaint()
        }
      },
      error => {
        logger.error("Error communicating with the camera", error)
        // After an error the subscription has ended, so no further images replace this message.
        SwingHelpers.installPanelWithPanel(cameraPanel, new JLabel(krtekPo.t("Error communicating with the camera")))
      })
  }

  /**
   * Declared after the method that reads it, so subscribeToImageSource must only run after
   * construction, when this val is set.
   */
  val historicalCameraUpdater = new CameraFromCoreHistoricalDataUpdater(cameraSignalKey)

  override def historicalDataSignalKeys: Seq[SignalKey] = Seq(cameraSignalKey)

  override def subscribeToModelAndGetUpdaters(model: MeasurementTabModel): DASDataUpdaters = {
    // Distances become indices by truncating division. For example, distance 1.3 with distanceStep
    // 0.5 gives index 2.
    historyBrowserView.subscribeToModel(IndexWiseHistoryBrowserModel(model.isBrowsingEnabledSource,
      selectedIndexSource = model.userSelectedDistanceSource.map(domainPoint => (domainPoint / distanceStep).toInt),
      browsableSignalDataRangesSource = model.browsableSignalDataRangesSource), schedulerProvider = schedulerProvider)

    openImageButton.subscribeEnabledTo(model.isBrowsingEnabledSource, schedulerProvider)
    // Clicks get a handler only when an external viewer is configured.
    for (externalImageViewer <- specs.settings.externalImageViewer.get) {
      openImageButton.clicks.subscribe(_ => {
        // Every click overwrites the same file in the temporary directory with lastImage.
        val temporaryFile = new File(specs.temporaryDirectory, "cameraImage.jpg")
        FileUtils.writeToFile(temporaryFile, lastImage) match {
          case Success(done) =>
            try {
              // The viewer receives the file path as its single argument. If it fails to start,
              // the failure is only logged.
              Runtime.getRuntime.exec(Array(externalImageViewer, FileUtils.safeCanonicalPath(temporaryFile)))
            } catch {
              case e: Throwable =>
                logger.error(s"Cannot execute external image viewer: $externalImageViewer ${FileUtils.safeCanonicalPath(temporaryFile)}")
            }
          case Failure(error) =>
            logger.error(s"openImage: Cannot save image to temporary file ${FileUtils.safeCanonicalPath(temporaryFile)}", error)
        }
      }, NonFailingSubscribeErrorHandler)
    }

    // Only the historical updater is returned here. The online tab appends its live updater.
    DASDataUpdaters(historicalCameraUpdater)
  }
}
