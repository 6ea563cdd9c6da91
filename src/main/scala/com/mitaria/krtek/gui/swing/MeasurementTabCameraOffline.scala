/*
 * Offline camera tab for browsing a finished measurement. It places the open button beside the
 * image, with the history browser below. It maps browser indices back to distances and sends no
 * commands or extra data requests. Its only images come from history, because it passes an empty
 * live source.
 */
package com.mitaria.krtek.gui.swing

import javax.swing.JPanel

import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.gui.dataupdater.DASDataUpdaters
import com.mitaria.das.gui.swing.measurement.{MeasurementTabViewSources, MeasurementTabModel}
import com.mitaria.krtek.specs.KrtekSpecs
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import net.miginfocom.swing.MigLayout
import rx.lang.scala.Observable

class MeasurementTabCameraOffline(specs: KrtekSpecs, domainDistanceSteps: DomainDistanceSteps,
                                  schedulerProvider: SchedulerProvider)
  extends AbstractMeasurementTabCamera(specs, domainDistanceSteps, schedulerProvider) {
  import schedulerProvider._

  override val component: JPanel = {
    val panel = new JPanel(new MigLayout("fill, insets 0", "[fill][fill, grow]", "[fill,grow]0[fill]"))
    panel.add(openImageButton.component, "spanY")
    panel.add(cameraPanel, "wrap")
    panel.add(historyBrowserView.panel)
    panel
  }

  /**
   * Index to distance is a plain multiplication. For example, index 4 with distanceStep 0.5 gives
   * distance 2.0.
   */
  override def viewSources: MeasurementTabViewSources = MeasurementTabViewSources(
    userSelectedDistanceSource = historyBrowserView.viewSources.selectedIndexSource.map(index => distanceStep * index),
    historicalDataRequestsSource = historyBrowserView.viewSources.historicalDataRequestsSource,
    sendCommandSource = Observable.empty,
    additionalDataRequestsSource = Observable.empty
  )

  override def subscribeToModelAndGetUpdaters(model: MeasurementTabModel): DASDataUpdaters = {
    // Subscribing before the base wiring means historical images pushed after the updater is
    // returned already reach the panel.
    subscribeToImageSource(model, Observable.empty)
    super.subscribeToModelAndGetUpdaters(model)
  }
}
