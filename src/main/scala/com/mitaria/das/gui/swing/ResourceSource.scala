package com.mitaria.das.gui.swing

import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import rx.lang.scala.Observable

import scala.util.{Failure, Success, Try}

object ResourceSource {

  /**
   * A resource, such as a connection, that can go away.
   */
  trait Resource {
    /** Completes when the resource is disposed of cleanly, fails when it is lost by an error. */
    def resourceDisposedSignalSource: Observable[Any]
  }

  /**
   * The state of a resource of type R as it is acquired and disposed of.
   */
  abstract class ResourceState[+R <: Resource]

  case object Acquiring extends ResourceState[Nothing]

  case class Available[R <: Resource](resource: R) extends ResourceState[R]

  /** The resource could not be acquired, or it went away; maybeError tells why, unless it was disposed of cleanly. */
  case class Disposed(maybeError: Option[Throwable]) extends ResourceState[Nothing]

  /**
   * Acquires the resource at once, and again on each reconnect request that comes once it is
   * disposed of. Acquiring runs on the io scheduler.
   */
  def apply[R <: Resource](acquire: () => Try[R], reconnectSource: Observable[Unit])(implicit schedulerProvider: SchedulerProvider): Observable[ResourceState[R]] =
    (Observable.just(()) ++ reconnectSource).concatMap { _ =>
      Observable.just[ResourceState[R]](Acquiring) ++ Observable.defer(acquire() match {
        case Failure(error) => Observable.just[ResourceState[R]](Disposed(Some(error)))
        case Success(resource) => Observable.just[ResourceState[R]](Available(resource)) ++
          resource.resourceDisposedSignalSource.lastOrElse(()).map[ResourceState[R]](_ => Disposed(None)).onErrorReturn(error => Disposed(Some(error)))
      }).subscribeOn(schedulerProvider.io)
    }
}
