/*
 * Carries an optional localizable message, an optional string and a list of MessageFromCore
 * entries, encoded as protobuf fields 1, 2 and 3. Optional fields are written only when set, so an
 * instance with everything empty encodes to zero bytes. The list writes one field-3 record per
 * element. The setters and clear helpers return copies, letting the immutable instance act as its
 * own builder. Both mergeFrom variants start from this instance's values, so merging keeps what is
 * already present unless the input supplies it.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.ExtensionRegistryLite
import com.google.protobuf.ByteString
import com.google.protobuf.GeneratedMessageLite
import net.sandrogrzicic.scalabuff.Message
import net.sandrogrzicic.scalabuff.Parser
import java.io.InputStream

final case class ResponseOfflineState (
    busyMessage: Option[LocalizableMessage] = None,
    openedMeasurement: Option[String] = None,
    messages: scala.collection.immutable.Seq[MessageFromCore] = Vector.empty[MessageFromCore]
) extends GeneratedMessageLite with Message[ResponseOfflineState] with Parser[ResponseOfflineState] {

    def setBusyMessage(_f: LocalizableMessage) = copy(busyMessage = Some(_f))
    def setOpenedMeasurement(_f: String) = copy(openedMeasurement = Some(_f))
    /**
     * Vector.updated throws IndexOutOfBoundsException for an index outside the current list.
     */
    def setMessages(_i: Int, _v: MessageFromCore) = copy(messages = messages.updated(_i, _v))
    def addMessages(_f: MessageFromCore) = copy(messages = messages :+ _f)
    def addAllMessages(_f: MessageFromCore*) = copy(messages = messages ++ _f)
    def addAllMessages(_f: TraversableOnce[MessageFromCore]) = copy(messages = messages ++ _f)
    def clearBusyMessage = copy(busyMessage = None)
    def clearOpenedMeasurement = copy(openedMeasurement = None)
    def clearMessages = copy(messages = Vector.empty)

    override def writeTo(output: CodedOutputStream) {
        // Options are skipped when None, which keeps "unset" distinct from "empty": Some("") for
        // the string still writes tag 18 and a zero length.
        if (busyMessage.isDefined) output.writeMessage(1, busyMessage.get)
        if (openedMeasurement.isDefined) output.writeString(2, openedMeasurement.get)
        for (_v <- messages) output.writeMessage(3, _v)
    }

    override def getSerializedSize = {
        var __size = 0
        // Each line mirrors one writeTo line, keeping the count equal to the bytes written. For
        // example, openedMeasurement Some("ab") alone gives 1 tag byte + 1 length byte + 2 = 4.
        if (busyMessage.isDefined) __size += CodedOutputStream.computeMessageSize(1, busyMessage.get)
        if (openedMeasurement.isDefined) __size += CodedOutputStream.computeStringSize(2, openedMeasurement.get)
        for (_v <- messages) __size += CodedOutputStream.computeMessageSize(3, _v)
        __size
    }

    override def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): ResponseOfflineState = {
        // Because decoding starts from this instance's fields, decoding onto a populated instance
        // keeps its values for fields absent from the input and appends to its messages.
        var __busyMessage = this.busyMessage
        var __openedMeasurement = this.openedMeasurement
        val __messages = this.messages.toBuffer
        var done = false
        while (!done) {
            val tag = in.readTag()
            tag match {
                case 0 =>
                    done = true
                case 10 =>
                    // Tag 10 (field 1, length-delimited): the busy message read so far, or the
                    // default when there is none, is handed to readMessage as the starting
                    // message.
                    __busyMessage = Some(readMessage[LocalizableMessage](in, __busyMessage.getOrElse(LocalizableMessage.defaultInstance), ExtensionRegistryLite.getEmptyRegistry()))
                case 18 =>
                    // Tag 18 (field 2): a later occurrence overwrites an earlier one.
                    __openedMeasurement = Some(in.readString())
                case 26 =>
                    // Tag 26, that is (3 << 3) | 2: each occurrence appends one MessageFromCore
                    // decoded from the default instance, preserving wire order.
                    __messages += readMessage[MessageFromCore](in, MessageFromCore.defaultInstance, ExtensionRegistryLite.getEmptyRegistry())
                case default =>
                    if (!in.skipField(tag)) done = true
            }
        }
        ResponseOfflineState(__busyMessage, __openedMeasurement, Vector(__messages: _*))
    }

    /** Merges the fields and returns a new instance. */
    def mergeFrom(m: ResponseOfflineState): ResponseOfflineState = {
        // Options set in m win, and this instance's values fill the gaps. Lists are joined with
        // this instance's entries first, so [x] merged with [y] gives [x, y].
        ResponseOfflineState(
            busyMessage = m.busyMessage.orElse(busyMessage),
            openedMeasurement = m.openedMeasurement.orElse(openedMeasurement),
            messages = messages ++ m.messages
        )
    }

    def getDefaultInstanceForType = ResponseOfflineState.defaultInstance

    def clear = getDefaultInstanceForType

    def isInitialized = true

    def build = this

    def buildPartial = this

    def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite): ResponseOfflineState = {
        mergeFrom(cis, er)
    }

    def getParserForType = this

    def newBuilderForType() = getDefaultInstanceForType

    def toBuilder = this

    def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object ResponseOfflineState {
    /**
     * Shared empty instance that every parseFrom and newBuilder call starts from.
     */
    val defaultInstance = new ResponseOfflineState()

    val BUSYMESSAGE_FIELD_NUMBER = 1
    val OPENEDMEASUREMENT_FIELD_NUMBER = 2
    val MESSAGES_FIELD_NUMBER = 3

    def parseFrom(data: Array[Byte]): ResponseOfflineState = {
        defaultInstance.mergeFrom(data)
    }

    def parseFrom(data: Array[Byte], offset: Int, length: Int): ResponseOfflineState = {
        defaultInstance.mergeFrom(data, offset, length)
    }

    def parseFrom(byteString: ByteString): ResponseOfflineState = {
        defaultInstance.mergeFrom(byteString)
    }

    def parseFrom(stream: InputStream): ResponseOfflineState = {
        defaultInstance.mergeFrom(stream)
    }

    def parseDelimitedFrom(stream: InputStream): Option[ResponseOfflineState] = {
        defaultInstance.mergeDelimitedFromStream(stream)
    }

    def newBuilder: ResponseOfflineState = {
        defaultInstance.newBuilderForType().asInstanceOf[ResponseOfflineState]
    }

    def newBuilder(prototype: ResponseOfflineState): ResponseOfflineState = {
        defaultInstance.mergeFrom(prototype)
    }

    def getDefaultInstance = defaultInstance
}
