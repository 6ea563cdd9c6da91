/*
 * Bundles a process's stdout lines, stderr lines and exit code as observables, and start begins
 * emitting them.
 */
package com.mitaria.das.measarchiver

import rx.lang.scala.Observable

abstract class ProcessOutputSource(val stdOutObservable: Observable[String], val stdErrObservable: Observable[String],
                                   val exitCodeObservable: Observable[Int]) {
  def start(): Unit
}
