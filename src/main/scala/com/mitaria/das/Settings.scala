/*
 * Reads typed configuration values by key from environment variables, JVM system properties or a
 * settings.properties file in the working directory, converting the raw string into the wanted
 * type. Each Property subclass supplies only a conversion; the shared lookup in
 * safelyMapStringValue returns the result together with UI messages, so a bad value becomes None
 * plus an error message instead of an exception. The trait's factory methods build properties over
 * a fresh load of the file on every call. Callers then either read the WithMessages result
 * directly or use the helpers that push its messages into an Rx Subject before returning the
 * value.
 */
package com.mitaria.das

import java.io._
import java.net.URL
import java.util.{Locale, Properties}

import com.mitaria.das.communication.TcpConnectionSettings
import com.typesafe.scalalogging.LazyLogging
import info.td.common.WithMessages
import info.td.common.exceptions.ExceptionHelpers._
import info.td.common.exceptions.UserError
import info.td.common.gettext.{Po, PoLoader}
import info.td.common.ui.UIMessage
import rx.lang.scala.Subject

import scala.concurrent.duration.Duration
import scala.util.{Failure, Success, Try}

object Settings extends LazyLogging {

  abstract class Property[T] {
    val key: String
    val properties: Properties

    def getWithMessages(): WithMessages[Option[T]]

    /**
     * Forwards any conversion error to the subject and returns the value, adding no warning when
     * the key is absent.
     */
    def maybeValueWhileEmittingMessages(uiMessagesSubject: Subject[UIMessage]): Option[T] = {
      val resultWithMessages = getWithMessages()
      resultWithMessages.messages.foreach(uiMessagesSubject.onNext(_))
      resultWithMessages.value
    }

    /**
     * The warning fires whenever the value is None, so a value that fails to convert emits both
     * the conversion error and the "not set" warning.
     */
    def maybeValueOrWarnWhenEmptyWhileEmittingMessages(uiMessagesSubject: Subject[UIMessage]): Option[T] = {
      val resultWithMessages = getWithMessages()
      resultWithMessages.messages.foreach(uiMessagesSubject.onNext(_))
      if (resultWithMessages.value.isEmpty) {
        uiMessagesSubject.onNext(UIMessage.warning(dasPo.tf("Property {0} not set", key)))
      }
      resultWithMessages.value
    }

    /**
     * The by-name default is evaluated only when no usable value exists; it is then used twice,
     * once inside the warning text and once as the result.
     */
    def valueOrWarnWhenDefaultingWhileEmittingMessages(default: => T, uiMessagesSubject: Subject[UIMessage]): T = {
      val resultWithMessages = getWithMessages()
      resultWithMessages.messages.foreach(uiMessagesSubject.onNext(_))
      resultWithMessages.value.getOrElse {
        uiMessagesSubject.onNext(UIMessage.warning(dasPo.tf("Property {0} not set, using the default value {1}", key, default)))
        default
      }
    }

    /**
     * Any non-fatal exception from mapFunction is caught by Try, and errorString builds the
     * message from the raw text, e.g. IntProperty with value "abc" gives None plus "Can't convert
     * property … with value 'abc' to integer".
     */
    protected def safelyMapStringValue[U](mapFunction: String => U, errorString: String => String): WithMessages[Option[U]] = {
      // Environment variables win over system properties, which win over the settings file
      val maybeValue = Option(System.getenv(key)).orElse(Option(System.getProperty(key))).orElse(Option(properties.getProperty(key)))

      maybeValue match {
        case None => WithMessages(None)
        case Some(s) => Try(mapFunction(s)) match {
          case Success(result) => WithMessages(Some(result))
          case Failure(error) => WithMessages[Option[U]](None, UIMessage.error(errorString(s), error))
        }
      }
    }
  }

  case class StringProperty(key: String, properties: Properties) extends Property[String] {
    /**
     * The identity conversion cannot fail, so the empty error text is never used.
     */
    override def getWithMessages(): WithMessages[Option[String]] = safelyMapStringValue(identity, _ => "")

    /**
     * Returns only the value and drops any messages.
     */
    def get() = getWithMessages().value
  }

  case class IntProperty(key: String, properties: Properties) extends Property[Int] {
    override def getWithMessages(): WithMessages[Option[Int]] = safelyMapStringValue(_.toInt, value => dasPo.tf("Can't convert property {0} with value '{1}' to integer", key, value))
  }

  case class DoubleProperty(key: String, properties: Properties) extends Property[Double] {
    override def getWithMessages(): WithMessages[Option[Double]] = safelyMapStringValue(_.toDouble, value => dasPo.tf("Can't convert property {0} with value '{1}' to a floating point number", key, value))
  }

