package com.mitaria.das.specs

import com.mitaria.das.protobuf.SignalKey
import derive.key

/**
 * A figure of the figure-descriptors JSON file (see FigureDescriptorJ), found by its id. The file
 * holds an array of figures, each tagged by "$type", e.g.
 * {{{
 * [{"$type": "snakes", "id": "crab", "signalKey": {"domain": "distance", "signalID": "Crab"}, "displayUnit": "mm"}]
 * }}}
 * A signal key's isRawData defaults to false.
 */
sealed trait FigureDescriptor {
  def id: String
}

/** Snakes: the signal's values along the track, whose distance axis is shown in displayUnit. */
@key("snakes")
case class SnakesFigureDescriptor(id: String, signalKey: SignalKey, displayUnit: DisplayUnit) extends FigureDescriptor

/** A height map of the signal's values along the track. */
@key("iso")
case class IsoFigureDescriptor(id: String, signalKey: SignalKey, plotDescriptor: IsoPlotDescriptor) extends FigureDescriptor

/** XY plots, one below the other, of signals that all lie in one domain. */
@key("xy")
case class XYFigureDescriptor(id: String, plotDescriptors: Seq[XYPlotDescriptor]) extends FigureDescriptor {
  def signalKeys: Seq[SignalKey] = plotDescriptors.flatMap(_.signalDescriptors).map(_.signalKey)

  def singleDomain: String = signalKeys.map(_.domain).distinct match {
    case Seq(domain) => domain
    case domains => throw new IllegalArgumentException(s"Figure $id must have signals of one domain, but has ${domains.mkString(", ")}")
  }
}
