package info.td.common.file

import java.io._

import info.td.common.exceptions.UserError
import info.td.common.i18n._
import com.typesafe.scalalogging.LazyLogging

import scala.util.{Failure, Success, Try}

object FileUtils extends LazyLogging {

  /**
   * Source decodes a UTF-8 byte order mark as this single leading character.
   */
  private val UTF8_BOM = "\uFEFF"

  def writeToFile(file: File, bytes: Array[Byte]): Try[Unit] = {
    var stream: FileOutputStream = null
    try {
      stream = new FileOutputStream(file)
      stream.write(bytes)
      stream.close()
      Success(Unit)
    } catch {
      case e: Throwable =>
        // The stream is still null if the constructor threw, and Option then skips close.
        Option(stream).foreach(_.close())
        Failure(e)
    }
  }

  /**
   * Takes a File object which points to a text file, reads all its contents
   * into a String, and returns that string.
   *
   * @param file      A file object pointing to a valid text file.
   * @return          A string containing all of the characters read from the
   *                  file; a failure if the file doesn't exist or we weren't able to read it.
   */
  def stringFromUTF8File(file: File): Try[String] = {
    import scala.io.Source
    var source: Source = null
    try {
      source = Source.fromFile(file: File, "utf-8")
      val contents = source.mkString
      val contentsWithoutBOM =
        if (contents.startsWith(UTF8_BOM)) {
          // Only one leading mark is removed. It is one char, hence substring(1).
          contents.substring(1)
        } else {
          contents
        }
      Success(contentsWithoutBOM)
    } catch {
      // Only IOExceptions, including decoding errors, become a Failure. Anything else propagates,
      // though finally still closes the source.
      case e: IOException =>
        Failure(new UserError(tf("Error reading contents of text file {0}", safeCanonicalPath(file)), e))
    } finally {
      Option(source).foreach(_.close())
    }
  }

  def listFiles(directory: File): Try[Seq[File]] = {
    Try {
      // File.list returns null when the path is not a readable directory. The names it returns are
      // relative, so each one is resolved against the directory.
      Option(directory.list())
    } match {
      case Success(Some(files)) =>
        Success(
          files.
            map(fileName => new File(directory, fileName))
        )
      case Success(None) =>
        Failure(new IllegalArgumentException(s"listFiles: Bad path: $directory"))
      // Exceptions thrown by list itself, such as SecurityException, are passed through unchanged.
      case Failure(err) => Failure(err)
    }
  }

  /**
   * Wrapper around `File.getCanonicalPath` which catches exceptions
   *
   * @param file the file whose path we hope to canonicalize
   * @return the canonical path if possible; the `toString` if not
   */
  def safeCanonicalPath(file: File): String = {
    try {
      file.getCanonicalPath
    } catch {
      case e: IOException =>
        logger.warn(s"getCanonicalPath($file) failed", e)
        file.toString
    }
  }

  /**
   * Analog to org.apache.commons.io.IOUtils.copyLarge(InputStream, OutputStream)
   */
  @throws(classOf[IOException])
  def copyLarge(input: InputStream, output: OutputStream): Long = {
    val bufferSize: Int = 1024 * 4
    val buffer: Array[Byte] = new Array[Byte](bufferSize)
    var count: Long = 0
    var n: Int = 0
    n = input.read(buffer, 0, bufferSize)
    // read returns -1 only at end of stream. The total is the number of bytes copied. Neither
    // stream is closed here.
    while (-1 != n) {
      count += n
      output.write(buffer, 0, n)
      output.flush()
      n = input.read(buffer, 0, bufferSize)
    }
    count
  }

}
