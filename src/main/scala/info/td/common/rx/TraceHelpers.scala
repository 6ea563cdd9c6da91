package info.td.common.rx

import com.typesafe.scalalogging.Logger

trait TraceHelpers {

  abstract class DumpFunction {
    /**
     * By-name parameter: the message string is built only if an implementation evaluates it.
     */
    def apply(s: => String)
  }

  implicit object printlnDumpFunction extends DumpFunction {
    def apply(s: => String) = println(s)
  }

  implicit object noOpDumpFunction extends DumpFunction {
    /**
     * Never evaluates s, so the message is never constructed.
     */
    def apply(s: => String) = { /* NO-OP */ }
  }

  /* Dumps through the logger at debug level, only when debug is enabled */
  def loggerDebugDumpFunction(logger: Logger) = new DumpFunction {
    def apply(s: => String) = if (logger.underlying.isDebugEnabled()) logger.underlying.debug(s)
  }

  /* Dumps through the logger at trace level, only when trace is enabled */
  def loggerTraceDumpFunction(logger: Logger) = new DumpFunction {
    def apply(s: => String) = if (logger.underlying.isTraceEnabled()) logger.underlying.trace(s)
  }

}
