/*
 * Builds a Swing panel that shows, for each log directory, how many files it holds and their size.
 * On request it zips those files, copies each zip into a directory the user picks and deletes the
 * originals. Directory specs are checked and renumbered per tag on every refresh and every export,
 * so listings match the disk at that moment. All progress, warnings and errors go through one
 * message subject, which feeds the text area and the view sources.
 */
package com.mitaria.das.gui.swing.mainscreen

import java.io._
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.zip.{ZipEntry, ZipOutputStream}

import com.mitaria.common.gui.swing.CommonUIElements
import com.mitaria.das._
import info.td.common.file.FileUtils
import info.td.common.rx.NonFailingSubscribeErrorHandler
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import info.td.common.ui.swing.{ButtonSwingBridge, UIMessageSwingBridge}
import info.td.mv.NullModel
import javax.swing._
import net.miginfocom.swing.MigLayout
import rx.lang.scala.{Observable, Subject}
import rx.lang.scala.subjects.BehaviorSubject

class ExportLogsPanel(uncheckedLogDirectoriesSpecs: Seq[LogDirectorySpec]) {
  private val exportButton = new ButtonSwingBridge(dasPo.t("Export & archive old logs"))
  private val refreshButton = CommonUIElements.refreshButton
  private val infoTextArea = UIMessageSwingBridge.textArea

  /**
   * A plain subject, so messages pushed before anything subscribes are not replayed.
   */
  private val uiMessagesSubject = Subject[UIMessage]()
  /**
   * Starts true so both buttons are enabled before the first export; exportAndArchiveLogs flips it
   * around each run.
   */
  private val isExportIdleSubject = BehaviorSubject[Boolean](true)

  val panel: JPanel = {
    val p = new JPanel(new MigLayout("fill", "[fill][fill, grow]", "[fill, grow][fill]"))
    p.add(infoTextArea.component, "span, wrap")
    p.add(refreshButton.component)
    p.add(exportButton.component)
    p
  }

  /**
   * Recomputed on every call. Directories are keyed by canonical path, so two specs for the same
   * place become one entry and the later spec's tag wins. Failures become a de-duplicated set of
   * messages.
   */
  private def logDirectoriesSpecs: LogDirectoriesSpecsAndErrors = {
    var validDirectoriesMap = Map.empty[File, String]
    var errors = Set.empty[UIMessage]

    uncheckedLogDirectoriesSpecs
      .map(spec => (spec.tag, spec.writableCanonicalPathOrErrorMessage))
      .foreach {
        case (_, Left(errorMessage)) => errors += errorMessage
        case (tag, Right(canonicalDirectory)) =>
          validDirectoriesMap += (canonicalDirectory -> tag)
      }

    // Each tag's directories get suffixes counted from 1: two valid directories tagged logback
    // become logback_1 and logback_2. This keeps archive names distinct within a run that shares
    // one timestamp.
    val directoriesSpecs = validDirectoriesMap.groupBy(_._2).toSeq.flatMap {
      case (tag, directoryToTag) =>
        directoryToTag.toSeq.zipWithIndex.map {
          case ((directory, _), index) => LogDirectorySpec(s"${tag}_${index+1}", directory)
        }
    }

    LogDirectoriesSpecsAndErrors(directoriesSpecs, errors)
  }

  private def infoText: String = {
    val LogDirectoriesSpecsAndErrors(specs, errors) = logDirectoriesSpecs

    // this line will cause errors which occurred during validation to be sent out when the method is called
    errors.foreach(uiMessagesSubject.onNext)

    // Sizes use integer division, so 1500 bytes show as 1 kB and anything under 1024 bytes shows
    // as 0.
    val specStrings = specs.map(spec => {
      dasPo.tf(
        "{0}: {1} files, total size {2} kB",
        spec.directory,
        spec.filesToArchive.size,
        spec.filesToArchive.map(_.length()).sum / 1024
      )
    })

    val failedDirectoriesStrings = errors.map(_.string)

    // Valid directories come first, then a blank line, then the error texts; with no errors the
    // text ends in two newlines.
    specStrings.mkString("\n") + "\n\n" + failedDirectoriesStrings.mkString("\n")
  }

