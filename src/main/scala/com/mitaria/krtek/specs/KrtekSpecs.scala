/*
 * Configures the krtek application on top of the DAS specs. Its settings come from KrtekSettings,
 * and lazy values derived from them pick the camera source, the rewrite and TTD selection flags,
 * and the offline-core connection. allSignalSpecs joins fixed signals with ones taken from
 * optional figure descriptors. It also reads cameraSourceSpec, so forcing it can push settings
 * messages to uiMessagesSubject.
 */
package com.mitaria.krtek.specs

import com.mitaria.das.communication.TcpConnectionSettings
import com.mitaria.das.specs.{DASSpecs, HasConnectToOfflineCore}
import com.mitaria.das.protobuf.SignalSpec
import com.mitaria.krtek._
import com.mitaria.das.specs.SnakesFigureDescriptor
import com.mitaria.das.specs.XYFigureDescriptor
import com.mitaria.das.specs.IsoFigureDescriptor
import info.td.scalaplot.ValueFormatterLocale
import java.util.Locale
import info.td.common.ui.UIMessage

class KrtekSpecs extends DASSpecs with HasConnectToOfflineCore {

  override lazy val settings = new KrtekSettings(this)

  //set number formatting to US (decimal separator dot)
  implicit val valueFormatterLocale = new ValueFormatterLocale(Locale.US)

  lazy val cameraSourceSpec: CameraSourceSpec =
    (settings.cameraSource.get, settings.cameraURL.maybeValueOrWarnWhenEmptyWhileEmittingMessages(uiMessagesSubject)) match {
      case (Some("file"), _) => CameraSourceFile
      case (Some("core"), _) => CameraSourceCore
      case (Some("url"), Some(url)) => CameraSourceURL(url)
      // A missing or unknown source, or url without a usable URL, reports an error and falls back
      // to file, so startup continues.
      case _ =>
        uiMessagesSubject.onNext(UIMessage.error(krtekPo.t("Settings: Camera source must be file, core or url. For url, the camera url must be specified correctly.")))
        CameraSourceFile
    }

  override lazy val allSignalSpecs: Seq[SignalSpec] =
    Seq(
      new SignalSpec(kmSignalKey, 1),
      new SignalSpec(distanceSignalKey, 1),
      new SignalSpec(speedSignalKey, 1),
      new SignalSpec(minimumDistancePrfTubeSignalKey, 1),
      new SignalSpec(maximumDistancePrfTubeSignalKey, 1),
      new SignalSpec(krtekEventsSignalKey, 1000),
      new SignalSpec(crabEventsSignalKey, 1000)
    ) ++
      (if(cameraSourceSpec == CameraSourceCore) Seq(new SignalSpec(cameraSignalKey, 1)) else Seq.empty) ++
      snakesSignalSpecsFrom(maybeCrabFigureDescriptor) ++
      signalSpecsFromIsoFigureDescriptor(maybeIsoFigureDescriptor) ++
      xySignalSpecsFrom(maybeProfilesFigureDescriptor) ++
      snakesSignalSpecsFrom(maybeDistanceExtremesFigureDescriptor)

  lazy val maybeDistanceExtremesFigureDescriptor = figureDescriptor[SnakesFigureDescriptor]("DistanceExtremes")

  lazy val maybeCrabFigureDescriptor = figureDescriptor[SnakesFigureDescriptor]("crab")

  lazy val maybeProfilesFigureDescriptor = figureDescriptor[XYFigureDescriptor]("profiles")

  lazy val maybeIsoFigureDescriptor = figureDescriptor[IsoFigureDescriptor]("iso")

  /**
   * The false argument is the default used when the setting has no value.
   */
  lazy val isRewriteButtonEnabled = settings.isRewriteButtonEnabled valueOrWarnWhenDefaultingWhileEmittingMessages(false, uiMessagesSubject)

  lazy val isTTDSelectionEnabled = settings.isTTDSelectionEnabled valueOrWarnWhenDefaultingWhileEmittingMessages(false, uiMessagesSubject)

  lazy val connectToOfflineCore: Option[TcpConnectionSettings] = settings.connectToOfflineCore maybeValueWhileEmittingMessages uiMessagesSubject

  def id = "krtek"

  def applicationName = krtekPo.t("Krtek - Tunnel scanner")
}
