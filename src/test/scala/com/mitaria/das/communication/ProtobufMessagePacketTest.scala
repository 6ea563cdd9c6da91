/*
 * Sends protobuf messages through ProtobufMessagePacket's byte form and back through
 * DASProtobufDeserializer. It checks that nested and repeated fields come back equal, and that an
 * unknown message code or enum value gives a Failure instead of a message.
 */
package com.mitaria.das.communication

import com.mitaria.das.protobuf._
import net.sandrogrzicic.scalabuff.UnknownEnumException
import org.junit.Assert._
import org.junit.Test

import scala.util.Failure

class ProtobufMessagePacketTest {
  /**
   * Holds a nested message, repeated KeyValue and string fields, a Double and an enum, so one
   * round trip covers each kind.
   */
  private val command = CommandStartMeasurement(
    userInfo = UserInfo(name = "Line 1", note = "night shift", kilometrage = 1, orientation = 2, startKm = 12.5,
      customData = Vector(KeyValue("a", "1"), KeyValue("b", "2"))),
    measurementMode = MeasurementMode.autoCalibration,
    trackEvents = Vector("<Event/>", "<Event Symbol=\"X\"/>"))

  /**
   * Serializes the packet and checks that the header parsed from its first headerSize bytes
   * declares exactly the remaining byte count. It then rebuilds the packet from the whole array,
   * as the receiving side would.
   */
  private def overTheWire(packet: ProtobufMessagePacket): ProtobufMessagePacket = {
    val bytes = packet.toByteArray
    val header = ProtobufMessagePacket.parseHeader(bytes.take(ProtobufMessagePacket.headerSize))
    assertEquals(bytes.length - ProtobufMessagePacket.headerSize, header.serializedMessageSize)
    ProtobufMessagePacket(bytes)
  }

  @Test
  def nestedAndRepeatedFieldsSurviveThePacketAndTheDeserializer(): Unit = {
    val packet = overTheWire(ProtobufMessagePacket(MessageCodes.mc_CommandStartMeasurement.id, command.toByteArray))
    assertEquals("mc_CommandStartMeasurement", DASProtobufDeserializer.packetName(packet))
    assertEquals(command, DASProtobufDeserializer.deserialize(packet).get)

    val response = ResponseBufferedSignalDataRanges(isMeasurementRunning = true, signalDataRanges = Vector(
      SignalDataRange(SignalKey("d", "s1"), 0, 10), SignalDataRange(SignalKey("d", "s2", isRawData = true), 5, 7)))
    val responsePacket = overTheWire(ProtobufMessagePacket(MessageCodes.mc_ResponseBufferedSignalDataRanges.id, response.toByteArray))
    assertEquals(response, DASProtobufDeserializer.deserialize(responsePacket).get)
  }

  @Test
  def unknownMessageCodeAndEnumValueAreErrors(): Unit = {
    // Code 22 maps to no message: packetName still gives readable text, while deserialize fails.
    val unknownCode = ProtobufMessagePacket(22, Array.emptyByteArray)
    assertEquals("Unknown code: 22", DASProtobufDeserializer.packetName(unknownCode))
    assertTrue(DASProtobufDeserializer.deserialize(unknownCode).isFailure)

    // A later value of a field replaces the earlier one, so this sets the measurement mode to 9.
    val badMode = command.toByteArray ++ Array[Byte]((CommandStartMeasurement.MEASUREMENTMODE_FIELD_NUMBER << 3).toByte, 9)
    // The appended tag byte is the field number shifted left three bits with wire type 0 (varint),
    // followed by the value byte 9.
    val badPacket = ProtobufMessagePacket(MessageCodes.mc_CommandStartMeasurement.id, badMode)
    DASProtobufDeserializer.deserialize(badPacket) match {
      // Only a failure carrying UnknownEnumException with id 9 passes; success or any other
      // failure fails the test.
      case Failure(e: UnknownEnumException) => assertEquals(9, e.id)
      case other => fail(s"Expected an UnknownEnumException, got $other")
    }
  }
}
