package info.td.common.exceptions

import java.io.{PrintWriter, Writer}

import com.typesafe.scalalogging.Logger

import scala.util.{Failure, Success, Try}

/**
 * Helper classes for using exceptions
 */
object ExceptionHelpers {

  /**
   * Adds helper methods to instances of the `Try` monad.
   */
  implicit class TryWrapper[T](val trial: Try[T]) extends AnyVal {

    /**
     * Wraps the failure of this `Try` in a new `UserError` with the given message.
     *
     * @param message the message to put in the wrapped failure
     * @return this `Try` if it was a `Success`; a new failure containing a `UserError` if this was a `Failure`
     */
    def wrapFailure(message: => String): Try[T] = {
      // The message is by-name, so it is only evaluated on a Failure. A Success is returned as the
      // same instance.
      trial match {
        case Success(_) => trial
        case Failure(cause) => Failure(new UserError(message, cause))
      }
    }

    /**
     * Maps the failure of this `Try` into a new exception.
     *
     * @param mapFunc the function mapping old to new exceptions
     * @return this `Try` if it was a success; a new failure containing the mapped exception
     */
    def mapFailure(mapFunc: Throwable => Throwable): Try[T] = trial match {
      case Success(_) => trial
      case Failure(cause) => Failure(mapFunc(cause))
    }

    /**
     * Executes the given procedure if this is a `Failure`.
     *
     * @param doFunc the function to execute if this is a `Failure`
     * @return this `Try` unchanged
     */
    def doWithFailure(doFunc: Throwable => Any): Try[T] = trial match {
      case Success(_) => trial
      // The result of doFunc is discarded. If doFunc itself throws, that exception leaves this
      // method rather than being captured in the Try.
      case Failure(cause) => doFunc(cause); trial
    }

    /**
     * Records this `Try`'s exception to the log if this is a `Failure`.
     *
     * @param logger  the logger to record the exception to
     * @param message an explanation associated with the failure
     * @return this `Try` unchanged
     */
    def logFailure(logger: Logger, message: String): Try[T] = {
      trial match {
        case Success(_) => ;
        case Failure(error) => logger.error(message, error)
      }
      // The original Try is returned in both cases, so this call can sit in the middle of a chain.
      trial
    }
  }

  /**
   * Adds helper methods to instances of `Throwable`.
   */
  implicit class ExceptionWrapper(val exception: Throwable) extends AnyVal {
    /**
     * The causal chain of exceptions which led to this one.
     */
    def causalList: List[Throwable] = {
      def causalListRec(recursiveError: Throwable): List[Throwable] = {
        // The recursion stops at the first exception with no cause. The list therefore always has
        // at least one element and runs outward from this exception to the root cause. For
        // example, a UserError wrapping an IOException gives List(userError, ioException).
        if (recursiveError.getCause == null) {
          List(recursiveError)
        } else {
          recursiveError :: causalListRec(recursiveError.getCause)
        }
      }

      causalListRec(exception)
    }

    /**
     * @return true if this is a UserError
     */
    def isUserError: Boolean = exception.isInstanceOf[UserError]

    /**
     * Get the call stack for this exception.
     */
    def stackTraceString: String = {
      val sw: Writer = new java.io.StringWriter()
      // printStackTrace writes the message, the frames and each "Caused by" section, so the string
      // covers the whole chain.
      exception.printStackTrace(new PrintWriter(sw))
      sw.toString
    }
  }

}
