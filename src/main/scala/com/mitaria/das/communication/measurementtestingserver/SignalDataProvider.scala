package com.mitaria.das.communication.measurementtestingserver

import com.mitaria.das.XmlTransformHelpers
import com.mitaria.das.communication.measurementtestingserver.SimulatedTrackEventSpec.UpdateLocationAndSampleIndex
import com.mitaria.das.communication.testingserver.TestingServerPacketHandlerSpecs
import com.mitaria.das.protobuf.{SignalData, SignalDataRange, UserInfo, YValues}
import com.mitaria.das.trackevents.{TrackEventDescriptorXmlParser, TrackEventXml}

import scala.util.Random
import scala.xml.{Elem, Node, Null, Text, UnprefixedAttribute, XML}

/**
 * Computes the samples of the simulated signals, as the specs describe them.
 *
 * @param speed the speed the speed channel reports
 */
class SignalDataProvider(specs: TestingServerPacketHandlerSpecs, speed: () => Double = () => 0.0) extends XmlTransformHelpers {
  private val kilometrageComputer = new KilometrageComputer
  kilometrageComputer.initFromUserInfo(specs.userInfo)

  /** The `<Event>`s inserted during the measurement, with the distance where each was inserted. */
  private var insertedTrackEvents = Vector.empty[(Double, Node)]

  /**
   * A new measurement: the kilometrage follows its user info, and no track event is inserted yet.
   */
  def startMeasurement(userInfo: UserInfo): Unit = synchronized {
    kilometrageComputer.initFromUserInfo(userInfo)
    insertedTrackEvents = Vector.empty
  }

  /**
   * Takes the events of event lists as the core gets them; throws on a list that is not XML.
   */
  def insertTrackEvents(distance: Double, trackEventsXML: Seq[String]): Unit = synchronized {
    val events = trackEventsXML.flatMap(xml => (XML.loadString(xml) \\ "_").filter(_.label.equalsIgnoreCase("Event")))
    insertedTrackEvents ++= events.map(distance -> _)
  }

  /**
   * One SignalData per range of a simulated signal, holding the samples from startIndex until
   * stopIndex. Ranges of unknown signals are left out.
   */
  def signalDataMessagePacket(ranges: Seq[SignalDataRange]): Seq[SignalData] = synchronized {
    ranges.flatMap { range =>
      val maybeSpec = specs.simulatedSignalSpecs.get(range.signalKey)
      if (maybeSpec.isEmpty) logger.warn(s"No simulated signal ${range.signalKey}")
      maybeSpec.map(spec => signalData(range, spec))
    }
  }

  private def signalData(range: SignalDataRange, spec: SimulatedSignalSpec): SignalData = {
    val indices = (range.startIndex until range.stopIndex).map(_.toInt).toVector
    val empty = SignalData(range.signalKey, spec.signalDataType, range.startIndex)
    spec match {
      case SimulatedSnakeSignalSpec(dataFunction, gapsPercentage) =>
        empty.copy(yValues = indices.map(index => if (Random.nextDouble() * 100 < gapsPercentage) Double.NaN else dataFunction(index)))
      case SimulatedChannelSpec(dataFunction) => empty.copy(yValues = indices.map(dataFunction))
      case SimulatedKmChannelSpec(distanceStep) =>
        empty.copy(yValues = indices.map(index => kilometrageComputer.kmFromDistance(distanceStep * index)))
      case SimulatedSpeedChannelSpec => empty.copy(yValues = indices.map(_ => speed()))
      case SimulatedXYPlotsSignalSpec(dataFunction) => empty.copy(xyPlots = indices.map(dataFunction))
      case SimulatedIsoSignalSpec(rectangularPatchSizeX, dataFunction) =>
        empty.copy(yPlots = indices.map(x => YValues((0 until rectangularPatchSizeX).map(dataFunction(x, _)))))
      case SimulatedXYZTripletsSignalSpec(dataFunction) => empty.copy(xyzValues = indices.map(dataFunction))
      case SimulatedBinaryDataSignalSpec(dataFunction) => empty.copy(binaryData = indices.map(dataFunction))
      case SimulatedTrackEventSpec(updates) =>
        val domain = range.signalKey.domain
        empty.copy(stringData = indices.map { index =>
          val events = insertedTrackEvents.collect {
            case (distance, event) if specs.domainDistanceSteps.dataIndex(domain, distance, logger) == index =>
              if (updates.contains(UpdateLocationAndSampleIndex)) withLocationAndSampleIndex(event, distance, index) else event
          }
          if (events.isEmpty) "" else TrackEventDescriptorXmlParser.wrapEventsInEventList(events.map(TrackEventXml))
        })
    }
  }

  private def withLocationAndSampleIndex(event: Node, distance: Double, index: Int): Node =
    transform(event, {
      case e: Elem if e.label.equalsIgnoreCase("SampleIndex") => e.copy(child = Text(index.toString))
      case e: Elem if e.label.equalsIgnoreCase("Location") =>
        e.copy(child = Text(kilometrageComputer.kmFromDistance(distance).toString)) % new UnprefixedAttribute("Unit", "m", Null)
    })
}
