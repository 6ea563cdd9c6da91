package com.mitaria.das.specs

import java.io.File

import com.mitaria.das.{DASSettings, DisplayUnitsPo, PlotPo, TrackEventPo, dasPo}
import com.mitaria.das.Settings.PoProperty
import com.mitaria.das.protobuf.{ApplicationVersion, Ident, SignalSpec}
import com.mitaria.das.trackevents.{TrackEventDescriptor, TrackEventDescriptorXmlParser}
import info.td.common.WithMessages
import info.td.common.file.FileUtils
import info.td.common.gettext.{EmptyPo, Po}
import info.td.common.ui.UIMessage
import info.td.scalaplot.ValueFormatterLocale
import info.td.virtualkeyboard.KeyboardDefinition
import reflectproject.{HgInfo, ReflectProject}
import rx.lang.scala.subjects.ReplaySubject
import rx.lang.scala.{Observable, Subject}

import scala.concurrent.duration._
import scala.reflect.ClassTag
import scala.util.{Failure, Success}

/**
 * What a program is: its id (which names its settings file config/<id>.cfg), its name, the signals
 * it requests from the core, and the values its settings give. A value is read on first use; what
 * goes wrong reading it, or a setting that falls back to a default, is told through uiMessagesSource.
 * Nothing is read while constructing, so a subclass may use its id before its translations load.
 */
abstract class DASSpecs {
  def id: String

  def applicationName: String

  implicit def valueFormatterLocale: ValueFormatterLocale

  def allSignalSpecs: Seq[SignalSpec]

  lazy val settings: DASSettings = new DASSettings(this)

  /** Replays every message, so those told before the GUI subscribes are shown too. */
  val uiMessagesSubject: Subject[UIMessage] = ReplaySubject()

  def uiMessagesSource: Observable[UIMessage] = uiMessagesSubject

  def ident(protobufVersion: Int): Ident =
    Ident(protobufVersion, ApplicationVersion(applicationName, ReflectProject.version, ReflectProject.buildDate.getTime, HgInfo.version))

  private def valueWhileEmittingMessages[T](withMessages: WithMessages[T]): T = {
    withMessages.messages.foreach(uiMessagesSubject.onNext)
    withMessages.value
  }

  private def directory(parent: File, name: String): File = {
    val directory = new File(parent, name)
    directory.mkdirs()
    directory
  }

  private lazy val appDataDirectory: File = new File(settings.appDataPath.valueOrWarnWhenDefaultingWhileEmittingMessages(".", uiMessagesSubject))

  lazy val logDirectory: File = directory(appDataDirectory, "log")

  lazy val measurementDataDirectory: File = directory(appDataDirectory, "measurements")

  lazy val temporaryDirectory: File = directory(appDataDirectory, "temp")

  /** Where the user keeps files to load, e.g. DXF clearance profiles. */
  lazy val libraryDirectory: File = directory(appDataDirectory, "library")

  lazy val maybeSevenZipPath: Option[File] = settings.sevenZipPath.maybeValueWhileEmittingMessages(uiMessagesSubject)

  lazy val virtualKeyboardDefinition: KeyboardDefinition =
    settings.virtualKeyboardPath.maybeValueWhileEmittingMessages(uiMessagesSubject).flatMap(file =>
      FileUtils.stringFromUTF8File(file) match {
        case Success(definition) => Some(valueWhileEmittingMessages(KeyboardDefinition.parseFromString(isNumeric = false, definition)))
        case Failure(error) =>
          uiMessagesSubject.onNext(UIMessage.error(error.getMessage, error))
          None
      }).getOrElse(KeyboardDefinition.usKeyboard)

  private def po(property: PoProperty): Po =
    property.maybeValueOrWarnWhenEmptyWhileEmittingMessages(uiMessagesSubject).getOrElse(EmptyPo(caseSensitive = true))

  lazy val plotPo: PlotPo = new PlotPo(po(settings.plotTranslationsPath).body)

  lazy val displayUnitsPo: DisplayUnitsPo = new DisplayUnitsPo(po(settings.displayUnitsTranslationsPath).body)

  lazy val trackEventPo: TrackEventPo = new TrackEventPo(po(settings.trackEventsTranslationsPath))

  /** How far back, in metres, the plots keep data. */
  lazy val plotBuffersDistance: Double = settings.plotBuffersDistance.valueOrWarnWhenDefaultingWhileEmittingMessages(1000.0, uiMessagesSubject)

  /** The speed of the simulated measurement of the internal testing server. */
  lazy val simulationSpeed: Double = settings.simulationSpeed.valueOrWarnWhenDefaultingWhileEmittingMessages(10.0, uiMessagesSubject)

  /** How long the internal testing server takes to change its state, e.g. to start the hardware. */
  lazy val simulationTransitionsDuration: Duration = settings.simulationTransitionsDuration.valueOrWarnWhenDefaultingWhileEmittingMessages(2.seconds, uiMessagesSubject)

  lazy val trackEventDescriptors: Seq[TrackEventDescriptor] =
    settings.trackEventDescriptorsPath.maybeValueOrWarnWhenEmptyWhileEmittingMessages(uiMessagesSubject)
      .map(file => valueWhileEmittingMessages(TrackEventDescriptorXmlParser.parseFromFile(file)))
      .getOrElse(Seq.empty)

  lazy val trackEventsIconsDirectory: File =
    settings.trackEventsIconsDirectory.valueOrWarnWhenDefaultingWhileEmittingMessages(new File(appDataDirectory, "icons"), uiMessagesSubject)

  private lazy val figureDescriptors: Seq[FigureDescriptor] =
    settings.figureDescriptorsConfigPath.maybeValueOrWarnWhenEmptyWhileEmittingMessages(uiMessagesSubject).map { file =>
      val path = FileUtils.safeCanonicalPath(file)
      FileUtils.stringFromUTF8File(file) match {
        case Success(json) => valueWhileEmittingMessages(FigureDescriptorJ.readFigures(json, dasPo.tf("Error reading figure descriptors from {0}", path)))
        case Failure(error) =>
          uiMessagesSubject.onNext(UIMessage.error(error.getMessage, error))
          Seq.empty
      }
    }.getOrElse(Seq.empty)

  /** The figure of the figure-descriptors file with this id, if it is of type T. */
  def figureDescriptor[T <: FigureDescriptor : ClassTag](id: String): Option[T] =
    figureDescriptors.collectFirst { case descriptor: T if descriptor.id == id => descriptor }

  /**
   * A plotted signal is requested with up to figureSignalMaximumSamples samples, enough for the
   * samples that arrive between two data requests; an XY figure shows the latest sample only.
   */
  protected def figureSignalMaximumSamples: Int = 1000

  def snakesSignalSpecsFrom(maybeDescriptor: Option[SnakesFigureDescriptor]): Seq[SignalSpec] =
    maybeDescriptor.toSeq.map(descriptor => new SignalSpec(descriptor.signalKey, figureSignalMaximumSamples))

  def signalSpecsFromIsoFigureDescriptor(maybeDescriptor: Option[IsoFigureDescriptor]): Seq[SignalSpec] =
    maybeDescriptor.toSeq.map(descriptor => new SignalSpec(descriptor.signalKey, figureSignalMaximumSamples))

  def xySignalSpecsFrom(maybeDescriptor: Option[XYFigureDescriptor]): Seq[SignalSpec] =
    maybeDescriptor.toSeq.flatMap(_.signalKeys).map(new SignalSpec(_, 1))
}
