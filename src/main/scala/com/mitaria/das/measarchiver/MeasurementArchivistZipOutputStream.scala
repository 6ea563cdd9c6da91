/*
 * Writes the files of one directory whose names match wildcard patterns into a new ZIP archive,
 * all under one folder entry, as an Observable. Subscribing writes the archive, emits a
 * CopyFileResult with each file's byte count, then completes. An IOException is passed to the
 * subscriber as a MeasurementArchivistError.
 */
package com.mitaria.das.measarchiver

import java.io._
import java.nio.file._
import java.util.zip._

import com.mitaria.das.dasPo._
import com.typesafe.scalalogging.LazyLogging
import info.td.common.file.FileUtils
import rx.lang.scala._

object MeasurementArchivistZipOutputStream extends LazyLogging {
  def archive(directory: File, archive: File, zipDirectoryName: String, fileNames: Seq[String]): Observable[CopyFileResult] = {
    // The existence check runs when archive is called, not when the Observable is subscribed.
    if (archive.exists)
      Observable.error(
        new FileAlreadyExistsException(FileUtils.safeCanonicalPath(archive))
      )

    else {
      val nameFilter = new WildcardFileNamesFilter(fileNames)

      Observable[CopyFileResult](subscriber => {
        var zos: ZipOutputStream = null

        // The trailing slash makes the first entry a folder, so a file "x.dat" is stored as
        // "name/x.dat".
        val homogenizedName = zipDirectoryName + "/"

        try {
          val fileOutputStream = new FileOutputStream(archive)
          zos = new ZipOutputStream(fileOutputStream)

          zos.putNextEntry(new ZipEntry(homogenizedName))

          val files = directory.listFiles(nameFilter)

          for (file <- files) {
            val fileInputStream = new FileInputStream(file)
            try {
              zos.putNextEntry(new ZipEntry(homogenizedName + file.getName))

              val numBytes = FileUtils.copyLarge(fileInputStream, zos)
              subscriber.onNext(new CopyFileResult(file.toPath, numBytes))

              zos.closeEntry()
            } finally {
              fileInputStream.close()
            }
          }

          subscriber.onCompleted()
        } catch {
          case e: IOException =>
            subscriber.onError(
              new MeasurementArchivistError(tf("Error archiving {0} into {1}", FileUtils.safeCanonicalPath(directory), FileUtils.safeCanonicalPath(archive)), e)
            )
        } finally {
          // zos is still null if opening the archive file failed, so there is nothing to close.
          if (zos != null)
            zos.close()
        }
      })
    }
  }
}
