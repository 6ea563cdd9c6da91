/*
 * Simulates a DAS measurement core for offline use: each request packet is matched on its message
 * code and mapped to a response packet. The cases here extend the inherited handler, which is
 * tried first. State is shared across requests: the open command stores a measurement path, and
 * the offline-state and measurement-info responses read it. Status messages are queued, then
 * drained by each offline-state request. Signal samples come from a provider built from the same
 * specs.
 */
package com.mitaria.das.communication.offlinetestingserver

import com.mitaria.das.communication.ProtobufMessagePacket
import com.mitaria.das.communication.measurementtestingserver.SignalDataProvider
import com.mitaria.das.communication.testingserver.helpers.{TestingServerHelpers, TestingServerMessagesQueue}
import com.mitaria.das.communication.testingserver.{DASTestingServerPacketHandler, TestingServerPacketHandlerSpecs}
import com.mitaria.das.protobuf._
import info.td.common.rx.RxSchedulerHelpers.SchedulerProvider
import info.td.common.ui.UIMessage
import reflectproject.{HgInfo, ReflectProject}

import java.util.Date
import scala.util.{Random, Success}

object OfflineTestingServerPacketHandler {
  /**
   * The object is initialized once, so buildDate is the time of first access, not of the
   * build.
   */
  val version: ApplicationVersion = ApplicationVersion(
    applicationName =  "Internal offline simulated core",
    version = ReflectProject.version,
    buildDate = (new Date).getTime,
    scmVersion = HgInfo.version)
}

/** DAS core simulator functionality */
class OfflineTestingServerPacketHandler(specs: TestingServerPacketHandlerSpecs)(implicit schedulerProvider: SchedulerProvider)
  extends DASTestingServerPacketHandler(OfflineTestingServerPacketHandler.version) {

  /**
   * Reports the offline app's protobuf version id instead of one fixed by the base handler.
   */
  override def protobufVersion: Int = OfflineAppProtobufVersion.offlineAppVersion.id

  /**
   * Public so other code can push UI messages; each offline-state request drains it.
   */
  val statusMessagesQueue = new TestingServerMessagesQueue(schedulerProvider)

  /**
   * Stays None until an open command arrives, so measurement info reports "???" as the path before
   * then.
   */
  private var maybeOpenedMeasurement: Option[String] = None

  private val signalDataProvider = new SignalDataProvider(specs)

  /**
   * As a def, each access reruns the random check and builds a fresh partial function; because of
   * orElse, a code the base handler already defines never reaches these cases.
   */
  override def packetHandler = {
    // random testing warning; never fires, as nextInt never returns -1
    if (Random.nextInt(30) == -1) {
      statusMessagesQueue.pushUIMessage(UIMessage.warning(s"This is just a testing random warning at ${new Date(schedulerProvider.now())}"))
    }

    super.packetHandler orElse {
      case MessageCodes.mc_RequestOfflineState.id => { (message: ProtobufMessagePacket) =>
        // The queued messages are copied into an immutable Seq before the queue is cleared, so
        // this response keeps them.
        val response = new ResponseOfflineState(None, maybeOpenedMeasurement, statusMessagesQueue.queuedMessagesFromCore.to[collection.immutable.Seq])
        // Clearing right after the copy means each queued message goes out in exactly one
        // offline-state response.
        statusMessagesQueue.clearQueue()
        new ProtobufMessagePacket(MessageCodes.mc_ResponseOfflineState.id , response.toByteArray)
      }

      case MessageCodes.mc_CommandOpenMeasurement.id => { (message: ProtobufMessagePacket) =>
        // A later open replaces the stored path; the reply is the shared success packet whatever
        // path was sent.
        maybeOpenedMeasurement = Some(CommandOpenMeasurement.parseFrom(message.serializedMessage).measurementPath)
        TestingServerHelpers.successResponsePacket
      }

      case MessageCodes.mc_RequestMeasurementInfo.id => { (message: ProtobufMessagePacket) =>
        // faked test data
        val measurementLength = 1000 // all measurements are faked with 1000 in length
        val measurementPath = maybeOpenedMeasurement.getOrElse("???")
        val signalGroups = specs.domainDistanceSteps.steps.to[collection.immutable.Seq]
        val signalSpecs = specs.simulatedSignalSpecs map { case (signalKey, spec) =>
          // The sample count comes from the signal's domain and the fixed length; abs keeps it
          // non-negative.
          val numberOfSamples = specs.domainDistanceSteps.dataIndex(signalKey.domain, measurementLength, logger).abs
          SignalInfo(signalKey, spec.signalDataType, numberOfSamples)
        }
        val description = Description("identification",
          measSWVersion = Vector(ApplicationVersion("measSW 1", "measSW version", 0, "measSW scm version")),
          procSWVersion = Vector(ApplicationVersion("procSW 1", "procSW version", 0, "procSW scm version")),
          hwVersion = Vector(HardwareVersion("hw version 1", "hw ID")))
        // Custom data from the specs is extended with the parameters the simulated core adds.
        val measurementInfo = ResponseMeasurementInfo(measurementPath, signalGroups, signalSpecs.to[collection.immutable.Seq], description,
          userInfo = specs.userInfo.copy(customData = specs.userInfo.customData ++ specs.userInfoParametersAddedByMeasurementCore)
        )
        new ProtobufMessagePacket(MessageCodes.mc_ResponseMeasurementInfo.id, measurementInfo.toByteArray)
      }

      case MessageCodes.mc_RequestCustomData.id => handleRequestCustomData(specs.offlineCustomDataHandler)

      case MessageCodes.mc_RequestSignalData.id => { (message: ProtobufMessagePacket) =>
        // .get turns a failed parse result into a thrown exception; the block itself always yields
        // Success.
        packetDeserializer.parseOrFail(message, new RequestSignalData) { requestSignalData =>
          val signalData = signalDataProvider.signalDataMessagePacket(requestSignalData.signalDataRanges)

          Success(new ProtobufMessagePacket(MessageCodes.mc_ResponseSignalData.id,
            ResponseSignalData(None, signalData.to[collection.immutable.Seq]).toByteArray))
        }.get
      }

      case MessageCodes.mc_CommandQuit.id => { (message: ProtobufMessagePacket) =>
        // Only sets the inherited flag; acting on it is left to the base handler.
        quitCommandReceived = true
        TestingServerHelpers.successResponsePacket
      }
    }
  }
}
