/*
 * Carries a single string path as a protobuf message and converts it to and from the wire format.
 * The case class serves as its own builder and parser: build, toBuilder and getParserForType
 * return the instance itself, and changes are made by copying. Encoding goes through writeTo, and
 * getSerializedSize must count exactly the same bytes. Decoding goes through mergeFrom, which
 * builds a new instance from the tags it reads. Every companion parseFrom begins from one shared
 * empty instance.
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

final case class CommandOpenMeasurement (
    measurementPath: String = ""
) extends GeneratedMessageLite with Message[CommandOpenMeasurement] with Parser[CommandOpenMeasurement] {

    override def writeTo(output: CodedOutputStream) {
        // The path is written even when it is empty, so an empty path still costs a tag byte and a
        // zero length byte.
        output.writeString(1, measurementPath)
    }

    override def getSerializedSize = {
        var __size = 0
        // For an empty path this gives 2, one tag byte plus one length byte, which matches what
        // writeTo emits.
        __size += CodedOutputStream.computeStringSize(1, measurementPath)
        __size
    }

    override def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): CommandOpenMeasurement = {
        var __measurementPath = ""
        var done = false
        // Tag 10 is field 1 with wire type 2 (length-delimited), that is (1 << 3) | 2, and tag 0
        // means the input has ended. The path starts as the empty string, not as this instance's
        // value, and if field 1 repeats, the last value read wins.
        while (!done) {
            val tag = in.readTag()
            tag match {
                case 0 =>
                    done = true
                case 10 =>
                    __measurementPath = in.readString()
                case default =>
                    // Unknown fields are skipped. skipField returns false on an end-group tag, and
                    // that also ends the loop.
                    if (!in.skipField(tag)) done = true
            }
        }
        CommandOpenMeasurement(__measurementPath)
    }

    /** Merges the fields and returns a new instance. */
    def mergeFrom(m: CommandOpenMeasurement): CommandOpenMeasurement = {
        // Only m's path is kept, so the result equals m regardless of this instance.
        CommandOpenMeasurement(
            measurementPath = m.measurementPath
        )
    }

    def getDefaultInstanceForType = CommandOpenMeasurement.defaultInstance

    def clear = getDefaultInstanceForType

    def isInitialized = true

    def build = this

    def buildPartial = this

    def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite): CommandOpenMeasurement = {
        mergeFrom(cis, er)
    }

    def getParserForType = this

    def newBuilderForType() = getDefaultInstanceForType

    def toBuilder = this

    def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object CommandOpenMeasurement {
    /**
     * Every parseFrom and newBuilder call starts from this shared empty value, and each change to
     * it produces a new instance.
     */
    val defaultInstance = new CommandOpenMeasurement()

    val MEASUREMENTPATH_FIELD_NUMBER = 1

    def parseFrom(data: Array[Byte]): CommandOpenMeasurement = {
        defaultInstance.mergeFrom(data)
    }

    def parseFrom(data: Array[Byte], offset: Int, length: Int): CommandOpenMeasurement = {
        defaultInstance.mergeFrom(data, offset, length)
    }

    def parseFrom(byteString: ByteString): CommandOpenMeasurement = {
        defaultInstance.mergeFrom(byteString)
    }

    def parseFrom(stream: InputStream): CommandOpenMeasurement = {
        defaultInstance.mergeFrom(stream)
    }

    def parseDelimitedFrom(stream: InputStream): Option[CommandOpenMeasurement] = {
        defaultInstance.mergeDelimitedFromStream(stream)
    }

    def newBuilder: CommandOpenMeasurement = {
        defaultInstance.newBuilderForType().asInstanceOf[CommandOpenMeasurement]
    }

    def newBuilder(prototype: CommandOpenMeasurement): CommandOpenMeasurement = {
        defaultInstance.mergeFrom(prototype)
    }

    def getDefaultInstance = defaultInstance
}
