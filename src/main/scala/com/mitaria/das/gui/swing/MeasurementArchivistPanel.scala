package com.mitaria.das.gui.swing

import java.io.File
import java.util.prefs.Preferences

import com.mitaria.common.gui.swing.{CommonUIElements, FileChooser}
import com.mitaria.das.dasPo
import com.mitaria.das.measarchiver.{CopyFileResult, MeasurementArchivist7z, MeasurementArchivistError}
import com.mitaria.das.specs.DASSpecs
import info.td.common.file.FileUtils
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import info.td.common.ui.swing.{ButtonSwingBridge, UIMessageSwingBridge}
import javax.swing.{JFileChooser, JLabel, JList, JPanel, JScrollPane}
import net.miginfocom.swing.MigLayout
import rx.lang.scala.{Observable, Subject}
import rx.lang.scala.subjects.BehaviorSubject

import scala.collection.JavaConverters._

/**
 * The measurement archivist: the user selects measurement folders of the measurement data directory
 * and a target folder (a USB stick in the field), remembered in the preferences. Each selected
 * measurement is archived by 7-Zip into <target>/<measurement>.zip, one after the other; the panel
 * shows what each came to, and a failed one does not stop the next.
 */
class MeasurementArchivistPanel(sevenZipPath: String, specs: DASSpecs, preferences: Preferences, schedulerProvider: SchedulerProvider) {
  private val archivist = new MeasurementArchivist7z(sevenZipPath)
  private val targetDirectoryKey = "archivist.target.directory"

  private val measurementsList = new JList[String]()
  private val refreshButton = CommonUIElements.refreshButton
  private val targetChooser = new FileChooser(directory => directory.isDirectory && directory.canWrite)
  private val archiveButton = new ButtonSwingBridge(dasPo.t("Archive the selected measurements"))
  private val outcomesArea = UIMessageSwingBridge.textArea()

  private val uiMessagesSubject = Subject[UIMessage]()
  private val isIdleSubject = BehaviorSubject[Boolean](true)

  /**
   * Lazy, so the measurement data directory is only read once the panel is shown.
   */
  lazy val panel: JPanel = {
    val p = new JPanel(new MigLayout("fill", "[][fill, grow][]", "[][fill, grow][][][][fill, grow]"))
    p.add(new JLabel(dasPo.tf("Measurements in {0}", FileUtils.safeCanonicalPath(specs.measurementDataDirectory))), "span, wrap")
    p.add(new JScrollPane(measurementsList), "span, grow, wrap")
    p.add(refreshButton.component, "span, wrap")
    p.add(new JLabel(dasPo.t("Target folder")))
    p.add(targetChooser.pathBox.component)
    p.add(targetChooser.button.component, "wrap")
    p.add(archiveButton.component, "span, wrap")
    p.add(outcomesArea.component, "span, grow")
    p
  }

  def uiMessageSource: Observable[UIMessage] = uiMessagesSubject

  private def measurementNames: Seq[String] =
    Option(specs.measurementDataDirectory.listFiles).map(_.toSeq).getOrElse(Seq.empty).filter(_.isDirectory).map(_.getName).sorted

  /**
   * 7-Zip archives the files of the measurement folder; the archive and its size come once 7-Zip has
   * ended well.
   */
  private def archiveMeasurement(measurement: File, archive: File): Observable[CopyFileResult] = Observable(subscriber => {
    val fileNames = Option(measurement.list).map(_.toSeq.sorted).getOrElse(Seq.empty)
    val processOutputSource = archivist.archivistProcessOutputSource(measurement, archive, fileNames)
    // Subscribed before start, as the output lines are not replayed.
    subscriber.add(processOutputSource.exitCodeObservable.zip(processOutputSource.stdErrObservable.toList).map {
      case (0, _) => CopyFileResult(archive.toPath, archive.length)
      case (exitCode, errorLines) =>
        throw MeasurementArchivistError(dasPo.tf("7-Zip ended with exit code {0}: {1}", exitCode, errorLines.mkString("\n")))
    }.subscribe(subscriber))
    processOutputSource.start()
  })

  /**
   * Archives each measurement folder into targetDirectory, one after the other, telling when each
   * starts and what it came to. An error is told for its measurement, and the next one goes on.
   */
  private[swing] def archive(measurements: Seq[File], targetDirectory: File): Observable[UIMessage] =
    Observable.from(measurements).concatMap(measurement => {
      val name = measurement.getName
      Observable.just(UIMessage.info(dasPo.tf("Archiving {0} ...", name))) ++
        archiveMeasurement(measurement, new File(targetDirectory, name + ".zip"))
          .map(result => UIMessage.info(dasPo.tf("{0} archived into {1}, {2} kB", name, result.path, result.size / 1024)))
          .onErrorReturn(error => UIMessage.error(dasPo.tf("Error archiving {0}: {1}", name, error.getMessage), error))
    })

  /**
   * The lines of one archiving run, shown together; an error as soon as one of them is.
   */
  private def joined(previous: UIMessage, next: UIMessage): UIMessage =
    UIMessage(previous.string + "\n" + next.string, if (previous.isError) previous.messageType else next.messageType)

  def performSubscriptions(): Unit = {
    targetChooser.chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY)
    if (preferences.get(targetDirectoryKey, "").nonEmpty)
      targetChooser.load(targetDirectoryKey, preferences)
    targetChooser.fileSource.subscribe(directory => preferences.put(targetDirectoryKey, FileUtils.safeCanonicalPath(directory)))

    (Observable.just(()) ++ refreshButton.clicks)
      .map(_ => measurementNames)
      .observeOn(schedulerProvider.swing)
      .subscribe(names => measurementsList.setListData(names.toArray), NonFailingSubscribeErrorHandler)

    archiveButton.clicks.subscribe(_ => {
      val measurements = measurementsList.getSelectedValuesList.asScala.toList.map(new File(specs.measurementDataDirectory, _))
      if (measurements.isEmpty)
        outcomesArea.setMessage(UIMessage.warning(dasPo.t("Select the measurements to archive first")))
      else {
        isIdleSubject.onNext(false)
        val messages = archive(measurements, new File(targetChooser.getPath()))
          .subscribeOn(schedulerProvider.io)
          .doOnEach(message => uiMessagesSubject.onNext(message))
          .doOnCompleted(isIdleSubject.onNext(true))
        outcomesArea.subscribeToMessages(messages.scan(joined _), schedulerProvider)
      }
    }, NonFailingSubscribeErrorHandler)

    archiveButton.subscribeEnabledTo(isIdleSubject, schedulerProvider)
    refreshButton.subscribeEnabledTo(isIdleSubject, schedulerProvider)
    targetChooser.subscribeEnabledTo(isIdleSubject.observeOn(schedulerProvider.swing))
  }
}
