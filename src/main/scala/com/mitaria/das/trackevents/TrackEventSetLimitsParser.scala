/*
 * Parses the Limits text of a SetLimits track event into threshold sets per signal and merges them
 * into the running limits. Each line holds a signal key and six numbers. Blank lines and lines
 * starting with '#' are skipped. A malformed line yields nothing plus an error message, while the
 * other lines still count.
 */
package com.mitaria.das.trackevents

import com.mitaria.das.protobuf.SignalKey

import scala.util.matching.Regex
import com.mitaria.das.ParseHelpers
import info.td.common.WithMessages
import info.td.common.ui.UIMessage
import com.mitaria.das.dasPo

object TrackEventSetLimitsParser {
  def parseLimitsString(limitsString: String): WithMessages[Seq[(SignalKey, SignalLevelsDefinition)]] =
    WithMessages(limitsString.linesIterator.toList) flatMapSeq parseLimitsRow

  def mergeSetLimitsEventIntoSignalLimitsDefinitions(
                                                      trackEvent: TrackEvent,
                                                      signalLimitsDefinitions: SignalLimitsDefinitions
                                                    ): WithMessages[SignalLimitsDefinitions] = {
    val limitsParameterID = "Limits"
    trackEvent.parameters.find(_.id == limitsParameterID) match {
      // Each signal gets a range from the event's sample index to Int.MaxValue, so it applies from
      // that sample on until a later event's range replaces it.
      case Some(StringTrackEventParameter(_, value)) =>
        parseLimitsString(value).map { signalLimits =>
          (signalLimits foldLeft signalLimitsDefinitions) { case (signalLimitsDefinitions, (signalKey, signalLevels)) =>
            signalLimitsDefinitions.mergeWithDefinition(
              signalKey,
              SignalLimitDefinition(trackEvent.sampleIndex, Int.MaxValue, signalLevels)
            )
          }
        }
      // A missing parameter, or one that is not a string, leaves the limits unchanged and reports
      // an error.
      case _ => WithMessages(signalLimitsDefinitions, UIMessage.error(dasPo.tf("String parameter with ID {0} not found", limitsParameterID)))
    }
  }

  /**
   * The key has three fields; id and domain may hold letters, digits or underscores. For example,
   * "MinDistPrfTube1:engine:true" gives id "MinDistPrfTube1", domain "engine" and raw data.
   */
  private val signalKeyR: Regex = "(\\w+):(\\w+):([A-Za-z]+)".r
  /**
   * isRawData is matched without regard to case, so 'TRUE' works. Any other word, or a key not
   * matching the pattern, yields None with an error.
   */
  private def parseSignalKey(signalKeyString: String): WithMessages[Option[SignalKey]] = signalKeyString match {
    case signalKeyR(id, domain, isRawData) if isRawData.toLowerCase == "true" =>
      WithMessages(Some(SignalKey(domain, id, isRawData = true)))
    case signalKeyR(id, domain, isRawData) if isRawData.toLowerCase == "false" =>
      WithMessages(Some(SignalKey(domain, id, isRawData = false)))
    case _ => WithMessages(None, UIMessage.error(dasPo.tf("Parsing signal key '{0}' failed. Expected 'id:domain:isRawData' format, where isRawData is true or false", signalKeyString)))
  }

  private def parseLimitsRow(line: String): WithMessages[Seq[(SignalKey, SignalLevelsDefinition)]] = {
    val trimmedLine = line.trim
    // Trimming first lets indented '#' lines and lines of only spaces be skipped without a
    // message.
    if(trimmedLine.isEmpty || trimmedLine.headOption.contains('#'))
      WithMessages(Seq.empty)
    else {
      val elements = trimmedLine.split(",").map(_.trim)
      // Exactly seven fields are needed. For example, 'k:d:true, -3, -2, -1, 1, 2, 3' splits into
      // seven trimmed parts.
      if (elements.length != 7)
        WithMessages(Seq.empty, UIMessage.error(dasPo.tf("Cannot parse limit string '{0}', expected a signal key definition and 6 numbers separated by commas", line)))
      else {
        // Each parse yields an Option instead of ending the chain. The inner for builds the pair
        // only when all seven parts are Some.
        val result = for {
          maybeSignalKey <- parseSignalKey(elements(0))
          maybeN3 <- ParseHelpers.toDouble(elements(1))
          maybeN2 <- ParseHelpers.toDouble(elements(2))
          maybeN1 <- ParseHelpers.toDouble(elements(3))
          maybeP1 <- ParseHelpers.toDouble(elements(4))
          maybeP2 <- ParseHelpers.toDouble(elements(5))
          maybeP3 <- ParseHelpers.toDouble(elements(6))
          result <- WithMessages(
            for {
              signalKey <- maybeSignalKey
              n3 <- maybeN3
              n2 <- maybeN2
              n1 <- maybeN1
              p1 <- maybeP1
              p2 <- maybeP2
              p3 <- maybeP3
            } yield (signalKey, SignalLevelsDefinition(n3, n2, n1, p1, p2, p3))
          )
        } yield result
        // A failed row becomes an empty Seq, and a good row a single pair.
        result.map(_.toSeq)
      }
    }
  }
}
