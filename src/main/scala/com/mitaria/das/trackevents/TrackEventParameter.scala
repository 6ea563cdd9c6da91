package com.mitaria.das.trackevents

import com.mitaria.das.protobuf.KeyValue
import com.mitaria.das.specs.DisplayUnit
import rx.lang.scala.Observable

sealed trait TrackEventParameter {
  def id: String

  def toKeyAndValue: KeyValue
}

object TrackEventParameter {
  /**
   * Emits all parameters whenever one changes, or None while any of them is None. With no sources,
   * emits one empty sequence.
   */
  def sequenceParametersSource(parameterSources: Seq[Observable[Option[TrackEventParameter]]]): Observable[Option[Seq[TrackEventParameter]]] =
    if (parameterSources.isEmpty)
      Observable.just(Some(Seq.empty))
    else
      Observable.combineLatest(parameterSources)(maybeParameters =>
        if (maybeParameters.forall(_.isDefined)) Some(maybeParameters.flatten) else None)
}

case class StringTrackEventParameter(id: String, value: String) extends TrackEventParameter {
  def toKeyAndValue: KeyValue = KeyValue(id, value)
}

/**
 * A parameter written with a unit, e.g. `<Parameter id="Length" Unit="km">100</Parameter>`; the value
 * is kept in SI units (100000 here).
 */
case class DoubleTrackEventParameter(id: String, value: Double, unit: DisplayUnit) extends TrackEventParameter {
  def toKeyAndValue: KeyValue = KeyValue(id, value.toString)
}
