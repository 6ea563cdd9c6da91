/*
 * Builds display texts for track events from a wrapped Po. Parameter names go through po.tc with
 * the event symbol and the parameter id. Choice values go through po.tc with "symbol.id" and the
 * choice string. Event names join the translated symbol and subtype.
 */
package com.mitaria.das

import info.td.common.gettext.Po
import com.mitaria.das.trackevents.{TrackEventParameter, TrackEvent, TrackEventParameterDescriptor, TrackEventDescriptor}

class TrackEventPo(po: Po) {
  def localized(trackEventDescriptor: TrackEventDescriptor, parameterDescriptor: TrackEventParameterDescriptor): String = {
    po.tc(trackEventDescriptor.symbol, parameterDescriptor.id)
  }

  def localized(trackEvent: TrackEvent, parameter: TrackEventParameter): String = {
    po.tc(trackEvent.symbol, parameter.id)
  }

  def localizedChoice(trackEventDescriptor: TrackEventDescriptor, parameterDescriptor: TrackEventParameterDescriptor, choiceString: String): String = {
    po.tc(trackEventDescriptor.symbol + "." + parameterDescriptor.id, choiceString)
  }

  private def localizedSymbolAndSubtype(symbol: String, subType: String): String = {
    // For symbol "a" and subtype "b" the result is t("a") + "/" + t("b"). An empty subtype leaves
    // just t("a").
    po.t(symbol) + (if (subType.isEmpty) "" else "/" + po.t(subType))
  }
  
  def localizedSymbolAndSubtype(descriptor: TrackEventDescriptor): String = {
    localizedSymbolAndSubtype(descriptor.symbol, descriptor.subType)
  }
  
  def localizedSymbolAndSubtype(trackEvent: TrackEvent): String = {
    localizedSymbolAndSubtype(trackEvent.symbol, trackEvent.subType)
  }
}
