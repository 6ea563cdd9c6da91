/*
 * Looks up decoded signal data by key, checking its type, and turns string-typed signals into
 * track events. Either a lookup error comes back as a Left, or the matching entry as a Right.
 * Track events come from parsing each string as XML.
 */
package com.mitaria.das.communication

import com.mitaria.das.gui.dataupdater.{UpdateResult, SignalNotFound, BadSignalType}
import com.mitaria.das.protobuf.SignalDataType.EnumVal
import com.mitaria.das.protobuf.{SignalKey, SignalData}
import com.mitaria.das.trackevents.{TrackEvent, TrackEventXmlParser}
import com.typesafe.scalalogging.LazyLogging

case class SignalDataCollection(signalDataCollection: Seq[SignalData]) extends LazyLogging {
  def signalData(signalKey: SignalKey, expectedDataType: EnumVal): Either[UpdateResult, SignalData] = {
    // If several entries share a key, the first in the sequence wins; no match gives
    // SignalNotFound.
    signalDataCollection.find(signalKey == _.signalKey) match {
      case None => Left(SignalNotFound(signalKey))
      case Some(signalData) => {
        val dataType = signalData.signalDataType
        if (expectedDataType == dataType) {
          Right(signalData)
        } else {
          Left(BadSignalType(signalKey, Set(expectedDataType), dataType))
        }
      }
    }
  }

  def trackEvents(signalKey: SignalKey): Either[UpdateResult, Seq[TrackEvent]] = {
    signalData(signalKey, com.mitaria.das.protobuf.SignalDataType.stringData).right.map { signalData =>
      // Empty strings are skipped before parsing. Each parser message is logged, and only events
      // whose using flag is set are kept.
      signalData.stringData filterNot {
        _.isEmpty
      } flatMap { string =>
        val trackEventsWithMessages = TrackEventXmlParser.parseFromString(string)
        trackEventsWithMessages.messages foreach {
          _.log(logger)
        }
        trackEventsWithMessages.value.filter(_.using)
      }
    }
  }
}
