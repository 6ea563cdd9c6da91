/*
 * Tracks a shared run state (Stopped, Running, Finished or Failed) that starts at Stopped.
 * setRunState stores a new state under the reentrant lock and wakes every thread waiting on its
 * condition. waitUntilRunning blocks until the state is Running, and throws RunStateError once it
 * sees Finished or Failed.
 */
package info.td.common.runstate

import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

trait WithRunState {
  case class RunStateError(message: String, cause: Throwable = null) extends Exception(message, cause)

  sealed abstract class RunState

  case object Stopped extends RunState

  case object Running extends RunState

  case object Finished extends RunState

  case class Failed(error: Throwable) extends RunState

  private val _runState = new AtomicReference[RunState](Stopped)

  val runStateLock = new ReentrantLock()
  val runStateCondition = runStateLock.newCondition()

  def setRunState(newState: RunState): Unit = {
    runStateLock.lock()
    try {
      _runState.set(newState)
      // signalAll rather than signal, so every blocked waitUntilRunning call re-checks the new
      // state.
      runStateCondition.signalAll()
    }
    finally {
      runStateLock.unlock()
    }
  }

  // blocks until the state is Running; throws if it becomes Finished or Failed
  def waitUntilRunning(): Unit = {
    runStateLock.lock()
    try {
      // Rechecks after each wakeup: Stopped waits again, while a Failed state's throwable becomes
      // the cause of the thrown error.
      while (_runState.get != Running) {
        if (_runState.get() == Finished) throw RunStateError("waitUntilRunning: Finished")
        _runState.get() match {
          case Failed(error) => throw RunStateError("waitUntilRunning: Failed", error)
          case _ =>
        }
        runStateCondition.await()
      }
    }
    finally {
      runStateLock.unlock()
    }
  }

  def runState: RunState = runStateLock.synchronized( _runState.get())
}
