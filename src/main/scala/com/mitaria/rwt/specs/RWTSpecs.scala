/*
 * Describes the RWT application to the DAS framework: its settings, its id, its translated name
 * and the signals it carries. The signal list is built lazily from four fixed track signals
 * followed by the signals of seven figures, each looked up by name as an optional descriptor of
 * the expected kind. The auto-calibration password and the offline core connection are read from
 * the settings once, and any problems are reported through uiMessagesSubject.
 */
package com.mitaria.rwt.specs

import java.util.Locale

import com.mitaria.das.communication.TcpConnectionSettings
import com.mitaria.das.protobuf.SignalSpec
import com.mitaria.das.specs.{DASSpecs, HasConnectToOfflineCore, IsoFigureDescriptor, SnakesFigureDescriptor, XYFigureDescriptor}
import com.mitaria.rwt._
import info.td.scalaplot.ValueFormatterLocale

class RWTSpecs extends DASSpecs with HasConnectToOfflineCore {

  /**
   * Lazy, so the settings are built on first use, with this specs object passed in.
   */
  override lazy val settings = new RWTSettings(this)

  //set number formatting to US (decimal separator dot)
  implicit val valueFormatterLocale = new ValueFormatterLocale(Locale.US)

  /** Figure-derived specs follow the fixed signals. */
  override lazy val allSignalSpecs: Seq[SignalSpec] =
    Seq(
      new SignalSpec(kmSignalKey, 1),
      new SignalSpec(distanceSignalKey, 1),
      new SignalSpec(speedSignalKey, 1),
      new SignalSpec(rwtEventsSignalKey, 1000)
    ) ++
      snakesSignalSpecsFrom(maybeGrooveFigureDescriptor) ++
      snakesSignalSpecsFrom(maybePlinthFigureDescriptor) ++
      snakesSignalSpecsFrom(maybePowerFigureDescriptor) ++
      signalSpecsFromIsoFigureDescriptor(maybePowerIsoFigureDescriptor) ++
      signalSpecsFromIsoFigureDescriptor(maybeWearingIsoFigureDescriptor) ++
      xySignalSpecsFrom(maybeCameraLeftFigureDescriptor) ++
      xySignalSpecsFrom(maybeCameraRightFigureDescriptor)

  /**
   * Lazy, so each figure is looked up only when allSignalSpecs or another caller first needs it.
   */
  lazy val maybeGrooveFigureDescriptor = figureDescriptor[SnakesFigureDescriptor]("groove")

  lazy val maybePlinthFigureDescriptor = figureDescriptor[SnakesFigureDescriptor]("plinth")

  lazy val maybePowerFigureDescriptor = figureDescriptor[SnakesFigureDescriptor]("power")

  lazy val maybePowerIsoFigureDescriptor = figureDescriptor[IsoFigureDescriptor]("powerIso")

  lazy val maybeWearingIsoFigureDescriptor = figureDescriptor[IsoFigureDescriptor]("wearingIso")

  lazy val maybeCameraLeftFigureDescriptor = figureDescriptor[XYFigureDescriptor]("cameraLeft")

  lazy val maybeCameraRightFigureDescriptor = figureDescriptor[XYFigureDescriptor]("cameraRight")

  /** Auto-calibration starts only after this password is entered; while it is not set, none is accepted. */
  lazy val autoCalibrationPassword: Option[String] =
    settings.autoCalibrationPassword maybeValueOrWarnWhenEmptyWhileEmittingMessages uiMessagesSubject

  lazy val connectToOfflineCore: Option[TcpConnectionSettings] = settings.connectToOfflineCore maybeValueWhileEmittingMessages uiMessagesSubject

  /**
   * The package object loads the rwtPo translation catalogue under this id.
   */
  def id = "rwt"

  /**
   * Translated through rwtPo, which is itself loaded on first use.
   */
  def applicationName = rwtPo.t("RWT - Rail wear")
}
