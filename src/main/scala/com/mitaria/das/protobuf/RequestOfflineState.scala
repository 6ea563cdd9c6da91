/*
 * Defines a protobuf message with no fields: encoding writes nothing and reports a size of 0, and
 * decoding reads and discards whatever fields arrive. Because the case class takes no parameters,
 * all instances are equal, and each one is its own builder and parser. The companion's parseFrom
 * variants all start from the shared default and return a fresh empty instance.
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

final case class RequestOfflineState () extends GeneratedMessageLite with Message[RequestOfflineState] with Parser[RequestOfflineState] {

    /**
     * There are no fields to write, so the encoded form is empty and getSerializedSize must stay
     * 0.
     */
    override def writeTo(output: CodedOutputStream) {
    }

    override def getSerializedSize = {
        var __size = 0
        __size
    }

    override def mergeFrom(in: CodedInputStream, extensionRegistry: ExtensionRegistryLite): RequestOfflineState = {
        var done = false
        // Every nonzero tag counts as an unknown field and is skipped. The loop ends at tag 0 (end
        // of input) or when skipField returns false on an end-group tag.
        while (!done) {
            val tag = in.readTag()
            tag match {
                case 0 =>
                    done = true
                case default =>
                    if (!in.skipField(tag)) done = true
            }
        }
        RequestOfflineState()
    }

    /** Merges the fields and returns a new instance. */
    def mergeFrom(m: RequestOfflineState): RequestOfflineState = {
        // With no fields there is nothing to merge, so the argument is ignored.
        RequestOfflineState()
    }

    def getDefaultInstanceForType = RequestOfflineState.defaultInstance

    def clear = getDefaultInstanceForType

    def isInitialized = true

    def build = this

    def buildPartial = this

    def parsePartialFrom(cis: CodedInputStream, er: ExtensionRegistryLite): RequestOfflineState = {
        mergeFrom(cis, er)
    }

    def getParserForType = this

    def newBuilderForType() = getDefaultInstanceForType

    def toBuilder = this

    def toJson(indent: Int = 0) = "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
}

object RequestOfflineState {
    /**
     * Shared empty instance used as the starting point for parsing and returned by clear and
     * newBuilder.
     */
    val defaultInstance = new RequestOfflineState()

    def parseFrom(data: Array[Byte]): RequestOfflineState = {
        defaultInstance.mergeFrom(data)
    }

    def parseFrom(data: Array[Byte], offset: Int, length: Int): RequestOfflineState = {
        defaultInstance.mergeFrom(data, offset, length)
    }

    def parseFrom(byteString: ByteString): RequestOfflineState = {
        defaultInstance.mergeFrom(byteString)
    }

    def parseFrom(stream: InputStream): RequestOfflineState = {
        defaultInstance.mergeFrom(stream)
    }

    def parseDelimitedFrom(stream: InputStream): Option[RequestOfflineState] = {
        defaultInstance.mergeDelimitedFromStream(stream)
    }

    def newBuilder: RequestOfflineState = {
        defaultInstance.newBuilderForType().asInstanceOf[RequestOfflineState]
    }

    def newBuilder(prototype: RequestOfflineState): RequestOfflineState = {
        defaultInstance.mergeFrom(prototype)
    }

    def getDefaultInstance = defaultInstance
}
