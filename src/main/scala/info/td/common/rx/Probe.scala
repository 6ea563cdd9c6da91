/*
 * Logs a MissingBackpressureException caught by a named probe as an error, together with its stack
 * trace.
 */
package info.td.common.rx

import com.typesafe.scalalogging.LazyLogging
import rx.exceptions.MissingBackpressureException

object Probe extends LazyLogging {
  def logMissingBackpressureException(name: String, mbe: MissingBackpressureException) = {
    logger.error(s"MissingBackpressureException intercepted from within a probe '$name'", mbe)
  }
}
