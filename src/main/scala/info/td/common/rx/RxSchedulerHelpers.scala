/*
 * Puts the Rx schedulers and a clock behind one provider object, so code can receive either the
 * production provider or another implementation. The trait mixed into RxHelpers re-exports the
 * provider type and the production instance.
 */
package info.td.common.rx

import rx.lang.scala.Scheduler

import scala.concurrent.duration.Duration

trait RxSchedulerHelpers {
  type SchedulerProvider = RxSchedulerHelpers.SchedulerProvider

  def productionSchedulerProvider(): SchedulerProvider = RxSchedulerHelpers.productionSchedulerProvider
}

object RxSchedulerHelpers {
  /**
    * Abstracting the Schedulers
    *
    */
  abstract class SchedulerProvider {
    def advanceTimeBy(duration: Duration)

    def now(): Long

    def computation: Scheduler

    def io: Scheduler

    def swing: Scheduler
  }

  object productionSchedulerProvider extends SchedulerProvider {
    /**
     * This blocks the real thread. toMillis truncates, so 1500 microseconds sleeps for 1 ms.
     */
    def advanceTimeBy(duration: Duration) = Thread.sleep(duration.toMillis)

    /**
     * trampoline is a def, so it is evaluated again on each call to now.
     */
    def now() = trampoline.now

    def trampoline = rx.lang.scala.schedulers.TrampolineScheduler()

    def computation = rx.lang.scala.schedulers.ComputationScheduler()

    def io = rx.lang.scala.schedulers.IOScheduler()

    def swing = info.td.common.rx.SwingScheduler()
  }

}
