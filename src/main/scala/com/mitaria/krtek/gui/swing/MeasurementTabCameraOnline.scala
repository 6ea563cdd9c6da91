package com.mitaria.krtek.gui.swing

import javax.swing.{JPanel, JToggleButton, ButtonGroup}

import com.mitaria.das.CameraDataReader
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.communication.testingserver.{CameraVisionDay, CameraVisionNight, CameraVisionMode}
import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.gui.swing.measurement.{MeasurementTabViewSources, MeasurementTabModel}
import com.mitaria.krtek.{krtekPo, cameraSignalKey}
import com.mitaria.krtek.communication.testingserver.KrtekPacketHandlerSpecs
import com.mitaria.krtek.specs.{CameraSourceFile, CameraSourceCore, CameraSourceURL, KrtekSpecs}
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.ui.swing.{ButtonSwingBridge, SwingHelpers}
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

import scala.concurrent.duration._
import scala.concurrent.ExecutionContext.Implicits.global

class MeasurementTabCameraOnline(specs: KrtekSpecs, domainDistanceSteps: DomainDistanceSteps,
                                 cameraVisionModeSource: Observable[CameraVisionMode],
                                 schedulerProvider: SchedulerProvider)
  extends AbstractMeasurementTabCamera(specs, domainDistanceSteps, schedulerProvider) {
  import schedulerProvider._

  private val cameraDayButton = new JToggleButton(krtekPo.t("Day"), SwingHelpers.imageIcon("/icons/camera-day.png"))
  private val cameraNightButton = new JToggleButton(krtekPo.t("Night"), SwingHelpers.imageIcon("/icons/camera-night.png"))

  private val cameraButtonGroup = new ButtonGroup()
  // The group keeps Day and Night mutually exclusive.
  cameraButtonGroup.add(cameraDayButton)
  cameraButtonGroup.add(cameraNightButton)

  private val cameraDayButtonBridge = new ButtonSwingBridge(cameraDayButton)
  private val cameraNightButtonBridge = new ButtonSwingBridge(cameraNightButton)

  // Button selection follows the vision mode reported by cameraVisionModeSource.
  cameraVisionModeSource.subscribe({
    case CameraVisionDay =>
      cameraDayButton.setSelected(true)
    case CameraVisionNight =>
      cameraNightButton.setSelected(true)
  }, NonFailingSubscribeErrorHandler)

  override val component: JPanel = {
    val panel = new JPanel(new MigLayout("fill, insets 0", "[fill][fill, grow]", "[fill,grow]0[fill]"))
    panel.add(cameraDayButton, "flowY, split 2")
    panel.add(cameraNightButton)
    panel.add(cameraPanel, "wrap")
    panel.add(openImageButton.component)
    panel.add(historyBrowserView.panel)
    panel
  }

  /**
   * Index maps back to distance as the inverse of the base-class mapping: index 3 with step 2.0
   * gives 6.0.
   */
  override def viewSources: MeasurementTabViewSources = MeasurementTabViewSources(
    userSelectedDistanceSource = historyBrowserView.viewSources.selectedIndexSource.map(index => distanceStep * index),
    historicalDataRequestsSource = historyBrowserView.viewSources.historicalDataRequestsSource,
    sendCommandSource =
      cameraDayButtonBridge.clicks.map(_ => CameraVisionDay).merge(cameraNightButtonBridge.clicks.map(_ => CameraVisionNight)).
        map(KrtekPacketHandlerSpecs.cameraCustomCommand),
    additionalDataRequestsSource = Observable.empty
  )

  override def subscribeToModelAndGetUpdaters(model: MeasurementTabModel): DASDataUpdaters = {
    // Only the core source needs an updater fed by the framework; URL and file images are pulled
    // by this tab itself.
    val maybeUpdater = specs.cameraSourceSpec match {
      case CameraSourceCore =>
        val cameraUpdater = new CameraFromCoreNewDataUpdater(cameraSignalKey)
        subscribeToImageSource(model, cameraUpdater.valuesSource.map(_.contents.toByteArray))
        Some(cameraUpdater)
      case CameraSourceURL(url) =>
        val maxRetries = 1000000
        var attempt = 0

        val imagesSource = CameraDataReader.cameraDataSource(url, 10.seconds).
          doOnEach((image: Array[Byte]) => {
          // Resetting on each image makes maxRetries a limit on consecutive failures, not on the
          // total.
          attempt = 0 // Reset the attempt counter on a successful image download.
        }).retryWhen(_.flatMap((error: Throwable) => {
          if (attempt < maxRetries) {
            attempt += 1
            logger.warn(s"Error communicating with the camera, attempt $attempt/$maxRetries", error)
            // Waits five seconds, then resubscribes to the camera source.
            Observable.timer(5.seconds).take(1)
          }
          else {
            // Past the limit the error reaches subscribeToImageSource, which shows the error
            // label.
            Observable.error(
              new RuntimeException(s"Error communicating with the camera, giving up after $maxRetries retries.")
            )
          }
        }))

        // Downloads and retry waits run on the io scheduler, off the Swing thread.
        subscribeToImageSource(model, imagesSource.subscribeOn(schedulerProvider.io))
        None
      case CameraSourceFile =>
        // One lookup per second using the tick count as the index; an empty result from
        // cameraFileName skips that tick.
        val source = Observable.interval(1.second, schedulerProvider.io).
          flatMap(index => Observable.from(KrtekPacketHandlerSpecs.cameraFileName(index.toInt))).
          map(file => KrtekPacketHandlerSpecs.readContentsOfFile(file).toByteArray)
        subscribeToImageSource(model, source)
        None
    }

    // Base updaters plus the core updater when the source is core.
    super.subscribeToModelAndGetUpdaters(model) ++ DASDataUpdaters(maybeUpdater.toSeq)
  }
}
