/*
 * Names one log directory with a tag, lists what an export would archive there and checks the
 * directory.
 */
package com.mitaria.das.gui.swing.mainscreen

import java.io.File

import com.mitaria.das._
import info.td.common.ui.UIMessage

import scala.util.{Failure, Success, Try}

case class LogDirectorySpec(tag: String, directory: File) {
  def filesToArchive: Seq[File] = {
    // A missing or unreadable directory (null from listFiles) gives no files; subdirectories and
    // earlier .zip archives are skipped.
    Option(directory.listFiles())
      .map(_.toSeq)
      .getOrElse(Seq.empty)
      .filter(file =>
        file.isFile && file.canRead && !file.getName.endsWith(".zip")
      )
  }

  def writableCanonicalPathOrErrorMessage: Either[UIMessage, File] = {
    // A directory that does not exist is not writable, so it gets the "does not exist" message.
    Try(directory.getCanonicalFile) match {
      case Success(canonicalDirectory) => {
        if (!canonicalDirectory.canWrite) {
          val message = if (canonicalDirectory.exists()) {
            dasPo.tf("Log directory {0} can not be written to", canonicalDirectory)
          } else {
            dasPo.tf("Log directory {0} does not exist", canonicalDirectory)
          }

          Left(UIMessage.error(message))
        } else {
          Right(canonicalDirectory)
        }
      }
      case Failure(error) =>
        Left(UIMessage.error(dasPo.tf("Error accessing log directory {0}", directory), error))
    }
  }
}
