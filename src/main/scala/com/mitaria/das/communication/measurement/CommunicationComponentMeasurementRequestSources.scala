/*
 * Bundles the inputs that CommunicationComponentMeasurement turns into outgoing packets: specs
 * supplies the requested signals, and each observable maps to one protobuf command or request.
 */
package com.mitaria.das.communication.measurement

import com.mitaria.das.protobuf.{SignalDataRange, SignalKey}
import com.mitaria.das.specs.DASSpecs
import rx.lang.scala.Observable

case class CommunicationComponentMeasurementRequestSources(
    specs: DASSpecs,
    requestStopMeasurementSource: Observable[Unit],
    requestPauseMeasurementSource: Observable[Boolean],
    requestRewriteSource: Observable[Unit],
    historicalSignalDataRequestSource: Observable[Seq[SignalDataRange]],
    requestBufferedSignalRangesSource: Observable[Seq[SignalKey]])