  case class DurationProperty(key: String, properties: Properties) extends Property[Duration] {
    override def getWithMessages(): WithMessages[Option[Duration]] = safelyMapStringValue(text => Duration(text), value => dasPo.tf("Can't convert property {0} with value '{1}' to a duration. The format is 'number unit', e. g. '42 ms' or '3.5 seconds", key, value))
  }

  case class BooleanProperty(key: String, properties: Properties) extends Property[Boolean] {
    /**
     * Matching is case-insensitive, so "TRUE" gives true; any other text such as "yes" throws a
     * MatchError that becomes the error message.
     */
    override def getWithMessages(): WithMessages[Option[Boolean]] = safelyMapStringValue(_.toLowerCase() match {
      case "true" => true
      case "false" => false
    }, value => dasPo.tf("Can't convert property {0} with value '{1}' to a boolean. Please use 'true' or 'false'", key, value))
  }

  case class FileProperty(key: String, properties: Properties) extends Property[File] {
    override def getWithMessages(): WithMessages[Option[File]] = safelyMapStringValue(
      { path =>
        // The placeholder lets one setting select a per-language file, e.g. "po/{language}.po"
        // with a default German locale becomes "po/de.po"; the file's existence is not checked
        // here.
        val expandedPath = path.replace("{language}", Locale.getDefault.getLanguage)
        new File(expandedPath)
      },
      value => dasPo.tf("Can't convert property {0} with value '{1}' to a file path", key, value))
  }

  case class URLProperty(key: String, properties: Properties) extends Property[URL] {
    override def getWithMessages(): WithMessages[Option[URL]] = safelyMapStringValue(new URL(_), value => dasPo.tf("Can't convert property {0} with value '{1}' to a URL", key, value))
  }

  case class TcpConnectionSettingsProperty(key: String, properties: Properties) extends Property[TcpConnectionSettings] {
    override def getWithMessages(): WithMessages[Option[TcpConnectionSettings]] = safelyMapStringValue(value =>
      value.split(":").toList match {
        case host :: portString :: Nil =>
          TcpConnectionSettings(host, portString.toInt)
        case _ =>
          throw new UserError(dasPo.t("Error parsing connection settings"))
      }, value => dasPo.tf("Can't convert property {0} with value '{1}' to connection settings, expected a HOST:PORT syntax", key, value))
  }

  case class PoProperty(key: String, properties: Properties) extends Property[Po] {
    /**
     * Reuses FileProperty, so the same key precedence and {language} expansion apply, then hands
     * the resolved file to PoLoader.load and wraps a loaded Po in Some.
     */
    override def getWithMessages(): WithMessages[Option[Po]] = FileProperty(key, properties).getWithMessages().flatMapOption(PoLoader.load(_, true).map(Some(_)))
  }

  case class LocaleProperty(key: String, properties: Properties) extends Property[Locale] {
    override def getWithMessages(): WithMessages[Option[Locale]] =
      // Example: "en-US" gives English with country US.
      safelyMapStringValue(Locale.forLanguageTag,
        value => dasPo.tf("Can't convert property {0} with value '{1}' to a Locale", key, value))
  }
}

trait Settings extends LazyLogging {
  import Settings._

  /**
   * Overriding this changes the file read from the current working directory.
   */
  def defaultFileName: String = "settings.properties"

  /**
   * Being a def, this re-reads the file on each call, so every factory call below sees the file's
   * current contents. A missing or unreadable file is only logged, and the empty Properties then
   * leaves only environment and system lookups able to supply values.
   */
  private def properties: Properties = {
    val result = new Properties
    val path = s"./$defaultFileName"
    Try {
      // Reading through a UTF-8 reader lets the file hold non-ASCII text, which Properties.load on
      // a raw stream would read as ISO-8859-1.
      val file = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))
      try {
        result.load(file)
      } finally {
        // Closing in finally releases the file handle even when load throws.
        file.close()
      }
    }.logFailure(logger, s"Load settings from $path")
    result
  }

  def stringProperty(key: String) = StringProperty(key, properties)

  def intProperty(key: String) = IntProperty(key, properties)

  def doubleProperty(key: String) = DoubleProperty(key, properties)

  def durationProperty(key: String) = DurationProperty(key, properties)

  def booleanProperty(key: String) = BooleanProperty(key, properties)

  def fileProperty(key: String) = FileProperty(key, properties)

  def urlProperty(key: String) = URLProperty(key, properties)
  
  def tcpConnectionSettingsProperty(key : String) = TcpConnectionSettingsProperty(key, properties)

  def poProperty(key : String) = PoProperty(key, properties)

  def localeProperty(key: String) = LocaleProperty(key, properties)
}
