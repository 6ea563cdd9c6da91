package info.td.common.rx

import rx.lang.scala.Scheduler

// Scala wrapper around RxJava's Swing scheduler.

class SwingScheduler(val asJavaScheduler : rx.Scheduler) extends Scheduler {
}

object SwingScheduler {
  /**
   * Each call wraps RxJava's shared Swing scheduler instance in a new wrapper.
   */
  def apply(): SwingScheduler = new SwingScheduler(rx.schedulers.SwingScheduler.getInstance())
}
