package com.mitaria.das

import java.awt.{Component, Container}
import java.net.ServerSocket
import javax.swing.SwingUtilities

import org.junit.Assert.assertTrue
import rx.lang.scala.Observable
import rx.lang.scala.subjects.ReplaySubject

import scala.concurrent.duration._

/** Helpers of the tests that drive a simulated core over loopback. */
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

  /** A port that nothing listens on now, for a simulated core. */
  def freePort(): Int = { val socket = new ServerSocket(0); try socket.getLocalPort finally socket.close() }

  /** The component and all that it holds, at any depth. */
  def components(root: Component): Seq[Component] = root +: (root match {
    case container: Container => container.getComponents.toSeq.flatMap(components)
    case _ => Seq.empty
  })
}
