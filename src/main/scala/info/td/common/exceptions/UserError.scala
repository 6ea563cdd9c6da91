package info.td.common.exceptions

import info.td.common.exceptions.ExceptionHelpers._

/**
 * An exception class for reporting errors which should be fixed by the user reading the message.
 *
 * @param message the message to show to the user
 * @param cause   the exception which caused the problem
 */
case class UserError(message: String, cause: Throwable = null)
  extends Exception(message, cause) {
  override def toString: String = {
    // Without a cause this is Throwable's "class: message". With a cause, the chain starting at
    // the cause is appended in parentheses.
    if (getCause == null) {
      super.toString
    } else {
      super.toString + "(" + getCause.causalList + ")"
    }
  }
}
