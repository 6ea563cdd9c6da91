/*
 * Base for testing-server handlers that use the DAS protobuf protocol. It answers Ident requests
 * with the subclass's protocol version and the given application version. It also builds
 * custom-data handlers that look up each requested key in a supplied partial function.
 */
package com.mitaria.das.communication.testingserver

import com.mitaria.das.communication.DASProtobufDeserializer
import com.mitaria.das.communication.ProtobufMessagePacket
import com.mitaria.das.protobuf.Ident
import com.mitaria.das.protobuf.MessageCodes
import com.mitaria.das.protobuf.RequestCustomData
import com.mitaria.das.protobuf.KeyValue
import com.mitaria.das.protobuf.ResponseCustomData
import scala.util.Success
import com.mitaria.das.protobuf.ApplicationVersion

abstract class DASTestingServerPacketHandler(version: ApplicationVersion) extends TestingServerPacketHandler {
  def protobufVersion: Int
  
  override val packetDeserializer = DASProtobufDeserializer
  
  override def packetHandler: PartialFunction[Int, ProtobufMessagePacket => ProtobufMessagePacket] = {
    case MessageCodes.mc_Ident.id =>
      // The incoming Ident packet's content is ignored, so every Ident request gets the same
      // reply.
      message => ProtobufMessagePacket(
        MessageCodes.mc_Ident.id,
        Ident(protobufVersion, version).toByteArray
      )
  } 
  
  def handleRequestCustomData(customDataHandler: PartialFunction[String, String]) =
    { message: ProtobufMessagePacket =>
      val maybeResponse = packetDeserializer.parseOrFail(message, RequestCustomData()) { requestCustomData: RequestCustomData =>
        val keysAndValues =
          // Unknown keys are dropped, so the reply can hold fewer pairs than requested. For
          // example, keys a and b with a handler defined only for a give one KeyValue.
          requestCustomData.keys.flatMap { key =>
            if (customDataHandler.isDefinedAt(key))
              Seq(KeyValue(key, customDataHandler(key)))
            else {
              logger.warn(s"RequestCustomData: Unknown key requested: $key")
              Seq.empty
            }
          }
        Success(ResponseCustomData(keysAndValues.to[collection.immutable.Seq]))
      }
      // Calling get here throws any parse failure out of the handler function instead of sending a
      // reply.
      val response = maybeResponse.get
      ProtobufMessagePacket(MessageCodes.mc_ResponseCustomData.id, response.toByteArray)
    }
  
}
