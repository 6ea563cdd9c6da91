/*
 * Defines a protobuf message with no fields, plus a companion that sends every parse and builder
 * call through one shared default instance. Parsing reads and discards every field, so any input
 * yields an empty message. Serialization writes nothing and reports size zero. The message acts as
 * its own builder and parser, so build, toBuilder and getParserForType return the instance itself.
 */
package com.mitaria.das.protobuf

import com.google.protobuf.GeneratedMessageLite
import scala.collection.JavaConversions._

object CommandHWUp {
    def parseFrom(data: Array[Byte]) = defaultInstance.mergeFrom(data)
    def parseFrom(data: Array[Byte], offset: Int, length: Int) =
    defaultInstance.mergeFrom(data, offset, length)
    def parseFrom(byteString: com.google.protobuf.ByteString) = defaultInstance.mergeFrom(byteString)
    def parseFrom(stream: java.io.InputStream) = defaultInstance.mergeFrom(stream)

    /** Parse a message of this type from the stream, returning None at EOS. */  
    def parseDelimitedFrom(stream: java.io.InputStream) = defaultInstance.mergeDelimitedFromStream(stream)

    def newBuilder = defaultInstance.newBuilderForType
    def newBuilder(prototype: com.mitaria.das.protobuf.CommandHWUp) = defaultInstance.mergeFrom(prototype)

    def getDefaultInstance = defaultInstance
    /**
     * The shared empty instance that every companion parse and builder method starts from.
     */
    val defaultInstance = new CommandHWUp()

}

case class CommandHWUp()
extends GeneratedMessageLite
with net.sandrogrzicic.scalabuff.Message[CommandHWUp]
with net.sandrogrzicic.scalabuff.MessageBuilder[CommandHWUp]
with net.sandrogrzicic.scalabuff.Parser[CommandHWUp]
{

    def writeTo(output: com.google.protobuf.CodedOutputStream) {
      }

    override def getSerializedSize: Int = {
        var __size = 0
        // Stays zero because writeTo emits no bytes, so the two always agree.
        __size
    }

    def mergeFrom(in: com.google.protobuf.CodedInputStream, extensionRegistry: com.google.protobuf.ExtensionRegistryLite): CommandHWUp = {
        var __tag = in.readTag
        // A tag of zero means end of input, and skipField returns false on an end-group tag,
        // either of which stops the loop; every other field is skipped since none are declared.
        while (__tag != 0) {
            if ( !in.skipField(__tag) )
                __tag = 0 // was an endgroup tag
            else
                __tag = in.readTag
        }
        __newMerged
        }
    
    /**
     * With no fields to copy, merging yields a new empty message whatever m holds.
     */
    def mergeFrom(m: com.mitaria.das.protobuf.CommandHWUp): com.mitaria.das.protobuf.CommandHWUp = new com.mitaria.das.protobuf.CommandHWUp

    def getDefaultInstanceForType = com.mitaria.das.protobuf.CommandHWUp.defaultInstance

    def clear: CommandHWUp = getDefaultInstanceForType

    def isInitialized: Boolean = {
        true
    }

    override def build: CommandHWUp = this

    def buildPartial: CommandHWUp = this
    
    def parsePartialFrom(cis: com.google.protobuf.CodedInputStream, er: com.google.protobuf.ExtensionRegistryLite) = mergeFrom(cis, er)

    def getParserForType = this

    def newBuilderForType = getDefaultInstanceForType

    def toBuilder = this

    def toJson(indent : Int = 0) = {
        "ScalaBuff JSON generation not enabled. Use --generate_json_method to enable."
    }

    // @@protoc_insertion_point(scope)

    private def __newMerged = new CommandHWUp()

}
