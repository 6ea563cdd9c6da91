package com.mitaria.das.communication.offline

import com.mitaria.das.protobuf.SignalDataRange
import rx.lang.scala.Observable

/**
 * The Offline application core communication component's sources, from which the component produces
 * observables.
 * These sources are created before the component uses them and are
 * merely passed on to [[OfflineCoreCommunication]] constructor.
 * @param requestOpenMeasurementSource The source of requests to open a measurement.
 * @param signalDataRequestSource The source returning requests of the offline measurement's signal data
 *                                specified further by a sequence of [[com.mitaria.das.protobuf.SignalDataRange]] instances.
 * @param requestQuitSource The source of requests to quit the app.
 */
case class OfflineCoreCommunicationSources(requestOpenMeasurementSource:Observable[String],
                                           signalDataRequestSource:Observable[Seq[SignalDataRange]],
                                           requestQuitSource:Observable[Unit])