  /**
   * Returns a success result only when the zip was both written and copied to the target. Any
   * other outcome, including an empty directory, puts the directory in failedArchives and reports
   * why through the message subject.
   */
  private def archiveFiles(directorySpec: LogDirectorySpec, targetDirectory: File, timeStamp: Date): LogExportsResult = {
    val directory = directorySpec.directory
    val filesToArchive = directorySpec.filesToArchive

    if (filesToArchive.nonEmpty) {
      // The zip is first built inside the source directory as log_<stamp>_<tag>.zip.
      // filesToArchive skips .zip names, so a later export never picks it up.
      val timeStampString = new SimpleDateFormat("yyMMdd_HHmmss").format(timeStamp)
      val archiveName = s"log_${timeStampString}_${directorySpec.tag}.zip"
      val archiveFile = new File(directory, archiveName)
      var zos: ZipOutputStream = null

      try {
        uiMessagesSubject.onNext(UIMessage.info(dasPo.tf(
          "Exporting logs from directory {0} with {1} files, total size {2} kB",
          directory, filesToArchive.length, filesToArchive.map(_.length()).sum / 1024
        )))

        val fos = new FileOutputStream(archiveFile)
        zos = new ZipOutputStream(fos)

        // A failing file goes into filesFailedToExport and the loop goes on, so one unreadable
        // file does not abort the archive. Only files in exportedFiles are deleted later.
        val logExportResult = filesToArchive.foldLeft(LogExportResult(archiveFile, Seq.empty, Seq.empty)) {
          case (acc, file) =>
            try {
              val fis = new FileInputStream(file)
              try {
                zos.putNextEntry(new ZipEntry(s"${file.getName}"))
                FileUtils.copyLarge(fis, zos)
                zos.closeEntry()
              } finally {
                fis.close()
              }

              acc.copy(exportedFiles = acc.exportedFiles ++ Seq(file))
            } catch {
              case error: IOException =>
                uiMessagesSubject.onNext(UIMessage.error(
                  dasPo.t("Log export: Error archiving file"),
                  error
                ))
                acc.copy(filesFailedToExport = acc.filesFailedToExport ++ Seq(file))
            }
        }

        // Closing writes the zip's trailing data; copying before this would give an incomplete
        // archive.
        zos.close()
        val targetArchiveFile = new File(targetDirectory, archiveName)

        try {
          // Without options, Files.copy throws if the target file already exists, which lands in
          // the catch below. The local zip stays in the source directory either way.
          Files.copy(archiveFile.toPath, targetArchiveFile.toPath)
          LogExportsResult(Seq(logExportResult), Seq.empty)
        } catch {
          case error: IOException =>
            uiMessagesSubject.onNext(UIMessage.error(
              dasPo.tf(
                "Log export: Error copying archived logs file from {0} to {1}",
                FileUtils.safeCanonicalPath(archiveFile), FileUtils.safeCanonicalPath(targetArchiveFile)
              ),
              error
            ))
            LogExportsResult(Seq.empty, Seq(directory))
        }
      } catch {
        // Reached when the archive file cannot be created or written in the source directory.
        case error: IOException =>
          uiMessagesSubject.onNext(UIMessage.error(dasPo.tf("Log export: Error creating archive {0}", archiveFile), error))
          LogExportsResult(Seq.empty, Seq(directory))
      } finally {
        if (zos != null)
          zos.close()
      }
    } else {
      uiMessagesSubject.onNext(UIMessage.warning(
        dasPo.tf("Log export: Nothing to export for {0}, skipping", FileUtils.safeCanonicalPath(directory))
      ))
      LogExportsResult(Seq.empty, Seq(directory))
    }
  }

