/*
 * Holds a string identifier and an ordered list of SignalData messages, and encodes them in
 * protobuf wire format. The list helpers return modified copies, so each instance stays immutable
 * and acts as its own builder. writeTo and getSerializedSize walk the same fields in the same
 * order: field 1 first, then one field-2 entry per list element. Decoding through mergeFrom
 * appends the SignalData entries it reads to this instance's list but reads the identifier from
 * scratch.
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

final case class CommandReplaceSignalData (
    editCommandID: String = "",
    replacementData: scala.collection.immutable.Seq[SignalData] = Vector.empty[SignalData]
) extends GeneratedMessageLite with Message[CommandReplaceSignalData] with Parser[CommandReplaceSignalData] {

    /**
     * Replaces the element at _i. Vector.updated throws IndexOutOfBoundsException when _i is
     * outside 0 until size.
     */
    def setReplacementData(_i: Int, _v: SignalData) = copy(replacementData = replacementData.updated(_i, _v))
    def addReplacementData(_f: SignalData) = copy(replacementData = replacementData :+ _f)
    def addAllReplacementData(_f: SignalData*) = copy(replacementData = replacementData ++ _f)
    def addAllReplacementData(_f: TraversableOnce[SignalData]) = copy(replacementData = replacementData ++ _f)
    def clearReplacementData = copy(replacementData = Vector.empty)

    override def writeTo(output: CodedOutputStream) {
        output.writeString(1, editCommandID)
        // Each element becomes its own length-delimited field-2 entry, so a list of three yields
        // three tag-18 records in list order.
        for (_v <- replacementData) output.writeMessage(2, _v)
    }

    override def getSerializedSize = {
        var __size = 0
        __size += CodedOutputStream.computeStringSize(1, editCommandID)
        for (_v <- replacementData) __size += CodedOutputStream.computeMessageSize(2, _v)
        __size
    }

    override def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): CommandReplaceSignalData = {
        var __editCommandID = ""
        // The list starts from this instance's elements, so decoding onto a non-empty instance
        // appends rather than replaces. The identifier, by contrast, starts out empty.
        val __replacementData = this.replacementData.toBuffer
        var done = false
        while (!done) {
            val tag = in.readTag()
            tag match {
                case 0 =>
                    done = true
                case 10 =>
                    __editCommandID = in.readString()
                // Tag 18 is field 2, length-delimited, that is (2 << 3) | 2. Every occurrence adds
                // one SignalData parsed from an empty default.
                case 18 =>
                    __replacementData += readMessage[SignalData](in, SignalData.defaultInstance, ExtensionRegistryLite.getEmptyRegistry())
                case default =>
                    if (!in.skipField(tag)) done = true
            }
        }
        // The mutable buffer is copied into an immutable Vector, so the returned value shares no
        // mutable state with the loop.
        CommandReplaceSignalData(__editCommandID, Vector(__replacementData: _*))
    }

    /** Merges the fields and returns a new instance. */
    def mergeFrom(m: CommandReplaceSignalData): CommandReplaceSignalData = {
        // The identifier is taken from m, and the lists are joined with this instance's elements
        // first. For lists [a] and [b], the result holds [a, b].
        CommandReplaceSignalData(
            editCommandID = m.editCommandID,
            replacementData = replacementData ++ m.replacementData
        )
    }

    def getDefaultInstanceForType = CommandReplaceSignalData.defaultInstance

    def clear = getDefaultInstanceForType

    def isInitialized = true

    def build = this

    def buildPartial = this

    def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite): CommandReplaceSignalData = {
        mergeFrom(cis, er)
    }

    def getParserForType = this

    def newBuilderForType() = getDefaultInstanceForType

    def toBuilder = this

    def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object CommandReplaceSignalData {
    val defaultInstance = new CommandReplaceSignalData()

    val EDITCOMMANDID_FIELD_NUMBER = 1
    val REPLACEMENTDATA_FIELD_NUMBER = 2

    def parseFrom(data: Array[Byte]): CommandReplaceSignalData = {
        defaultInstance.mergeFrom(data)
    }

    def parseFrom(data: Array[Byte], offset: Int, length: Int): CommandReplaceSignalData = {
        defaultInstance.mergeFrom(data, offset, length)
    }

    def parseFrom(byteString: ByteString): CommandReplaceSignalData = {
        defaultInstance.mergeFrom(byteString)
    }

    def parseFrom(stream: InputStream): CommandReplaceSignalData = {
        defaultInstance.mergeFrom(stream)
    }

    def parseDelimitedFrom(stream: InputStream): Option[CommandReplaceSignalData] = {
        defaultInstance.mergeDelimitedFromStream(stream)
    }

    def newBuilder: CommandReplaceSignalData = {
        defaultInstance.newBuilderForType().asInstanceOf[CommandReplaceSignalData]
    }

    def newBuilder(prototype: CommandReplaceSignalData): CommandReplaceSignalData = {
        defaultInstance.mergeFrom(prototype)
    }

    def getDefaultInstance = defaultInstance
}
