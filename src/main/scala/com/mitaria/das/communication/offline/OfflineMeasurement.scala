/*
 * Holds the metadata of an opened offline measurement and derives from its measurement info the
 * per-signal sample ranges, custom-data lookups and the distance range that each figure type
 * spans. Lookups that miss log an error and fall back: a missing signal gets a one-sample range
 * and missing custom data gives None. The figure ranges multiply a signal's start and stop indices
 * by its domain's distance step, converted to the figure's unit.
 */
package com.mitaria.das.communication.offline

import com.mitaria.das.communication.SignalDataCollection
import com.mitaria.das.communication.measurement.DomainDistanceSteps
import com.mitaria.das.protobuf._
import com.mitaria.das.specs.{IsoFigureDescriptor, SnakesFigureDescriptor}
import com.mitaria.das.trackevents.TrackEvent
import com.typesafe.scalalogging.LazyLogging
import info.td.scalaplot.DataRange
import rx.lang.scala.Observable

case class OfflineMeasurement(
    fileName: String,
    measurementInfo: ResponseMeasurementInfo,
    trackEventsXmlString: String,
    trackEvents: Seq[TrackEvent],
    signalDataSource: Observable[SignalDataCollection]
) extends LazyLogging {

    def domainDistanceSteps: DomainDistanceSteps = new DomainDistanceSteps(measurementInfo.domainDistanceSteps)

    def signalDataRanges: Seq[SignalDataRange] = measurementInfo.signalInfo
        .map { signalInfo =>
            // Every signal starts at index 0 and takes its sample count as the other bound.
            SignalDataRange(signalInfo.signalKey, 0L, signalInfo.numberOfSamples)
        }

    def signalDataRange(signalKey: SignalKey): SignalDataRange = signalDataRanges.find(_.signalKey == signalKey)
        .getOrElse {
            logger.error(s"SignalDataRange with signalKey $signalKey not found")
            // The one-sample fallback gives callers a nonzero span instead of a failure.
            SignalDataRange(signalKey, 0L, 1L)
        }

    def maybeCustomData(key: String): Option[String] = measurementInfo.userInfo.customData.find(_.key == key) match {
        case Some(value) => Some(value.value)
        case None        => logger.error(s"UserInfo.customData(key = $key) not found"); None
    }

    def totalDataRangeSnakes(descriptor: SnakesFigureDescriptor): DataRange = {
        val signalKey = descriptor.signalKey
        val domainDistanceStep = descriptor.displayUnit.toDisplayValue(domainDistanceSteps.findDistanceStep(signalKey.domain, logger))
        val dataRange          = signalDataRange(signalKey)
        // For example, with a stop index of 1000 and a step that converts to 0.5 in the display
        // unit, the range is 0 to 500.
        DataRange(dataRange.startIndex * domainDistanceStep, dataRange.stopIndex * domainDistanceStep)
    }

    def totalDataRangeIso(descriptor: IsoFigureDescriptor): DataRange = {
        val signalKey = descriptor.signalKey
        val dataRange = signalDataRange(signalKey)
        val domainDistanceStep =
            // This works like totalDataRangeSnakes, except that the step is converted to the
            // plot's x unit.
            descriptor.plotDescriptor.xUnit.toDisplayValue(domainDistanceSteps.findDistanceStep(signalKey.domain, logger))

        DataRange(dataRange.startIndex * domainDistanceStep, dataRange.stopIndex * domainDistanceStep)
    }
}
