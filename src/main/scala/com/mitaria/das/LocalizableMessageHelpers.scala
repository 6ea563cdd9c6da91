/*
 * Turns protobuf localizable messages and core messages into translated text with their parameters
 * filled in, and into UI messages. A LocalizableMessage is first translated through a Po catalog,
 * in singular or plural form. Its parameters are then filled in with either printf or
 * MessageFormat syntax in the default locale. A MessageFromCore puts that text together with the
 * core name and any technical details into a UIMessage whose type follows the severity. The
 * implicit conversions at the end let callers call these methods directly on the protobuf types
 * and on an Option of a message.
 */
package com.mitaria.das

import java.text.MessageFormat
import java.util._

import com.mitaria.das.communication.HasCoreName
import com.mitaria.das.protobuf.LocalizableMessage.FormatSyntax
import com.mitaria.das.protobuf.MessageFromCore.Severity
import com.typesafe.scalalogging.LazyLogging
import info.td.common.gettext.Po
import info.td.common.ui.UIMessage
import info.td.common.ui.UIMessage.{Info, MessageType}

object LocalizableMessageHelpers extends LazyLogging {

  class MessageFromCoreWrapper(coreMessage: com.mitaria.das.protobuf.MessageFromCore) {
    def toUIMessage(messageType: MessageType, coreName: HasCoreName): UIMessage = {
      val message = dasPo.tf(
        "Message from {0}: {1}",
        coreName.coreName,
        coreMessage.localizableMessage.localizedAsMeasurementCoreMessage)

      val maybeTechnicalDetails = coreMessage.maybeTechnicalDetails.map(technicalDetails =>
        dasPo.tf(
          "Technical details: {0}",
          technicalDetails.localizedAsMeasurementCoreMessage
        )
      )
      // Technical details, when present, go on a second line. Without them the result is the main
      // message alone, with no trailing newline.
      val completeMessage = (Seq(message) ++ maybeTechnicalDetails).mkString("\n")
      // The core's timestamp is handed to Date, which reads it as milliseconds since the epoch.
      new UIMessage(completeMessage, messageType, new Date(coreMessage.timestamp))
    }

    // transient messages are ignored
    def toUIMessageIgnoringTransientMessages(coreName: HasCoreName): Option[UIMessage] = {
      // Only info, warning and error produce a message; transient and unknown severities yield
      // None, and unknown ones are also logged.
      coreMessage.severity match {
        case Severity.info =>
          Some(toUIMessage(Info, coreName))
        case Severity.warning =>
          Some(toUIMessage(UIMessage.Warning, coreName))
        case Severity.error =>
          Some(toUIMessage(UIMessage.Error(None), coreName))
        case Severity.transient_ =>
          None
        case other =>
          logger.error(s"coreCommunication.coreMessagesSource.subscribe: Unknown message severity $other")
          None
      }
    }

    // transient messages are converted to infos
    def toUIMessageConvertingTransientMessagesToInfo(coreName: HasCoreName): UIMessage = {
      coreMessage.severity match {
        case Severity.info =>
          toUIMessage(Info, coreName)
        case Severity.transient_ =>
          toUIMessage(Info, coreName)
        case Severity.warning =>
          toUIMessage(UIMessage.Warning, coreName)
        case Severity.error =>
          toUIMessage(UIMessage.Error(None), coreName)
        // An unknown severity is logged but still shown, as an error, so the message is not
        // dropped.
        case other =>
          logger.error(s"coreCommunication.coreMessagesSource.subscribe: Unknown message severity $other")
          toUIMessage(UIMessage.Error(None), coreName)
      }
    }
  }

  class LocalizableMessageWrapper(message: com.mitaria.das.protobuf.LocalizableMessage) extends LazyLogging {
    /**
     * Read on every call, so a change to the default locale affects all later expansions.
     */
    def locale = Locale.getDefault()

