/*
 * Models a text message for a user interface, tagged Info, Warning or Error (with an optional
 * cause) and stamped with its creation time by default. Companion factories build each kind.
 * Messages can be rewritten while keeping their type and timestamp, logged at the matching level,
 * and compared loosely.
 */
package info.td.common.ui

import java.util.Date

import com.typesafe.scalalogging.Logger
import org.slf4j.Marker

import info.td.common.ui.UIMessage._

/**
  * A message destined to be displayed on a user interface.
  */
case class UIMessage(string: String, messageType: MessageType, timestamp: Date = new Date()) {
  def isInfo: Boolean = messageType == Info

  def isWarning: Boolean = messageType == Warning

  /**
   * Error is a case class holding an optional cause, so a type test matches every Error whatever
   * its cause.
   */
  def isError: Boolean = messageType.isInstanceOf[Error]

  def mapString(f: String => String): UIMessage = UIMessage(f(string), messageType, timestamp)

  def withFirstLineOnly: UIMessage = mapString(_.takeWhile(_ != '\n'))

  def log(logger: Logger): Unit =
    messageType match {
      case Info => logger.info(string)
      case Warning => logger.warn(string)
      case Error(Some(error)) => logger.error(string, error)
      case Error(None) => logger.error(string)
    }

  def log(logger: Logger, marker: Marker): Unit =
    messageType match {
      case Info => logger.info(marker, string)
      case Warning => logger.warn(marker, string)
      case Error(Some(error)) => logger.error(marker, string, error)
      case Error(None) => logger.error(marker, string)
    }

  /**
   * Timestamps must be equal and one text must be a prefix of the other. A withFirstLineOnly copy
   * keeps its timestamp, so it still matches the full two-line message it came from.
   */
  def isProbablySameAs(that: UIMessage) : Boolean = {
    that.timestamp == this.timestamp &&
    that.messageType == this.messageType &&
    (
      that.string.startsWith(this.string) ||
      this.string.startsWith(that.string)
    )
  }
}

object UIMessage {
  def info(string: String) = UIMessage(string, Info)

  def warning(string: String) = UIMessage(string, Warning)

  def error(string: String, error: Throwable) = UIMessage(string, Error(Some(error)))

  def error(string: String) = UIMessage(string, Error(None))

  sealed abstract class MessageType

  case object Info extends MessageType

  case object Warning extends MessageType

  case class Error(error: Option[Throwable]) extends MessageType

}
