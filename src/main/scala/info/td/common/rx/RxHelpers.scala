/*
 * Collects the scheduler, tracing, observable and future helper traits into one object for a
 * single import.
 */
package info.td.common.rx

object RxHelpers extends RxSchedulerHelpers with TraceHelpers with RxObservableExtensions with FutureExtensions
