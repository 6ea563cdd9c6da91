package com.mitaria.das.measarchiver

import java.io.{File, FileInputStream, FileNotFoundException, IOException}
import java.net.URI
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file._
import java.util
import java.util.concurrent._

import com.typesafe.scalalogging.LazyLogging
import info.td.common.file.FileUtils._

import rx.lang.scala.Observable
import rx.lang.scala.JavaConversions._

import scala.collection.mutable

/**
 * Creates ZIP archives from measurement files.
 */
object MeasurementArchivistZipFS extends LazyLogging {

  /**
   * Callable to copy a single file to the ZIP archive.
   * @param file The file to be archived.
   * @param fileSystem The zip file system of the archive.
   */
  class CopySingleFileCallable(file: Path, fileSystem: FileSystem) extends Callable[CopyFileResult] {

    override def call() = {
      val in = try {
        new FileInputStream(file.toFile)
      } catch {
        case e: FileNotFoundException => throw new MeasurementArchivistError("Error opening source file to archive " + file, e)
      }
      // Only the immediate parent directory's name is kept, so input/a/x/f.dat is stored as
      // x/f.dat, and files from different depths under equally named directories share one archive
      // folder.
      val subdirectoryName: String = subdirectoryNameFor(file)
      try {
        // Several callables run at once and may create the same folder, so an existing folder is
        // expected.
        Files.createDirectory(fileSystem.getPath(subdirectoryName))
      } catch {
        case _: FileAlreadyExistsException =>
        // this is okay and expected
        case e: IOException => in.close(); throw new MeasurementArchivistError("Can't create parent directory in archive: " + fileSystem.getPath(subdirectoryName), e)
      }
      val targetPath: Path = fileSystem.getPath(subdirectoryName, file.getFileName.toString)
      val out = try {
        Files.newOutputStream(targetPath)
      } catch {
        case e: IOException => in.close(); throw new MeasurementArchivistError("Error opening target path of archive: " + targetPath, e)
      }
      val size: Long = try {
        logger.debug(s"copyLarge $file to $targetPath")
        copyLarge(in, out)
      } catch {
        case e: IOException => throw new MeasurementArchivistError(s"Error copying from source ($file) to archive ($targetPath)", e)
      } finally {
        try in.close() finally out.close()
      }
      CopyFileResult(file, size)
    }

  }

  /**
   * Visitor supplied to [[Files.walkFileTree()]].
   */
  class Visitor(es: ExecutorService, fileSystem: FileSystem, filter: (Path) => Boolean, copyFileResultObservable: mutable.Set[Observable[CopyFileResult]]) extends SimpleFileVisitor[Path] {

    override def visitFile(file: Path, attributes: BasicFileAttributes) = {
      // Directories and non-regular files are never archived, and the filter only sees regular
      // files.
      if (attributes.isRegularFile && filter(file)) {
        val future: Future[CopyFileResult] = es.submit(new CopySingleFileCallable(file, fileSystem))
        // Each future becomes an observable that emits its result, or its failure, once the copy
        // finishes.
        copyFileResultObservable += rx.Observable.from(future)
      }
      FileVisitResult.CONTINUE
    }

}

  /**
   * Determine the sub directory of the archive this file should be stored in.
   * @param file Any regular file.
   * @return The name of the subdirectory the file should be stored in.
   */
  private def subdirectoryNameFor(file: Path): String = {
    Option(file.getParent).flatMap(parent => Option(parent.getFileName).map(_.toString)).getOrElse("")
  }

  def zipFileSystemEnvironment(create: Boolean): util.HashMap[String, Object] = {
    val environment = new util.HashMap[String, Object]()
    environment.put("encoding", "UTF-8")
    // The flag is passed as the string "true" or "false".
    environment.put("create", s"$create")
    environment.put("useTempFile", true.asInstanceOf[Object])
    environment
  }

  private def run(inputDir: File, outputFile: File, filter: (Path) => Boolean): Observable[CopyFileResult] = {
    // Refuse to reuse an existing file, because with create=true the zip file system would open
    // and modify an existing archive instead of starting a new one.
    if (outputFile.exists()) {
      return Observable.error(new FileAlreadyExistsException(safeCanonicalPath(outputFile)))
    }
    val zipFS = try {
      // The file URI escapes spaces and other special characters of the path.
      val zipURI = URI.create("jar:" + outputFile.toPath.toUri)
      FileSystems.newFileSystem(zipURI, zipFileSystemEnvironment(create = true))
    } catch {
      case e: IOException =>
        logger.error(s"Error creating zip file system at $outputFile", e)
        return Observable.error(new MeasurementArchivistError(s"Error creating zip file system at $outputFile", e))
    }
    // At most four files are copied into the archive at the same time.
    val executorService: ExecutorService = Executors.newFixedThreadPool(4)
    val copyFileResultObservables = mutable.Set[Observable[CopyFileResult]]()
    val visitor = new Visitor(executorService, zipFS, filter, copyFileResultObservables)
    try {
      Files.walkFileTree(inputDir.toPath, visitor)
    } catch {
      case e: IOException =>
        executorService.shutdownNow()
        try {
          executorService.awaitTermination(7, TimeUnit.DAYS)
          zipFS.close()
        } catch {
          case e2 @ (_: InterruptedException | _: IOException) => logger.error("Error closing the ZIP archive", e2)
        }
        return Observable.error(new MeasurementArchivistError("Error while performing ZIP", e))
    }
    // All per-file results are merged into one stream. When the stream terminates, the pool is shut
    // down and the zip file system closed, and closing it writes the archive.
    Observable.from(copyFileResultObservables).flatten.doOnTerminate({
      executorService.shutdown()
      try {
        // Waits up to 7 days for the remaining copies before closing the archive.
        executorService.awaitTermination(7, TimeUnit.DAYS)
      } catch {
        case e: InterruptedException => logger.error("Interrupted while waiting for ZIP to complete", e)
      }
      try {
        zipFS.close()
      } catch {
        case e: IOException =>
          logger.error("Error closing the ZIP archive", e)
          throw new MeasurementArchivistError("Error closing the ZIP archive", e)
      }
    })
  }

  /**
   * Zip all files in and below a specified directory, whose base file name matches any of the patterns supplied.
   *
   * @param directory The directory to zip.
   * @param archive The filename of the ZIP archive. The file name’s extension is usually “.zip” or “.jar”..
   * @param fileNames A list of file names, may contain wildcards like  “*”. They must match the base file names, not the absolute file path.
   * @return An observable containing per archived file the result (file name, file size).
   *
   * '''Example:'''
   * {{{
   * MeasurementArchivistZipFS.archive(new File("myInputDir"),
   *                                   new File("myOutputDir/archive.zip"),
   *                                   Seq("*.dat", "setup.txt")).
   *    subscribe(new Observer[CopyFileResult] {
   *      override def onNext(result: CopyFileResult) = {
   *        println(s"archived ${result.size} bytes of ${result.file}")
   *      }
   *      override def onError(throwable: Throwable) = {
   *        throwable.printStackTrace()
   *      }
   *      override def onCompleted() = {
   *        println("Done")
   *      }
   *    })
   * }}}
   */
  def archive(directory: File,
              archive: File,
              fileNames: Seq[String]): Observable[CopyFileResult] = {
    val filter = new WildcardFileNamesFilter(fileNames)
    // The filter matches only the base name within its parent directory, never the full path.
    run(directory, archive, file => filter.accept(file.toFile.getParentFile, file.toFile.getName))
  }

}
