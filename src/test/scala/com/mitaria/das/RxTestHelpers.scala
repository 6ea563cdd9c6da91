package com.mitaria.das

import javax.swing.SwingUtilities

import org.junit.Assert.assertTrue
import rx.lang.scala.Observable
import rx.lang.scala.subjects.ReplaySubject

import scala.concurrent.duration._

/** Waiting helpers of the tests that drive a simulated core over loopback. */
object RxTestHelpers {
  /** Keeps every item of the source from now on, for later subscribers. */
  def recorded[T](source: Observable[T]): Observable[T] = {
    val subject = ReplaySubject[T]()
    source.subscribe(subject)
    subject
  }

  def first[T](source: Observable[T]): T = source.timeout(10.seconds).toBlocking.first

  def eventually(condition: => Boolean): Unit = {
    val deadline = System.currentTimeMillis + 10000
    while (!condition) {
      assertTrue("timed out", System.currentTimeMillis < deadline)
      Thread.sleep(50)
    }
  }

  def onEDT[T](value: => T): T = {
    var result: Option[T] = None
    SwingUtilities.invokeAndWait(() => result = Some(value))
    result.get
  }
}