  private def performExport(targetDirectory: File): Unit = {
    // Shows a localized None in the summary instead of an empty line.
    def userString(files: Seq[File]): String =
      if (files.isEmpty)
        dasPo.t("None")
      else
        files.map(FileUtils.safeCanonicalPath).mkString("\n")

    // One timestamp for the whole run, so archives from one export differ only by tag.
    val timeStamp = new Date()

    val exportResult = logDirectoriesSpecs.specs.foldLeft(LogExportsResult(Seq.empty, Seq.empty))((acc, logDirectorySpec) => {
      acc.merge(archiveFiles(logDirectorySpec, targetDirectory, timeStamp))
    })

    // Only directories whose archive reached the target are in successResults, so originals are
    // deleted only once their copy exists there. Failed deletions are only counted.
    val filesThatFailedToBeDeleted = exportResult.successResults.flatMap(_.exportedFiles).flatMap(file => {
      if (file.delete()) {
        Seq.empty
      } else {
        Seq(file)
      }
    })
    if (filesThatFailedToBeDeleted.nonEmpty) {
      uiMessagesSubject.onNext(UIMessage.warning(
        dasPo.tf("{0} log files failed to be deleted, please explore the log directories", filesThatFailedToBeDeleted.length)
      ))
    }

    // Per-file failures are reported only for directories whose archive was copied. Those files
    // stay in place because they are not in exportedFiles.
    val filesThatFailedToBeArchived = exportResult.successResults.flatMap(_.filesFailedToExport)
    if (filesThatFailedToBeArchived.nonEmpty) {
      uiMessagesSubject.onNext(UIMessage.warning(
        dasPo.tf(
          "Please explore the log directories, these files failed to be archived: {0}",
          userString(filesThatFailedToBeArchived)
        )
      ))
    }

    uiMessagesSubject.onNext(UIMessage.info(
      dasPo.tf(
        "Log export finished. Summary:\nSuccessfully exported log archives: \n{0}\nFailed log archives: {1}",
        userString(exportResult.successResults.map(_.archive)), userString(exportResult.failedArchives)
      ))
    )
  }

  /**
   * Opens a modal directory chooser; cancelling does nothing.
   */
  private def exportAndArchiveLogs(): Unit = {
    val chooser = new JFileChooser
    chooser.setCurrentDirectory(new File("."))
    chooser.setDialogTitle(dasPo.t("Select target directory for the log export"))
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY)
    chooser.setAcceptAllFileFilterUsed(false)

    if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
      val targetDirectory = chooser.getSelectedFile
      // Checked before starting, so an unwritable target fails once, up front, instead of once per
      // directory during the copy.
      if (!targetDirectory.canWrite) {
        uiMessagesSubject.onNext(UIMessage.error(dasPo.tf(
          "Error exporting logs: Selected destination cannot be written to: {0}",
          FileUtils.safeCanonicalPath(targetDirectory)
        )))
      } else {
        // The export runs on its own thread. The idle flag goes false before the export and true
        // after it, which disables and then re-enables both buttons.
        new Thread(new Runnable {
          override def run(): Unit = {
            isExportIdleSubject.onNext(false)
            performExport(targetDirectory)
            isExportIdleSubject.onNext(true)
          }
        }).start()
      }
    }
  }

  /**
   * The text area's source emits once on subscription and again on each refresh click, each time
   * recomputing infoText. It is merged with the message subject, so export progress appears in the
   * same area.
   */
  def subscribeToModel(model: NullModel, schedulerProvider: SchedulerProvider): Unit = {
    exportButton
      .clicks
      .subscribe(_ => exportAndArchiveLogs(), NonFailingSubscribeErrorHandler)

    infoTextArea.subscribeToMessages(
      Observable.just(())
        .++(refreshButton.clicks)
        .map(_ => UIMessage.info(infoText))
        .merge(uiMessagesSubject),
      schedulerProvider
    )

    exportButton.subscribeEnabledTo(isExportIdleSubject, schedulerProvider)
    refreshButton.subscribeEnabledTo(isExportIdleSubject, schedulerProvider)
  }

  /**
   * Exposes the same subject the text area listens to, so the host screen can forward every export
   * message.
   */
  def viewSources: ExportLogsPanelViewSources = ExportLogsPanelViewSources(
    uiMessagesSource = uiMessagesSubject
  )

  /**
   * One per directory whose archive was copied to the target.
   */
  private case class LogExportResult(
    archive: File,
    exportedFiles: Seq[File],
    filesFailedToExport: Seq[File]
  )

  private case class LogExportsResult(
    successResults: Seq[LogExportResult],
    failedArchives: Seq[File]
  ) {
    /**
     * Concatenates both lists; performExport folds the per-directory results into one, starting
     * from empty lists.
     */
    def merge(other: LogExportsResult): LogExportsResult = {
      LogExportsResult(
        successResults = this.successResults ++ other.successResults,
        failedArchives = this.failedArchives ++ other.failedArchives
      )
    }
  }

  private case class LogDirectoriesSpecsAndErrors(specs: Seq[LogDirectorySpec], errors: Set[UIMessage])
}
