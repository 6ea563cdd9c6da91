/*
 * Adds implicit operators to any RxScala Observable in classes that mix in this trait. Some only
 * pass events through with side effects: forwarding, dumping or probing each notification. Others
 * build new streams: Try-wrapped values, sampling, pairing with a sampler, gating through a
 * turnstile, and batching. The turnstile gate folds a merged stream of transitions into immutable
 * states with scan. The batching operator keeps a mutable buffer under a lock, and a scheduler
 * worker drains it.
 */
package info.td.common.rx

import info.td.common.rx.Probe.logMissingBackpressureException
import rx.exceptions.MissingBackpressureException
import rx.lang.scala._

import scala.collection.immutable.Queue
import scala.util.{Failure, Success, Try}

trait RxObservableExtensions extends TraceHelpers {

  implicit class ObservableWrapper[T](val observable: Observable[T]) {

    /**
     * Subjects are fed only as a side effect, so nothing reaches the subject until the returned
     * Observable is subscribed.
     */
    def forwardToSubject[U >: T](subject: Subject[U]): Observable[T] = {
      observable.doOnEach(
        onNext = (value: T) => subject.onNext(value),
        onError = (error: Throwable) => subject.onError(error),
        onCompleted = () => subject.onCompleted()
      )
    }

    /**
     * Subscribes at once and drops the Subscription, so the forwarding can't be cancelled from
     * here.
     */
    def subscribeToSubject[U >: T](subject: Subject[U]): Unit = {
      observable.subscribe(
        onNext = (value: T) => subject.onNext(value),
        onError = (error: Throwable) => subject.onError(error),
        onCompleted = () => subject.onCompleted()
      )
    }

    /**
      * Creates an [[Observable]] of [[Try]] out of an [[Observable]], wrapping [[Failure]]s, [[Success]]es and emitting
      * an [[Observable.empty]] in case of [[rx.lang.scala.Notification.OnCompleted]].
      */
    def toTryObservable: Observable[Try[T]] = {
      // An upstream error becomes a Failure element, and the result then completes normally
      // instead of failing.
      observable.materialize.flatMap {
        case Notification.OnNext(elem) => Observable.just(Success(elem))
        case Notification.OnError(error) => Observable.just(Failure(error))
        case Notification.OnCompleted => Observable.empty
      }
    }

    def sampleWithObservable[ST](sampler: Observable[ST]): Observable[T] = {
      // Each sampler tick re-emits the latest source item, so the same item can repeat. Nothing is
      // emitted before the first item arrives.
      Observable { subscriber =>
        // onSubscribe :

        @volatile var maybeCurrentItem: Option[T] = None

        val oSubscription = observable.subscribe((item: T) => {
          maybeCurrentItem = Some(item)
        })

        var samplerSubscription: Subscription = null

        samplerSubscription = sampler.subscribe((tick: ST) => {
          // Downstream unsubscription is only noticed on a sampler tick, and both upstream
          // subscriptions are cancelled then.
          if (subscriber.isUnsubscribed) {
            oSubscription.unsubscribe()
            Option(samplerSubscription).foreach(_.unsubscribe())
          }
          else maybeCurrentItem.foreach(subscriber.onNext)
        })
      }
    }

    def combinedWithLatestFrom[S](sampler: Observable[S]): Observable[(T, S)] = {
      // Shared so every inner mapping reuses one upstream sampler subscription. Sampler values
      // emitted before a source item arrives are not replayed to it.
      val hotSampler = sampler.share

      // switch drops the pairing for the previous source item. With source a then b, later samples
      // pair only with b.
      observable.map(o => hotSampler.map(sample => o -> sample)).switch
    }

    def dump(name: String, dumpFunction: DumpFunction = printlnDumpFunction): Subscription = {
      observable.subscribe(
        next => dumpFunction(s"$name --> $next"),
        ex => dumpFunction(s"$name failed: $ex"),
        () => dumpFunction(s"$name completed")
      )
    }

    def dumpOnEach(name: String, dumpFunction: DumpFunction): Observable[T] = {
      // Dumps each item unchanged, as dumpOnEachMap does with the identity mapping.
      dumpOnEachMap(name, identity, dumpFunction)
    }

    /**
     * mapFunction only changes what is dumped. The emitted items are left as they are.
     */
    def dumpOnEachMap[R](name: String, mapFunction: T => R, dumpFunction: DumpFunction): Observable[T] = {
      observable.doOnEach(
        next => dumpFunction(s"$name --> ${mapFunction(next)}"),
        ex => dumpFunction(s"$name failed: $ex"),
        () => dumpFunction(s"$name completed")
      )
    }

    /**
      * Emits the events from the original Observable only as the given [[turnstile]] lets them through. Events that
      * cannot pass are held back in a queue. Each "true" from the turnstile releases one held-back event, or, if none
      * is held back, lets the next event pass; a "false" locks the turnstile again.
      *
      * @param turnstile an Observable of [[Boolean]] values: a "false" value locks the turnstile, a "true" value lets
      *                  one event through.
      */
    def throughTurnstile(turnstile: Observable[Boolean]): Observable[T] = {

      sealed abstract class Transition

      case class Element(element: T) extends Transition

      case object Lock extends Transition

      case object Unlock extends Transition

      // maybeLastEmittedElement holds the element released by the latest transition only. collect
      // below turns it into the output.
      case class State(isOpen: Boolean, elementsInQueue: Queue[T], maybeLastEmittedElement: Option[T])

      val initialState = State(isOpen = false, elementsInQueue = Queue.empty, maybeLastEmittedElement = None)

      // Trace: items a and b while locked give queue [a,b] and no output. The first true emits a,
      // the second emits b, and a third opens the gate. Item c then passes and closes it again.
      observable.map(element => Element(element): Transition)
        .merge(turnstile.map(unlock => (if (unlock) Unlock else Lock): Transition))
        .scan(initialState) {
          // Lock keeps the queued elements and emits nothing.
          case (State(_, elementsInQueue, _), Lock) => State(isOpen = false, elementsInQueue, None)
          case (State(_, elementsInQueue, _), Unlock) => {
            if (elementsInQueue.isEmpty) State(isOpen = true, elementsInQueue, None)
            else {
              val (firstElement, newQueue) = elementsInQueue.dequeue
              // Releasing a queued element consumes the unlock, so the gate stays closed.
              State(isOpen = false, newQueue, Some(firstElement))
            }
          }
          case (State(isOpen, elementsInQueue, _), Element(newElement)) => {
            if (isOpen)
              // An open gate lets exactly one element through, then closes.
              if (elementsInQueue.isEmpty) new State(isOpen = false, Queue.empty, Some(newElement))
              else {
                val (firstElement, newQueue) = elementsInQueue.dequeue
                State(isOpen = false, newQueue.enqueue(newElement), Some(firstElement))
              }
            else
              State(isOpen = false, elementsInQueue.enqueue(newElement), None)
          }
        }
        .collect { case State(_, _, Some(x)) => x }
    }

    /**
     * Whatever arrives while the worker is busy becomes one batch. Items 1, 2 and 3 arriving
     * during one delivery come out next as Seq(1, 2, 3).
     */
    def bufferIntrospective(sendFinalBufferedItemsBeforeCompletion: Boolean,
                            scheduler: Scheduler): Observable[Seq[T]] = {
      observable.lift { (child: Subscriber[Seq[T]]) =>
        val worker = scheduler.createWorker
        // Cancelling the child also cancels the worker's scheduled drain.
        child.add(worker)

        val parent = new Subscriber[T]() {
          val lock = new Object
          // Newest first. lock guards this list and idle.
          var latest = List[Notification[T]]()
          var idle = true
          // Nothing is buffered after a terminal event, so a terminal notification is always the
          // head of latest.
          var done = false

          override def onStart(): Unit =
            // Upstream is requested without limit. Batching, not backpressure, absorbs the rate
            // difference.
            request(java.lang.Long.MAX_VALUE)

          override def onCompleted(): Unit = {
            if (!done) {
              done = true
              emit(Notification.OnCompleted)
            }
          }

          override def onError(e: Throwable): Unit = {
            if (!done) {
              done = true
              emit(Notification.OnError(e))
            }
          }

          override def onNext(v: T): Unit = {
            if (!done)
              emit(Notification.OnNext(v))
          }

          def emit(v: Notification[T]): Unit = {
            var shouldSchedule = false
            lock.synchronized {
              // Only the emit that ends the idle state schedules a drain. Later emits just prepend
              // to the list that the running drain will pick up.
              if (idle) {
                shouldSchedule = true
                idle = false
              }
              latest = v :: latest
            }
            if (shouldSchedule) worker.schedule {

              def onNextReversed(notifications: List[Notification[T]]): Unit = {
                child.onNext(
                  notifications.reverse.collect {
                    case Notification.OnNext(item) => item
                  }
                )
              }

              // Drains the buffered notifications until nothing new has arrived
              var n = List.empty[Notification[T]]
              var exit = false
              while (!exit) {
                lock.synchronized {
                  // idle is reset inside the lock. An item arriving right after this schedules a
                  // fresh drain instead of being stranded.
                  if (latest.isEmpty) {
                    idle = true
                    exit = true
                  }
                  else {
                    n = latest
                    latest = List()
                  }
                }

                if (!exit)
                  n match {
                    case Notification.OnCompleted :: Nil =>
                      child.onCompleted()
                    // Items batched together with a terminal event are delivered first only when
                    // sendFinalBufferedItemsBeforeCompletion is set. Otherwise they are dropped.
                    case Notification.OnCompleted :: tail =>
                      if (sendFinalBufferedItemsBeforeCompletion) onNextReversed(tail)
                      child.onCompleted()
                    case Notification.OnError(error) :: Nil =>
                      child.onError(error)
                    case Notification.OnError(error) :: tail =>
                      if (sendFinalBufferedItemsBeforeCompletion) onNextReversed(tail)
                      child.onError(error)
                    case items => onNextReversed(items)
                  }
              }
            }
          }
        }
        // Unsubscribing the child also unsubscribes from upstream.
        child.add(parent)
        parent
      }
    }

    /**
     * executeFunc receives a delivery function and the notification, and decides whether and when
     * to pass the notification to the downstream subscriber.
     */
    def probe(name: String, executeFunc: (Notification[T] => Unit, Notification[T]) => Unit): Observable[T] = {
      observable.lift { (s: Subscriber[T]) =>
        // Passing s shares its subscription list, so downstream unsubscription reaches upstream.
        new Subscriber[T](s) {
          override def onStart(): Unit = request(java.lang.Long.MAX_VALUE)

          override def onCompleted(): Unit = {
            if (!s.isUnsubscribed) executeFunc(_.accept(s), Notification.OnCompleted)
          }

          override def onError(error: Throwable): Unit = {
            if (!s.isUnsubscribed) {
              error match {
                // The exception is logged, then still forwarded to the downstream as an error.
                case mbe: MissingBackpressureException => logMissingBackpressureException(name, mbe)
                case _ =>
              }

              executeFunc(_.accept(s), Notification.OnError(error))
            }
          }

          override def onNext(value: T): Unit = {
            if (!s.isUnsubscribed) {
              executeFunc(notification => {
                try {
                  notification.accept(s)
                }
                catch {
                  // A backpressure failure while delivering an item is only logged and not
                  // rethrown, so the stream keeps going.
                  case mbe: MissingBackpressureException => logMissingBackpressureException(name, mbe)
                }
              }, Notification.OnNext(value))
            }
          }
        }
      }
    }
  }
}
