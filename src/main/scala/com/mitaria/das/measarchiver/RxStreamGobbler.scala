/*
 * Thread that pushes each line read from a process stream into a subject. It completes at end of
 * stream, and on a read failure it signals an IOException wrapping the cause instead.
 */
package com.mitaria.das.measarchiver

import java.io._

import com.mitaria.das.dasPo
import rx.lang.scala.Subject

class RxStreamGobbler(inputStream: InputStream, linesSubject: Subject[String]) extends Thread {
  override def run(): Unit = {
    try {
      val reader = new BufferedReader(new InputStreamReader(inputStream))

      @annotation.tailrec
      def processNextLine(): Unit = {
        // At end of stream readLine returns null, which the String pattern does not match, so
        // recursion stops and onCompleted runs.
        reader.readLine() match {
          case line: String =>
            linesSubject.onNext(line)
            processNextLine()
          case _ => None
        }
      }

      processNextLine()
      linesSubject.onCompleted()
    } catch {
      case e: IOException =>
        linesSubject.onError(new IOException(dasPo.t("Error reading from the process stream"), e))
    }
  }
}
