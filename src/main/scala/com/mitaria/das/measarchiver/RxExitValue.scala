/*
 * Thread that waits for a process to end, then publishes its exit value once and completes. If
 * interrupted, it signals an IOException wrapping the interruption.
 */
package com.mitaria.das.measarchiver

import java.io._

import com.mitaria.das.dasPo
import rx.lang.scala.Subject

class RxExitValue(process: Process, exitValueSubject: Subject[Int]) extends Thread {

  override def run(): Unit = {
    try {
      val exitValue = process.waitFor()
      exitValueSubject.onNext(exitValue)
      exitValueSubject.onCompleted()
    } catch {
      case e: InterruptedException =>
        exitValueSubject.onError(new IOException(dasPo.t("Error reading exit value from the process"), e))
    }
  }
}