    private def expandPrintF(format: String) = {
      val parameters = message.parameters.map { parameter ⇒

        if (parameter.intParameter.isDefined) {
          parameter.intParameter.get
        } else if (parameter.doubleParameter.isDefined) {
          parameter.doubleParameter.get
        } else if (parameter.stringParameter.isDefined) {
          parameter.stringParameter.get
        } else if (parameter.timestampParameter.isDefined) {

          val date = new Date(parameter.timestampParameter.get)
          // printf receives timestamps as an already formatted date-and-time string for the
          // locale. In MessageFormat mode the raw Date is passed on, so the pattern can choose its
          // own format.
          new MessageFormat("{0,date} {0,time}", locale).format(Array(date))
        } else {
          logger.error(s"Parameter has no defined value for ${message.msgID}")
          "PARAMETER-MISSING"
        }
      }
      // Each parameter becomes one varargs argument in order. For example, "%d of %s" with
      // parameters 3 and "x" gives "3 of x".
      String.format(locale, format, parameters.toArray.asInstanceOf[Array[AnyRef]]: _*)
    }

    private def expandMessageFormat(format: String) = {
      val parameters = message.parameters.map { parameter ⇒
        if (parameter.intParameter.isDefined) {
          parameter.intParameter.get
        } else if (parameter.doubleParameter.isDefined) {
          parameter.doubleParameter.get
        } else if (parameter.stringParameter.isDefined) {
          parameter.stringParameter.get
        } else if (parameter.timestampParameter.isDefined) {
          new Date(parameter.timestampParameter.get)
        } else {
          logger.error(s"Parameter has no defined value for ${message.msgID}")
          "PARAMETER-MISSING"
        }
      }
      // Parameters are numbered by position, so {0} is the first parameter and {1} the second.
      new MessageFormat(format, locale).format(parameters.toArray)
    }

    def localizedAsMeasurementCoreMessage(implicit po: MeasurementCorePo): String = localized(po)

    /**
     * Plural lookup needs both msgID2 and n. If msgID2 is present without n, the error is logged
     * and the singular msgID is translated instead.
     */
    def localized(implicit po: Po): String = {
      val translated = if (message.msgID2.isEmpty) {
        po.t(message.msgID)
      } else if (message.n.isEmpty) {
        logger.error(s"message has a msgID2 (plural form), but not a number of items: ${message.msgID}/${message.msgID2}")
        po.t(message.msgID)
      } else {
        po.tn(message.msgID, message.msgID2.get, message.n.get)
      }

      // A translation whose format doesn't fit the parameters makes the expansion throw.
      val expanded = try {
        message.formatSyntax match {
          case FormatSyntax.printf =>
            expandPrintF(translated)

          case FormatSyntax.messageFormat =>
            expandMessageFormat(translated)

          case other =>
            logger.error(s"Unknown message format: $other")
            translated
        }
      } catch {
        // A printf format mismatch (IllegalFormatException) and a bad MessageFormat pattern both
        // extend IllegalArgumentException. Either one falls back to the translated text without
        // expansion; any other exception propagates.
        case e: IllegalArgumentException =>
          logger.error(s"Error expanding message $message")
          translated
      }
      expanded
    }
  }

  class LocalizableMessageOptionWrapper(messageOption: Option[com.mitaria.das.protobuf.LocalizableMessage]) {
    def localized(implicit po: Po): Option[String] = messageOption.map(_.localized(po))

    /**
     * Takes the same path as localized, but requires a MeasurementCorePo in implicit scope rather
     * than any Po.
     */
    def localizedAsMeasurementCoreMessage(implicit po: MeasurementCorePo): Option[String] = messageOption.map(_.localized(po))
  }

  implicit def MessageFromCoreWrapper(coreMessage: com.mitaria.das.protobuf.MessageFromCore): MessageFromCoreWrapper = new MessageFromCoreWrapper(coreMessage)

  implicit def LocalizableMessageWrapper(message: com.mitaria.das.protobuf.LocalizableMessage): LocalizableMessageWrapper = new LocalizableMessageWrapper(message)

  implicit def LocalizableMessageOptionWrapper(messageOption: Option[com.mitaria.das.protobuf.LocalizableMessage]): LocalizableMessageOptionWrapper = new LocalizableMessageOptionWrapper(messageOption)
}
