/*
 * Finds a working 7z executable and builds, per call, a ProcessOutputSource that zips named files
 * from a directory into a new archive. The companion's apply probes candidate paths and keeps the
 * first one that runs. The instance checks that the archive is absent and its parent writable,
 * then starts 7z. It feeds stdout, stderr and the exit code into subjects that reader threads
 * fill. Errors raised before the process runs come back as a source whose three observables all
 * emit that error. Callers should subscribe before calling start, since the plain subjects do not
 * replay lines emitted earlier.
 */
package com.mitaria.das.measarchiver

import java.io.{File, IOException}
import java.nio.file.FileAlreadyExistsException

import com.mitaria.das.dasPo
import com.typesafe.scalalogging.LazyLogging
import info.td.common.file.FileUtils
import info.td.common.rx.RxHelpers._
import rx.lang.scala.{Observable, Subject}
import rx.lang.scala.subjects.AsyncSubject

import scala.util.{Failure, Success, Try}

object MeasurementArchivist7z {

  /**
   * Callers' extra paths are tried before these, because apply prepends them.
   */
  private def default7zPaths = Seq(
    "7z",
    "C:\\Program Files\\7-Zip\\7z.exe",
    "C:\\MEASProg\\7-Zip\\7z.exe")

  def apply(additional7zPaths: Seq[String] = Seq.empty[String]): Try[MeasurementArchivist7z] = {
    val possible7zPaths = additional7zPaths ++ default7zPaths
    // The first path whose executable can be started and waited for is used
    possible7zPaths
      .find(path => Try(Runtime.getRuntime.exec(path).waitFor()).isSuccess)
      .map(path => Success(new MeasurementArchivist7z(path)))
      .getOrElse(Failure(MeasurementArchivistError(
        dasPo.tf("7z not found, have looked at the following locations: {0}",
          possible7zPaths.mkString(", ")))))
  }
}

class MeasurementArchivist7z(sevenZipPath: String) extends LazyLogging {

  /**
   * Holds the error in a source whose start does nothing, so callers handle failures through the
   * same subscribe-then-start path.
   */
  private def fail[T](error: Throwable): ProcessOutputSource = new ProcessOutputSource(
    Observable.error(error), Observable.error(error), Observable.error(error)) {
    override def start(): Unit = {}
  }

  def archivistProcessOutputSource(directory: File, archive: File, fileNames: Seq[String]): ProcessOutputSource = {
    logger debug s"archivistProcessOutputSource($directory, $archive, $fileNames)"

    // Names are made relative to the directory's parent, which is the process working directory;
    // for example /data/meas with a.csv becomes meas/a.csv, run from /data.
    val files = fileNames.map(new File(directory.getName, _)).map(_.toString)

    // The canonical archive path keeps the target independent of the changed working directory.
    val allArgs = Seq(sevenZipPath, "a", "-tzip", FileUtils.safeCanonicalPath(archive)) ++ files

    val processBuilder = new ProcessBuilder(allArgs: _*)
    processBuilder.directory(directory.getParentFile)

    // An existing archive is refused rather than letting 7z add entries to it.
    if (archive.exists()) {
      fail(new FileAlreadyExistsException(FileUtils.safeCanonicalPath(archive)))
    } else if (archive.getParentFile.canWrite) {
      try {
        // The process starts here, before start is called; start only launches the reader threads.
        val process = processBuilder.start()

        import scala.collection.JavaConverters._
        logger.debug(s"Running: ${processBuilder.command().asScala}")

        val stdOutSubject = Subject[String]()
        val stdErrSubject = Subject[String]()
        // AsyncSubject emits only the last value once completed, so late subscribers still get the
        // exit code.
        val exitCodeSubject = AsyncSubject[Int]()

        val stdOutGobbler = new RxStreamGobbler(process.getInputStream, stdOutSubject)
        val stdErrGobbler = new RxStreamGobbler(process.getErrorStream, stdErrSubject)
        val rxExitCode = new RxExitValue(process, exitCodeSubject)

        stdOutSubject.dump("stdOut", loggerDebugDumpFunction(logger))
        stdErrSubject.dump("stdErr", loggerDebugDumpFunction(logger))
        exitCodeSubject.dump("exitCode", loggerDebugDumpFunction(logger))

        new ProcessOutputSource(stdOutSubject, stdErrSubject, exitCodeSubject) {
          def start(): Unit = {
            stdOutGobbler.start()
            stdErrGobbler.start()
            rxExitCode.start()
          }
        }

      } catch {
        // Launch failures are returned as a failed source, not thrown.
        case e@(_: SecurityException | _: IOException) =>
          fail(e)
      }
    } else {
      val archiveDirectory = archive.getParentFile
      fail(new IOException(dasPo.tf("Directory {0} cannot be written to", FileUtils.safeCanonicalPath(archiveDirectory))))
    }
  }
}
